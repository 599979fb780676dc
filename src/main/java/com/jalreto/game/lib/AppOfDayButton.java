/*
 * A button that shows a downloaded app-of-the-day image with a "more games" label, and opens that
 * app when touched. A background thread writes the bitmap into a volatile field. The render pass
 * turns it into a Layer on the next frame, and touches act only once that Layer exists.
 */
package com.jalreto.game.lib;

import android.graphics.Bitmap;

import com.furnace.Engine;
import com.furnace.Layer;
import com.furnace.ui.Label;
import com.jalreto.mmusia.MMUSIA;
import com.jalreto.mmusia.image.ImageCache;

public class AppOfDayButton extends EControl {

	volatile Bitmap appOfDayBitmap;
	volatile Layer layer; 
	
	public AppOfDayButton(float left, float top, float width, float height)
	{		
        this.x = left;
        this.y = top;
        setWidth(width);
        setHeight(height);
        
        addLabel("more games");
		request();
	}
	/**
	 * Loads the app-of-the-day bitmap in the background, checking again once after ten seconds.
	 */
	private void request() {
		
		Runnable r = new Runnable(){

			@Override
			public void run() {
				// Loads first with -1 so any available id counts as new. The second call, ten
				// seconds later, refetches only if the id has changed since then.
				int last = load(-1);
				try {
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				load(last);			
			}
			
			public int load(int last) {
				try {
					int v = 1;
					// Waits up to 1+2+3+4 = 10 seconds for MMUSIA.api to appear before giving up.
					while ((v < 5) && (MMUSIA.api == null)) {
						Thread.sleep(v * 1000);
						v++;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
	
				if ((MMUSIA.api != null) && (MMUSIA.api.appodayIconUrl != null)) {
					if (MMUSIA.api.appodayId != last) {
						appOfDayBitmap = ImageCache.requestAppOfTheDayBitmap(Engine.getActivity());
						// Clearing the layer makes onRenderProc rebuild it from the new bitmap on
						// the next frame.
						layer = null;
						last = MMUSIA.api.appodayId;
					}
				} else {
					last = -1;
				}
				return last;
			}
		};
		new Thread(r).start();
	}
	
	public void onTouchDown(int x, int y)
	{
		if(layer != null)
		{
			Engine.getTracker().track("appoftheday");
			MMUSIA.openAppOfTheDay(Engine.getActivity());
		}
	}
	
	public void onRenderProc() {
        if ((layer == null) && (appOfDayBitmap != null)) {
			layer = Layer.createFromBitmap(appOfDayBitmap);
		}
        // Reads the volatile field once, so the null check and the draw use the same layer even if
        // the loader clears it meanwhile.
        Layer l = layer;
        if (l != null) {
			l.drawXYWH(0, 0, (int) width, (int) height);
		}
	}
    Label label;
    
    public void addLabel(String t) {
    	Label l = new Label();
		l.setText(t);
		l.setTextSize(14);
		l.setBColor(0xaaffffff);
		l.setTextColor(0xff0e0e0e);
		l.setAlignHorizontal(0);
		
		l.setX(getWidth()*.5f);
		// The label is centred horizontally and placed at 95% of the button height.
		l.setY(getHeight()*.95f);
		
		addChild(l);
		label = l;
	}
}
