package com.jalreto.game.engine;

import android.app.Activity;

import com.jalreto.game.Galaxy.Util;

/**
 * Asks for a rating now and then: each start counts, as each game counted in Util.prefGameCount
 * does, and the question comes back each time their sum reaches a new multiple of EVERY, until the
 * player rates or says never.
 */
public final class AskForRateManager {
	static final int EVERY = 10;

	public static void start() {
		Activity activity = Game.getContext();
		Util.prefStartCount++;
		int due = (Util.prefStartCount + Util.prefGameCount) / EVERY;
		if (!Util.prefAsk4RateNeverAskAgain && due > Util.prefAskedMarketCount) {
			Util.prefAskedMarketCount = due;
			Util.showAsk4Rate(activity);
		}
		Util.savePreferences(activity);
	}
}
