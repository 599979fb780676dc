/*
 * Stand-in for the outside MMUSIA cross-promotion SDK ("more games", app of the day), which no
 * registry serves. It fetches nothing: api stays null until something fills it, and every launch
 * opens the plain MMUSIAMoreGamesActivity.
 */
package com.jalreto.mmusia;

import android.app.Activity;
import android.content.Intent;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class MMUSIA {

	/** What the promotion service would announce; null while nothing was loaded. */
	public static class Api {
		public String appodayIconUrl;
		public int appodayId;
	}

	public static Api api;

	public void Init(Activity activity, String lang, String ref) {
	}

	public static void launch(Activity activity, int requestCode) {
		activity.startActivityForResult(new Intent(activity, MMUSIAMoreGamesActivity.class), requestCode);
	}

	public static void launchBeforeExit(Activity activity, int requestCode) {
		launch(activity, requestCode);
	}

	public static void openAppOfTheDay(Activity activity) {
		activity.startActivity(new Intent(activity, MMUSIAMoreGamesActivity.class));
	}
}
