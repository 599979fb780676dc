/*
 * Stand-in for the outside com.furnace game engine (see com.furnace.Engine): a line of text with
 * its baseline at the control's y, on a background colour; horizontal alignment 0 centres it on x,
 * any other starts it there.
 */
package com.furnace.ui;

import android.graphics.Paint;

import com.furnace.Engine;

public class Label extends Control {
	String text = "";
	float size = 14;
	int bColor, textColor = 0xff000000, align;

	public void setText(String t) {
		text = t;
	}

	public void setTextSize(float s) {
		size = s;
	}

	public void setBColor(int c) {
		bColor = c;
	}

	public void setTextColor(int c) {
		textColor = c;
	}

	public void setAlignHorizontal(int a) {
		align = a;
	}

	@Override
	public void onRenderProc() {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(size);
		float w = p.measureText(text);
		float left = align == 0 ? -w / 2 : 0;
		Paint.FontMetrics fm = p.getFontMetrics();
		p.setColor(bColor);
		Engine.getRenderer().getCanvas().drawRect(left, fm.ascent, left + w, fm.descent, p);
		p.setColor(textColor);
		Engine.getRenderer().getCanvas().drawText(text, left, 0, p);
	}
}
