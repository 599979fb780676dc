/*
 * Vertically scrolling container of controls: the constructor stacks the items top to bottom, and
 * the list scrolls by changing its own y. Touch down records the start point and touch moves drag
 * the list. Touch up stores the offset in dy and a fling speed from the velocity tracker.
 * onActionProc then advances dy each frame, slows it and pulls it back when it passes either end.
 * Rendering clips the children to the list's resting rectangle at y0.
 */
package com.jalreto.game.lib;

import android.os.SystemClock;

import com.furnace.Engine;
import com.furnace.Renderer;
import com.furnace.ui.Control;

public class List<T extends Control> extends Control {
    /**
     * Enabling or disabling stops any fling and drops the touch samples collected so far.
     */
    public void setEnabled(boolean b){
        super.setEnabled(b);
        speedY=0;
        vTracker.clear();
    }
    public T[] lst;
    private int startY;
    /**
     * Resting y of the list; dy is the scroll offset from it, from 0 at the top down to min at the
     * bottom.
     */
    public float y0;
    /**
     * Set by touch up to let onActionProc run the fling, and cleared by the next touch down.
     */
    private boolean up;    
    private VelocityTracker vTracker;
    long lastTime;
    public float dy;
    private float speedY;
    private float totalHeight;
    public boolean lockedScroll;
    
    public float percent(){
        // Scroll progress from 0 at the top to 1 at the bottom. With y0 100, y -50 and min -300 it
        // gives 0.5; a list whose content fits has min 0 and always reports 0.
        float p = min < 0 ? (y-y0)/min : 0;
        if (p>1) p=1;
        if (p<0) p=0;
        return p;
    }
    
    /**
     * Lowest allowed dy, the negated overflow of content beyond the visible height, or 0 when the
     * content fits. Content 800 high in a list 500 high gives -300.
     */
    float min;
    public List(T[] lst, float x0, float y0, float w, float h){
        this.lst=lst;
        this.vTracker = VelocityTracker.obtain();
        int yitem=0; 
        for(T n: lst){
            n.setY(yitem);
            n.setWidth(w);
            super.addChild(n);
            yitem+=n.getHeight();
        }
        this.totalHeight = yitem;
        setX(x0);
        setY(y0);
        setWidth(w);
        setHeight(h);
        this.y0=y0;
        min =Math.min(0, -this.totalHeight+this.height);
    }
    
    @Override
    public void onActionProc() {
        super.onActionProc();
        long t = SystemClock.elapsedRealtime();
        if (up) {
            // The step scales with the milliseconds since the last frame. lastTime is updated
            // every frame even when not flinging, so the first step after release covers only one
            // frame.
            dy += speedY*(t-lastTime);
            setY(y0 + dy);
            // Friction removes 1% of the speed per frame, regardless of frame time.
            speedY *= 0.99;
            float damping = 0.92f;
            // Past the top, the fling stops and the overshoot shrinks by 8% per frame toward 0.
            if (dy > 0) {
                dy *=damping;
                if (dy<0)
                    dy=0;
                speedY=0;
                setY(y0 + dy);
            }
            if (dy < min) {
                speedY = 0;
                // Past the bottom, the fling stops and dy is eased back toward min. With min -300
                // and dy -400 the result is -360, and the check below keeps it from passing min.
                dy = dy * damping + ((min - dy) * (1-damping));
                if (dy>min)
                    dy=min;
                setY(y0 + dy);
            }

        }
        lastTime=t;
    }

    public void setY(float y){
        // With lockedScroll, the requested offset from y0 is clamped to the range min to 0, so
        // neither a drag nor a fling can overshoot.
        if (lockedScroll){
            y=y-y0;
            if (y > 0)
                y=0;
            if (y < min )
                y=min;
            y=y+y0;
        }
        super.setY(y);
    }
    
    @Override 
    public boolean onProcessTouchMove(int x, int y){
        vTracker.addMovement(x, y);
        // The list follows the finger from the touch-down point, added to the offset saved in dy;
        // dy itself changes only on release.
        setY(y0+dy+  y -startY);
        return false;
    }
    
    @Override
    public boolean onProcessTouchUp(int x, int y) {
        vTracker.addMovement(x, y);
        dy+=y-startY;
        setY(y0 + dy);
        // The speed read here is multiplied by elapsed milliseconds in onActionProc.
        vTracker.computeCurrentVelocity(1);
        speedY = vTracker.getYVelocity();        
        up=true;
        return false;
    }
    @Override
    public boolean onProcessTouchDown(int x, int y) {
        vTracker.addMovement(x,y);
        startY=y;
        up=false;
        return false;
    }
    
    @Override
    public void onRender(){
        Renderer renderer = Engine.getRenderer();
        // Renderer 1 takes screen coordinates with y measured from the bottom, hence the flip by
        // virtual height; otherwise the clip uses buffer coordinates. Both clip at y0, not at the
        // moving y.
        if (Engine.getRendererType()==1){
            renderer.clipRect((int)Engine.Buffer2ScreenX(x),
                         (int)Engine.Buffer2ScreenY(Engine.getVirtualHeight()-y0-getHeight()),                        
                         (int)Engine.Buffer2ScreenX(width),
                         (int)Engine.Buffer2ScreenY(getHeight()));
        }else{
            renderer.clipRect((int)x, (int)y0,(int)width,(int)getHeight());
        }
        super.onRender();
        // Clears the clip after the children draw so later rendering is not cut off.
        renderer.clipClear();
    }
    public void scrollTo(int n){
        // An empty list is ignored, and n is clamped to a valid index before that item is scrolled
        // to the top.
        if (lst.length==0) return;
        if (n<0) n=0;            
        if (n>=lst.length)n=lst.length-1;
        Control item = lst[n];
        dy=-item.getY();
        setY(y0+dy);
    }
    public void scrollAjust() {
        setY(y0 + dy);
    }
    public void scrolldy(float y){
        // Stores y0 minus y as the offset; the list moves at the next scrollAjust or fling step.
        dy = y0-y;    
    }
}
