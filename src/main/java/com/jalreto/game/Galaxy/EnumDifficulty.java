/*
 * Difficulty levels; declaration order, and so ordinal(), runs from easiest to hardest.
 */
package com.jalreto.game.Galaxy;

public enum EnumDifficulty {
	EASY, MEDIUM, HARD
}
