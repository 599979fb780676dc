package com.jalreto.game.engine.thirdparty;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.mmusia.MMUSIA;
import com.jalreto.mmusia.image.ImageCache;

/**
 * Shows the icon of MMUSIA's app of the day, once MMUSIA knows one, and opens it on a tap. Hidden
 * while there is none.
 */
public final class AppOfDayButton extends Button {
	private int shownId = -1;

	public AppOfDayButton(int x, int y, int w, int h) {
		super(x, y, w, h, false, null, null, null, null, null);
		setVisible(false);
	}

	@Override
	public void onAction() {
		if (MMUSIA.api != null && MMUSIA.api.appodayIconUrl != null && MMUSIA.api.appodayId != shownId) {
			Bitmap icon = ImageCache.requestAppOfTheDayBitmap(Game.getContext());
			setBackgrounds(icon, null, null, null);
			setVisible(icon != null);
			shownId = MMUSIA.api.appodayId;
		}
		super.onAction();
		if (onClick) {
			GoogleAnalytics.track("appoftheday");
			MMUSIA.openAppOfTheDay(Game.getContext());
		}
	}
}
