/*
 * Serializable record of the best star count; a lower score never replaces a higher one.
 */
package com.jalreto.game.Galaxy;

import java.io.Serializable;

public final class ClassScore implements Serializable {
	private static final long serialVersionUID = 1L;
	private int stars;

	public ClassScore() {
		// empty
	}

	public void addScore(int _stars) {
		// Only a higher count is stored, so the value never decreases.
		if (_stars > stars) {
			stars = _stars;
		}
	}

	public int getStars() {
		return stars;
	}
}
