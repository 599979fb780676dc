/*
 * Draws text filled with a vertical linear gradient running from color0 to color1. Size and
 * typeface are copied into its own Paint p as they are set, and every render rebuilds the gradient
 * from the attached text's bounds at the drawing baseline.
 */
package com.jalreto.game.lib.Style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

public class GradiantStyler extends AbstractStyler {
    public Paint p;
    public int color0, color1;

    public GradiantStyler(int color0, int color1) {
        super();
        this.color0 = color0;
        this.color1 = color1;
        this.p = new Paint();
        this.p.setAntiAlias(true);
    }

    /**
     * The gradient runs from one pixel above the glyph top to one pixel below the bottom, measured
     * from baseline y; with top -20, bottom 5 and y 100 it spans 79 to 106 and mirrors beyond
     * that. Nothing changes while no Text or no text is attached.
     */
    public void resetGradiant(float y) {
        if (this.t != null) {
            if (super.t.getText() != null) {
                Rect rect = new Rect();
                getTextBounds(super.t.getText(), 0, super.t.getText().length(), rect);

                Shader shader = new LinearGradient(0, rect.top + y - 1, 0, rect.bottom + y + 1, this.color0, this.color1,
                        Shader.TileMode.MIRROR);

                this.p.setShader(shader);
            }
        }
    }

    @Override
    public void setSize(float value) {
        this.p.setTextSize(value);
        super.setSize(value);
    }

    @Override
    public void setTypeface(Typeface value) {
        p.setTypeface(value);
        super.setTypeface(value);
    }

    @Override
    public void getTextBounds(String text, int start, int end, Rect rect) {
        this.p.getTextBounds(text, start, end, rect);
    }

    @Override
    public void render(Canvas canvas, float x, float y, String text) {
        resetGradiant(y);
        canvas.drawText(text, x, y, this.p);
    }

    /**
     * Only stores the colors; they reach the paint at the next render, through resetGradiant.
     */
    public void setColors(int color0, int color1) {
        this.color0 = color0;
        this.color1 = color1;
    }
}
