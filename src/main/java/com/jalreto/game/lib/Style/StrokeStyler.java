/*
 * Draws text with a paint that both fills and strokes the glyphs at a set width, copying size,
 * typeface and color into its own Paint as each is set. Measured bounds grow by the stroke width
 * on every side so the outline fits inside them.
 */
package com.jalreto.game.lib.Style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

public class StrokeStyler extends AbstractStyler {
    Paint paint = new Paint();
    float strokeWidth;

    public StrokeStyler(float strokeWidth) {
        super();
        this.paint.setStrokeWidth(strokeWidth);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paint.setAntiAlias(true);
        this.strokeWidth = strokeWidth;
    }

    @Override
    public void setSize(float value) {
        this.paint.setTextSize(value);
        super.setSize(value);
    }

    @Override
    public void setTypeface(Typeface value) {
        paint.setTypeface(value);
        super.setTypeface(value);
    }

    @Override
    public void setColor(int value) {
        paint.setColor(value);
        super.setColor(value);
    }

    /**
     * Each side is widened by strokeWidth and truncated to int by the compound assignment; a width
     * of 2 turns (0,-20,50,5) into (-2,-22,52,7).
     */
    public void getTextBounds(String text, int start, int end, Rect rect) {
        this.paint.getTextBounds(text, start, end, rect);
        rect.left -= this.strokeWidth;
        rect.right += this.strokeWidth;
        rect.top -= this.strokeWidth;
        rect.bottom += this.strokeWidth;
    }

    public void render(Canvas canvas, float x, float y, String text) {
        canvas.drawText(text, x, y, this.paint);
    }

    /**
     * Updates both the paint and the field used for bounds, so drawing and measuring stay in step.
     */
    public void setStroke(float strokeWidth) {
        this.paint.setStrokeWidth(strokeWidth);
        this.strokeWidth = strokeWidth;
    }
}
