package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.Typeface;

/**
 * A push button: its normal or pressed image stretched over its box, and its text centred on it.
 * onClick is true for the one frame in which a touch that began on the visible button is released
 * on it; the button's sound plays then.
 */
public class Button extends Box {
	private Bitmap normal, pressed;
	private String text;
	private Sound sound;
	private boolean down;
	private final Painter painter = new Painter();
	public boolean onClick;

	public Button() {
		visible = true;
		painter.setAlign(android.graphics.Paint.Align.CENTER);
	}

	/**
	 * A button at (x, y) of size w x h. Its images are stretched to the box whether or not they are
	 * nine-patches; font null keeps the default typeface; disabled is not drawn, since a button here
	 * is only visible or hidden.
	 */
	public Button(int x, int y, int w, int h, boolean ninePatch, String text, Typeface font, Bitmap normal, Bitmap pressed,
			Bitmap disabled) {
		this();
		moveTo(x, y);
		this.w = w;
		this.h = h;
		this.text = text;
		painter.fill.setTypeface(font);
		setBackgrounds(normal, null, pressed, disabled);
	}

	public void setTextColor(int color) {
		painter.fill.setColor(color);
	}

	public void setTextSize(int size) {
		painter.setSize(size);
	}

	/**
	 * The images for the states: normal, focused, pressed, disabled. Without touch focus or a
	 * disabled state here, the second and fourth are not drawn; no pressed image keeps the normal one.
	 */
	public void setBackgrounds(Bitmap normal, Bitmap focused, Bitmap pressed, Bitmap disabled) {
		this.normal = normal;
		this.pressed = pressed != null ? pressed : normal;
	}

	/** Images are always stretched over the box, so a nine-patch and a plain image look alike. */
	public void setNinePatch(boolean ninePatch) {
	}

	public void setText(int resId) {
		text = Game.getResString(resId);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setSound(Sound sound) {
		this.sound = sound;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void onAction() {
		onClick = false;
		if (!visible) {
			down = false;
			return;
		}
		boolean inside = TouchScreen.x >= x && TouchScreen.x < x + w && TouchScreen.y >= y && TouchScreen.y < y + h;
		if (TouchScreen.eventDown)
			down = inside;
		if (down && !TouchScreen.pressed) {
			down = false;
			if (inside) {
				onClick = true;
				if (sound != null)
					sound.play();
			}
		}
	}

	@Override
	public void onRender() {
		if (!visible)
			return;
		Bitmap b = down && TouchScreen.pressed ? pressed : normal;
		Game.drawBitmap(b, (int) x, (int) y, w, h);
		painter.draw(text, x, y, w, h);
	}
}
