/*
 * Decorator that shifts another TextStyle by a fixed offset. Drawing and measured bounds both move
 * by dx and dy, and every property call is forwarded to the wrapped style t, so the wrapper keeps
 * no text state of its own.
 */
package com.jalreto.game.lib.Style;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.furnace.Text;
import com.furnace.TextStyle;

public class DecStyle<T extends TextStyle> implements TextStyle {
    float dx;
    float dy;
    public T t;

    public DecStyle(float dx, float dy, T style) {
        super();
        this.dx = dx;
        this.dy = dy;
        this.t = style;
    }

    /**
     * Rect fields are ints, so each compound assignment truncates the float sum; with dx 2.7 and
     * dy 3, bounds (0,-20,50,5) become (2,-17,52,8).
     */
    public void getTextBounds(String text, int start, int end, Rect rect) {
        this.t.getTextBounds(text, start, end, rect);
        rect.left += this.dx;
        rect.right += this.dx;
        rect.top += this.dy;
        rect.bottom += this.dy;
    }

    public void render(Canvas canvas, float x, float y, String text) {
        this.t.render(canvas, x + this.dx, y + this.dy, text);
    }

    public void setTextObject(Text value) {
        this.t.setTextObject(value);
    }

    public Text getTextObject() {
        return this.t.getTextObject();
    }

    public void setTypeface(Typeface value) {
        this.t.setTypeface(value);
    }

    public Typeface getTypeface() {
        return this.t.getTypeface();
    }

    public void setSize(float value) {
        this.t.setSize(value);
    }

    public float getSize() {
        return this.t.getSize();
    }

    public void setColor(int value) {
        this.t.setColor(value);
    }

    public int getColor() {
        return this.t.getColor();
    }
}
