package com.jalreto.game.engine;

import android.graphics.Paint;

/**
 * Fills the ad band, the bottom 50 design pixels of the buffer where the banner lies, with the
 * colour last set.
 */
public final class AdMask {
	private static final Paint paint = new Paint();

	public static void setColor(int color) {
		paint.setColor(color);
	}

	public static void onRender() {
		Game.mCanvas.drawRect(0, Game.mBufferHeight - 50 * Game.mScale, Game.mBufferWidth, Game.mBufferHeight, paint);
	}
}
