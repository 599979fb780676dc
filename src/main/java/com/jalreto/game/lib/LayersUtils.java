package com.jalreto.game.lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.furnace.Engine;
import com.furnace.Item;
import com.furnace.Layer;
import com.furnace.Text;
import com.furnace.TextStyle;

import java.lang.reflect.Field;

public class LayersUtils {

    /**
     * Scales the pack item to exactly w by h with filtering; the aspect ratio is not kept.
     */
    public static Layer dimLayer(int res, int w, int h) {
        Item item = Engine.getPack().get(res);
        Bitmap b = item.getBitmap();
        Bitmap outB = Bitmap.createScaledBitmap(b, w, h, true);
        return Layer.createFromBitmap(outB);
    }
    
    /**
     * Wraps a scaled pack bitmap in a Text so it can be placed like text. The style reports bounds
     * of w by h and draws the bitmap at the canvas origin. The text, x and y are not used when
     * rendering, and the size, color and typeface setters have no effect.
     */
    public static Text dim(int res, int w, int h){
        Item item = Engine.getPack().get(res);
        Bitmap b = item.getBitmap();
        Bitmap outB = Bitmap.createScaledBitmap(b, w, h, true);
        
        Text t = Text.create("DIRTY HACK");
        t.setStyle(new TextStyle(){
            Bitmap bm;
            int w,h;
            // Returns this so the anonymous style is filled in the same expression that creates
            // it.
            public TextStyle set(Bitmap b, int w, int h){
                bm=b;
                this.w=w;
                this.h=h;
                return this;
            }             
            
            Text t;
            public void setTextObject(Text value) {
                t=value;                                
            }
            @Override
            public Text getTextObject(){
                return t;
            }
            @Override
            public void setTypeface(Typeface value) {                                
            }
            
            @Override
            public Typeface getTypeface() {
                return null;
            }
            @Override
            public void setSize(float value) {
            }
            
            @Override
            public float getSize() {
                return 12;
            }
            @Override
            public void setColor(int value) {
            }
            
            @Override
            public int getColor() {
                return 0;
            }
            @Override
            public void getTextBounds(String text, int start, int end, Rect bounds) {
                bounds.left=0;
                bounds.top=0;
                bounds.right=w;
                bounds.bottom=h;
            }
            @Override
            public void render(Canvas canvas, float x, float y, String text) {
                Paint p = new Paint();
                p.setAntiAlias(true);
                canvas.drawBitmap(bm, 0, 0,p);
            }
        }.set(outB,w,h));
        
        return t;
    }
    
    
    /**
     * Retourne la valeur du champ <code>res</code> dans la classe
     * <code>clazz</code>, sinon provoque une exception (<code>RuntimeException</code>)
     * 
     * @param <K>
     *            le type de la classe de référence
     * @param clazz
     *            la classe de référence
     * @param res
     *            le nom du champ à analyser
     * @return la valeur associée au champ
     */
    public static <K> int res(Class<K> clazz, String res) {
        // "BETA" maps to -1 without reflection, matching nameof.
        if (res.equals("BETA"))
            return -1;
        try {
            // clazz needs a public no-argument constructor. A missing one, a missing or non-public
            // field, or a non-int field all end in a RuntimeException whose message is the name
            // followed by "--".
            K obj = clazz.newInstance();
            Field field = clazz.getField(res);
            return  field.getInt(obj);

        } catch (Exception ex) {
            throw new RuntimeException(res+"--");
        }
    }

    
    
    /**
     * Retourne le nom utilisé dans la classe donnée en paramètre correspondant à la
     * valeur de res. En cas d'erreur, provoque une exception (<code>RuntimeException</code>)
     * 
     * @param <K>
     *            le type de la classe de référence
     * @param clazz
     *            la classe de référence
     * @param res
     *            la valeur du champ
     * @return le nom du champ associé à la valeur
     */
    public static <K> String nameof(Class<K> clazz, int res) {
        // -1 maps back to "BETA", the inverse of res.
        if (res==-1)
            return "BETA";
        try {
            K obj = clazz.newInstance();
            Field[] fs = clazz.getFields();
            // Returns the first public field holding res. With duplicate values the result depends
            // on getFields order, which is not fixed. Fields that cannot be read as an int are
            // skipped.
            for (Field f : fs) {
                try {
                    int kv = f.getInt(obj);
                    if (kv==res) {
                        return f.getName();
                    }
                } catch (Exception ex) {

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no field matches or the instance cannot be created.
        throw new RuntimeException();
    }
    
    public static void drawXYB(Layer bg, int x, int y, float alpha){
        // Draws at the layer's own size with the given alpha.
        bg.drawXYWHB(x, y, bg.getWidth(), bg.getHeight(), alpha);
    }
    
}
