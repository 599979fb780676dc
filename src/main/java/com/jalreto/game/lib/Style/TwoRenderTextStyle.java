/*
 * Combines two text styles into one: both draw at the same point, t1 first and t2 over it, and the
 * measured bounds are the union of both. Typeface, size and the Text object go to both styles,
 * color goes only to t2, and the Text, typeface and color getters read from t2.
 */
package com.jalreto.game.lib.Style;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.furnace.Text;
import com.furnace.TextStyle;

public class TwoRenderTextStyle<T1 extends TextStyle, T2 extends TextStyle>  implements TextStyle{
    public T1 t1;
    public T2 t2;
    /**
     * Scratch rectangle reused on every measurement, so measuring allocates nothing.
     */
    private Rect _tmpRect;
    
    public TwoRenderTextStyle(T1 style1, T2 style2) {
        super();
        this.t1 = style1;
        this.t2 = style2;
        this._tmpRect = new Rect();
    }
	
	@Override
	public void getTextBounds(String text, int start, int end, Rect rect) {
		this.t1.getTextBounds(text, start, end, rect);
        this.t2.getTextBounds(text, start, end, this._tmpRect);
        
        // Union of both boxes: (0,-20,50,5) and (-2,-22,52,7) give (-2,-22,52,7).
        rect.left = Math.min(rect.left, this._tmpRect.left);
        rect.top = Math.min(rect.top, this._tmpRect.top);
        rect.right = Math.max(rect.right, this._tmpRect.right);
        rect.bottom = Math.max(rect.bottom, this._tmpRect.bottom);
	}

	@Override
	public void render(Canvas canvas, float x, float y, String strText) {
		this.t1.render(canvas, x, y, strText);
        this.t2.render(canvas, x, y, strText);
	}

	@Override
	public void setTextObject(Text value) {
		// Each assignment is skipped when it is already in place, so repeating the call with the
		// same Text does nothing; value must be non-null.
		if (this.t2.getTextObject() != value) this.t2.setTextObject(value);
        if (this.t1.getTextObject() != value) this.t1.setTextObject(value);
        if (value.getStyle() != this) value.setStyle(this);
	}

	@Override
	public Text getTextObject() {
		return this.t2.getTextObject();
	}

	@Override
	public void setTypeface(Typeface value) {
		this.t1.setTypeface(value);
        this.t2.setTypeface(value);
	}

	@Override
	public Typeface getTypeface() {
		return this.t2.getTypeface();
	}

	@Override
	public void setSize(float value) {
		this.t1.setSize(value);
        this.t2.setSize(value);
	}

	@Override
	public float getSize() {
		// Reports the larger of the two sizes, which differ only when set separately on t1 or t2.
		return Math.max(this.t1.getSize(), this.t2.getSize());
	}

	@Override
	public void setColor(int value) {
		// t1 keeps whatever color it already had.
		this.t2.setColor(value);
	}

	@Override
	public int getColor() {
		return this.t2.getColor();
	}

}
