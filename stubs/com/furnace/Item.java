/*
 * Stand-in for the outside com.furnace game engine (see Engine): a picture of the pack, here a
 * drawable resource.
 */
package com.furnace;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class Item {
	final int res;

	Item(int res) {
		this.res = res;
	}

	public Bitmap getBitmap() {
		return BitmapFactory.decodeResource(Engine.getContext().getResources(), res);
	}
}
