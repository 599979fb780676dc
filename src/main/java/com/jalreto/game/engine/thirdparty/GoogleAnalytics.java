package com.jalreto.game.engine.thirdparty;

import android.app.Activity;
import android.util.Log;

/** Usage tracking that sends nothing: each event name goes to the log. */
public final class GoogleAnalytics {
	private static final String TAG = "GoogleAnalytics";

	public static void start(Activity activity) {
		Log.i(TAG, "start " + activity.getPackageName());
	}

	public static void track(String event) {
		Log.i(TAG, "track " + event);
	}

	public static void trackAndDispatch(String event) {
		track(event);
	}
}
