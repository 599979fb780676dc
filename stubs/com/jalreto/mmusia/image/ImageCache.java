/*
 * Stand-in for the outside MMUSIA SDK's image cache. It fetches nothing: there is never an
 * app-of-the-day icon.
 */
package com.jalreto.mmusia.image;

import android.app.Activity;
import android.graphics.Bitmap;

public class ImageCache {

	public static Bitmap requestAppOfTheDayBitmap(Activity activity) {
		return null;
	}
}
