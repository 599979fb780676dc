/*
 * Base for text styles that keeps the typeface, size and color that subclasses read, plus the Text
 * being styled. Each setter stores its value and then invalidates the attached Text, if there is
 * one, so it is redrawn with the new look.
 */
package com.jalreto.game.lib.Style;

import android.graphics.Typeface;

import com.furnace.Text;
import com.furnace.TextStyle;

public abstract class AbstractStyler implements TextStyle {
    protected Text t;
    protected Typeface typeface;
    protected float size;
    protected int color;
    
    public AbstractStyler() {}

    /**
     * value must be non-null, because invalidate is called on it without a check.
     */
    public void setTextObject(Text value) {
        this.t = value;
        this.t.invalidate();
    }

    public Text getTextObject() {
        return this.t;
    }

    public void setTypeface(Typeface value) {
        this.typeface = value;
        if (this.t != null) this.t.invalidate();
    }

    public Typeface getTypeface() {
        return this.typeface;
    }

    public void setSize(float value) {
        this.size = value;
        if (this.t != null) this.t.invalidate();
    }

    public float getSize() {
        return this.size;
    }

    public void setColor(int value) {
        this.color = value;
        if (this.t != null) this.t.invalidate();
    }

    public int getColor() {
        return this.color;
    }
}
