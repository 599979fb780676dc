package com.jalreto.game.lib;

import android.util.Base64;

/**
 * Base64 with the standard alphabet, on one line, for the saved game kept as text in the
 * preferences.
 */
public class Utils {

	public static String base64Encode(byte[] b) {
		return Base64.encodeToString(b, Base64.NO_WRAP);
	}

	/**
	 * Throws IllegalArgumentException on text that is not Base64.
	 */
	public static byte[] base64Decode(String s) {
		return Base64.decode(s, Base64.DEFAULT);
	}
}
