package com.jalreto.game.engine;

import android.graphics.Bitmap;

/**
 * Anything the stages move and draw. The fields start off (neither enabled nor visible) until show();
 * a subclass may start otherwise, as a Button starts visible.
 */
public abstract class GameObject {
	public float x, y;
	public int angle;
	public boolean enabled, visible;

	public void onAction() {
	}

	public void onRender() {
	}

	public void show() {
		enabled = true;
		visible = true;
	}

	public void hide() {
		enabled = false;
		visible = false;
	}

	public Bitmap getBitmap(int index) {
		return Game.getBitmap(index);
	}
}
