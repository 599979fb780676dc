/*
 * Stand-in for the outside com.furnace game engine (see Engine): draws on the Canvas of the frame
 * being drawn, in virtual pixels.
 */
package com.furnace;

import android.graphics.Canvas;
import android.graphics.Paint;

public class Renderer {
	Canvas canvas;

	public Canvas getCanvas() {
		return canvas;
	}

	public void drawLine(int x0, int y0, int x1, int y1, int argb) {
		Paint p = new Paint();
		p.setColor(argb);
		canvas.drawLine(x0, y0, x1, y1, p);
	}

	/** Clips to the rectangle at (x, y) of size w by h until clipClear. */
	public void clipRect(int x, int y, int w, int h) {
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void clipClear() {
		canvas.restore();
	}

	public void save() {
		canvas.save();
	}

	public void restore() {
		canvas.restore();
	}

	public void translate(float x, float y) {
		canvas.translate(x, y);
	}

	public void scale(float x, float y) {
		canvas.scale(x, y);
	}
}
