/*
 * Scales layout coordinates by App.multiplier on HD screens, truncating to int.
 */
package com.jalreto.game.Galaxy;

import com.jalreto.game.engine.Game;

public final class LayoutUtils {

	public static int s(int value) {
		if (Game.isHD()) {
			return (int) (value * App.multiplier);
		}
		return value;
	}
}
