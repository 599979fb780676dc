/*
 * Stand-in for the outside com.furnace game engine (see Engine): a picture measured in virtual
 * pixels, drawn on the current frame.
 */
package com.furnace;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

public class Layer {
	protected Bitmap bitmap;

	public static Layer createFromBitmap(Bitmap b) {
		Layer l = new Layer();
		l.bitmap = b;
		return l;
	}

	protected Bitmap bitmap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap().getWidth();
	}

	public int getHeight() {
		return bitmap().getHeight();
	}

	public void draw() {
		drawXY(0, 0);
	}

	public void drawXY(int x, int y) {
		drawXYWHB(x, y, getWidth(), getHeight(), 1);
	}

	public void drawXYWH(int x, int y, int w, int h) {
		drawXYWHB(x, y, w, h, 1);
	}

	/** Stretched to w by h, with alpha from 0 to 1. */
	public void drawXYWHB(int x, int y, int w, int h, float alpha) {
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		p.setAlpha((int) (255 * alpha));
		Engine.getRenderer().getCanvas().drawBitmap(bitmap(), null, new Rect(x, y, x + w, y + h), p);
	}
}
