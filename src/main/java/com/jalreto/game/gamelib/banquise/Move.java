/*
 * The four directions in which a banquise State slides the player.
 */
package com.jalreto.game.gamelib.banquise;

public enum Move {
	UP, DOWN, LEFT, RIGHT
}
