package com.jalreto.game.engine;

import android.graphics.Bitmap;

/**
 * Anything the stages move and draw. A new object is neither enabled nor visible until it is shown.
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
