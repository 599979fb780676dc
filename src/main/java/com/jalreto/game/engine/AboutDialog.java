package com.jalreto.game.engine;

import android.app.Activity;

import com.jalreto.game.Galaxy.Util;

/** The about box: on demand, or at start on a first run and after an update. */
public final class AboutDialog {

	/** force shows it always; otherwise only on a first start or when the version changed. */
	public static void show(boolean force) {
		Activity activity = Game.getContext();
		String version = Util.getAppVersion(activity);
		if (force || Util.prefAboutAtStart || !version.equals(Util.prefLastVersion)) {
			Util.showAbout(activity);
			Util.prefAboutAtStart = false;
			Util.prefLastVersion = version;
			Util.savePreferences(activity);
		}
	}
}
