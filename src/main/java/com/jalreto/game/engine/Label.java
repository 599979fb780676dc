/*
 * Keeps a text and a Painter; onRender hands both, with the box, to Painter.draw, which centres
 * the text vertically and places it across the box by the painter's alignment.
 */
package com.jalreto.game.engine;

import android.graphics.Paint;

/** A line of text in a box; horizontal alignment 0 centre, 1 left, 2 right. */
public class Label extends Box {
	private String text;
	private final Painter painter = new Painter();

	public Label() {
		painter.setAlign(Paint.Align.CENTER);
	}

	public void setColor(int color) {
		painter.fill.setColor(color);
	}

	public void setSize(int size) {
		painter.setSize(size);
	}

	public void setText(int resId) {
		text = Game.getResString(resId);
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Any value other than 1 or 2, 0 included, falls back to centre.
	 */
	public void setHorizontalAlign(byte align) {
		painter.setAlign(align == 1 ? Paint.Align.LEFT : align == 2 ? Paint.Align.RIGHT : Paint.Align.CENTER);
	}

	public Painter getPainter() {
		return painter;
	}

	@Override
	public void onRender() {
		painter.draw(text, x, y, w, h);
	}
}
