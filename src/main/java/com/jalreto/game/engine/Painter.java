package com.jalreto.game.engine;

import android.graphics.Paint;

/** How a Label writes: a filled text, with an outline under it when the stroke width is set. */
public final class Painter {
	final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
	final Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);

	Painter() {
		stroke.setStyle(Paint.Style.STROKE);
		stroke.setStrokeWidth(0);
	}

	public void setStrokeWidth(float width) {
		stroke.setStrokeWidth(width);
	}

	public void setStrokeColor(int color) {
		stroke.setColor(color);
	}

	void setSize(float size) {
		fill.setTextSize(size);
		stroke.setTextSize(size);
	}

	void setAlign(Paint.Align align) {
		fill.setTextAlign(align);
		stroke.setTextAlign(align);
	}

	/** Writes text in the box (x, y, w, h): vertically centred, placed across by the alignment. */
	void draw(String text, float x, float y, int w, int h) {
		if (text == null)
			return;
		Paint.Align a = fill.getTextAlign();
		float tx = a == Paint.Align.LEFT ? x : a == Paint.Align.RIGHT ? x + w : x + w / 2f;
		float ty = y + h / 2f - (fill.ascent() + fill.descent()) / 2f;
		if (stroke.getStrokeWidth() > 0)
			Game.mCanvas.drawText(text, tx, ty, stroke);
		Game.mCanvas.drawText(text, tx, ty, fill);
	}
}
