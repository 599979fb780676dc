/*
 * Lays out a row of Text pieces from left to right and aligns them on one shared baseline. Both
 * constructors fetch each piece from FactoryText, join the strings for getText and take the
 * factory's style, then calcSize measures the pieces once. The draw methods walk the pieces,
 * advancing x by each measured width and shifting each piece down by its decY.
 */
package com.jalreto.game.lib.textSharing;

import android.graphics.Rect;

import com.furnace.Text;
import com.furnace.TextStyle;

import java.util.LinkedList;

public class TextContent {

	private Text[] parcels;
	private float[] decY;

	private float[] parcelsWidth;
	private float[] parcelsHeight;
	private float[] parcelsBaseline;
	private float baseline;
	private float width;
	private float height;
	float spaceSize;

	private String str;
	private TextStyle style;

	/**
	 * Width is the sum of the piece widths, height is the tallest piece, and baseline is the
	 * largest distance from a piece's top to its origin; decY then lowers shorter pieces, so tops
	 * of -20 and -14 give a baseline of 20 and offsets of 0 and 6.
	 */
	private void calcSize() {
		Rect r = new Rect();
		baseline = 0;
		width = 0;
		height = 0;
		int i;

		for (i = 0; i < parcels.length; i++) {
			style.getTextBounds(parcels[i].getText(), 0, parcels[i].getText().length(), r);

			parcelsWidth[i] = r.right;
			parcelsHeight[i] = r.bottom - r.top;
			parcelsBaseline[i] = -r.top;

			// A piece ending in a space gets one space width added to its advance.
			if (parcels[i].getText().endsWith(" ")) {
				parcelsWidth[i] += spaceSize();
			}

			if (parcelsBaseline[i] > baseline)
				baseline = parcelsBaseline[i];

			width += parcelsWidth[i];
			height = Math.max(height, parcelsHeight[i]);
		}

		for (i = 0; i < parcels.length; i++) {
			decY[i] = baseline - parcelsBaseline[i];
		}
	}

	/**
	 * One space's width is the width of "_ _" minus the width of "__", kept after the first
	 * nonzero result.
	 */
	public float spaceSize() {
		if (spaceSize != 0)
			return spaceSize;

		Rect r = new Rect();

		style.getTextBounds("_ _", 0, 3, r);
		float s1 = r.right - r.left;
		style.getTextBounds("__", 0, 2, r);
		float s2 = r.right - r.left;
		spaceSize = s1 - s2;
		return spaceSize;
	}

	public TextContent(String[] strs, FactoryText factory) {
		parcels = new Text[strs.length];
		decY = new float[strs.length];
		parcelsWidth = new float[strs.length];
		parcelsHeight = new float[strs.length];
		parcelsBaseline = new float[strs.length];

		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < parcels.length; i++) {
			parcels[i] = factory.str(strs[i]);
			sb.append(strs[i]);
		}

		this.str = sb.toString();
		// style must be set before calcSize, which measures with it.
		this.style = factory.style;

		calcSize();
	}

	public TextContent(LinkedList<String> strs, FactoryText factory) {
		int l = strs.size();
		parcels = new Text[l];
		decY = new float[l];
		parcelsWidth = new float[l];
		parcelsHeight = new float[l];
		parcelsBaseline = new float[l];

		int i = 0;
		StringBuffer sb = new StringBuffer();
		for (String s : strs) {
			parcels[i++] = factory.str(s);
			sb.append(s);
		}

		this.str = sb.toString();
		this.style = factory.style;

		calcSize();
	}

	public void drawXY(int x, int y) {
		for (int i = 0; i < parcels.length; i++) {
			parcels[i].drawXY(x, (int) (y + decY[i]));
			x += parcelsWidth[i];
		}
	}

	public void drawXYB(int x, int y, float alpha) {
		for (int i = 0; i < parcels.length; i++) {
			parcels[i].drawXYWHB(x, (int) (y + decY[i]), (int) parcelsWidth[i], (int) parcelsHeight[i],
					alpha);
			x += parcelsWidth[i];
		}
	}

	public void drawXYAZC(int x, int y, float r, float g, float b, float alpha) {
		for (int i = 0; i < parcels.length; i++) {
			// Passes each piece's centre point, not its top-left corner.
			parcels[i].drawXYAZC((int) (x + parcelsWidth[i]/2), (int) (y + decY[i] + parcelsHeight[i]/2), 0,
					1, r, g, b, alpha);
			x += parcelsWidth[i];
		}
	}

	public void draw() {
		drawXY(0, 0);
	}

	public float baseline() {
		return baseline;
	}

	public float getHeight() {
		return height;
	}

	public float getWidth() {
		return width;
	}

	public String getText() {
		return str;
	}

	public void invalide() {
		for (Text t : parcels) {
			t.invalidate();
		}
	}

	/**
	 * These Texts come from the factory cache and may be shared with other contents made by the
	 * same factory.
	 */
	public void deAllocate() {
		for (Text t : parcels) {
			t.free();
		}
	}
}
