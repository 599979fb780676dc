/*
 * Stand-in for the outside MMUSIA SDK's image cache. It downloads nothing: the app-of-the-day icon is
 * read from a local file named by MMUSIA.api.appodayIconUrl, when there is one.
 */
package com.jalreto.mmusia.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jalreto.mmusia.MMUSIA;

public class ImageCache {

	public static Bitmap requestAppOfTheDayBitmap(Activity activity) {
		if (MMUSIA.api == null || MMUSIA.api.appodayIconUrl == null)
			return null;
		return BitmapFactory.decodeFile(MMUSIA.api.appodayIconUrl);
	}
}
