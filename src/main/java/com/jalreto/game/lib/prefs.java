/*
 * Holds app-wide settings as static fields that mirror entries in the default SharedPreferences.
 * LoadPreferences fills the fields from storage, code changes them in memory, and savePreferences
 * writes them all back; both methods must use the same key strings.
 */
package com.jalreto.game.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class prefs {
	public static String prefLastVersion = "";

	public static boolean prefAboutAtStart = false;

	public static int prefStartCount = 0;

	public static int prefGameCount = 0;

	public static int prefAskedMarketCount = 0;

	public static boolean prefAsk4RateNeverAskAgain = false;

	private static boolean savingPrefs = false;

	public static void LoadPreferences(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		prefLastVersion = settings.getString("LastVersion", "0");
		// Load defaults differ from the field initializers: an absent entry yields "0" for the
		// version and true here.
		prefAboutAtStart = settings.getBoolean("AboutAtStart", true);
		prefStartCount = settings.getInt("prefStartCount", 0);
		prefGameCount = settings.getInt("prefGameCount", 0);
		prefAskedMarketCount = settings.getInt("prefAskedMarketCount", 0);
		prefAsk4RateNeverAskAgain = settings.getBoolean("prefAsk4RateNeverAskAgain", false);
	}

	public static void savePreferences(Context context) {
		// While a save runs, the flag makes a nested call return at once without writing; commit
		// writes synchronously before the flag is cleared.
		if (!savingPrefs) {
			savingPrefs = true;
			SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("LastVersion", prefLastVersion);
			editor.putBoolean("AboutAtStart", prefAboutAtStart);
			editor.putInt("prefStartCount", prefStartCount);
			editor.putInt("prefGameCount", prefGameCount);
			editor.putInt("prefAskedMarketCount", prefAskedMarketCount);
			editor.putBoolean("prefAsk4RateNeverAskAgain", prefAsk4RateNeverAskAgain);
			editor.commit();
			savingPrefs = false;
		}
	}

}
