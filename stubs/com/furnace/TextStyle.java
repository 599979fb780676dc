/*
 * Stand-in for the outside com.furnace game engine (see Engine): how a Text is measured and drawn.
 */
package com.furnace;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;

public interface TextStyle {
	void setTextObject(Text value);

	Text getTextObject();

	void setTypeface(Typeface value);

	Typeface getTypeface();

	void setSize(float value);

	float getSize();

	void setColor(int value);

	int getColor();

	/** The ink of text[start, end) drawn at baseline (0, 0). */
	void getTextBounds(String text, int start, int end, Rect bounds);

	/** Draws text with its baseline at (x, y). */
	void render(Canvas canvas, float x, float y, String text);
}
