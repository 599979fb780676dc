/*
 * Stand-in for the outside com.furnace game engine (see Engine): a Layer drawn from a string by its
 * TextStyle. The picture's top left is the top left of the ink; it is drawn again after invalidate.
 */
package com.furnace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

public class Text extends Layer {
	String text;
	TextStyle style;
	boolean valid;

	public static Text create(String text) {
		Text t = new Text();
		t.text = text;
		return t;
	}

	public void setStyle(TextStyle s) {
		style = s;
		s.setTextObject(this);
		invalidate();
	}

	public TextStyle getStyle() {
		return style;
	}

	public String getText() {
		return text;
	}

	public void invalidate() {
		valid = false;
	}

	public void validate() {
		Rect r = new Rect();
		style.getTextBounds(text, 0, text.length(), r);
		bitmap = Bitmap.createBitmap(Math.max(1, r.width()), Math.max(1, r.height()), Bitmap.Config.ARGB_8888);
		style.render(new Canvas(bitmap), -r.left, -r.top, text);
		valid = true;
	}

	public void free() {
		bitmap = null;
		valid = false;
	}

	@Override
	protected Bitmap bitmap() {
		if (!valid)
			validate();
		return bitmap;
	}

	/** Centred on (x, y), turned by angle degrees, zoomed, its colours multiplied by r, g, b, a. */
	public void drawXYAZC(int x, int y, float angle, float zoom, float r, float g, float b, float a) {
		Canvas c = Engine.getRenderer().getCanvas();
		ColorMatrix m = new ColorMatrix();
		m.setScale(r, g, b, a);
		Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
		p.setColorFilter(new ColorMatrixColorFilter(m));
		c.save();
		c.rotate(angle, x, y);
		c.scale(zoom, zoom, x, y);
		c.drawBitmap(bitmap(), x - getWidth() / 2f, y - getHeight() / 2f, p);
		c.restore();
	}
}
