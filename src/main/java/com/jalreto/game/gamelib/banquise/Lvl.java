package com.jalreto.game.gamelib.banquise;

/**
 * A level: the grid (a cell is grid[y].charAt(x); '_' ice, 'X' blocked, 'T' target) and the
 * player's start, held as the start state s.
 */
public class Lvl {
	public State s;

	public Lvl(String[] grid, int startX, int startY) {
		s = new State(grid, startX, startY);
	}
}
