/*
 * Draws text through a Paint that carries a normal blur mask filter of a given radius. Size, color
 * and typeface come from the base-class fields and are copied into that Paint just before each
 * measurement or draw, so changes made through the base setters apply on the next call.
 */
package com.jalreto.game.lib.Style;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class Blur extends AbstractStyler {
    Paint paint = new Paint();

    public Blur(float radius, int color) {
        super();
        this.color = color;
        blur(radius);
    }

    /**
     * Replaces the paint's mask filter, so a later call overrides the radius passed to the
     * constructor.
     */
    public void blur(float radius) {
    	BlurMaskFilter blurMaskFilter = new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL);
    	this.paint.setMaskFilter(blurMaskFilter);

    }

    @Override
    public void getTextBounds(String text, int start, int end, Rect rect) {
        this.paint.setTextSize(super.size);
        this.paint.setTypeface(super.typeface);
        this.paint.getTextBounds(text, start, end, rect);
    }

    @Override
    public void render(Canvas canvas, float x, float y, String text) {
        this.paint.setTextSize(super.size);
        this.paint.setColor(super.color);
        this.paint.setTypeface(super.typeface);
        canvas.drawText(text, x, y, this.paint);
    }
}
