package com.jalreto.game.gamelib.banquise;

import com.jalreto.game.gamelib.bfs.bfsAble;

import java.util.Arrays;
import java.util.List;

/**
 * The player's cell on a level's grid. The grid never changes, so the cell identifies the state.
 */
public class State implements bfsAble<State, Move> {
	final String[] grid;
	int x, y;

	State(String[] grid, int x, int y) {
		this.grid = grid;
		this.x = x;
		this.y = y;
	}

	@Override
	public List<Move> moves() {
		return Arrays.asList(Move.values());
	}

	@Override
	public State copy() {
		return new State(grid, x, y);
	}

	/**
	 * Slides over the ice until the next cell is blocked or off the grid, stopping on the target.
	 * Refused (true) when the player does not move.
	 */
	@Override
	public boolean apply(Move m) {
		int dx = m == Move.LEFT ? -1 : m == Move.RIGHT ? 1 : 0;
		int dy = m == Move.UP ? -1 : m == Move.DOWN ? 1 : 0;
		int x0 = x, y0 = y;
		while (free(x + dx, y + dy)) {
			x += dx;
			y += dy;
			if (ended()) break;
		}
		return x == x0 && y == y0;
	}

	private boolean free(int cx, int cy) {
		return cy >= 0 && cy < grid.length && cx >= 0 && cx < grid[cy].length()
				&& grid[cy].charAt(cx) != 'X';
	}

	@Override
	public boolean ended() {
		return grid[y].charAt(x) == 'T';
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof State)) return false;
		State s = (State) o;
		return s.x == x && s.y == y;
	}

	@Override
	public int hashCode() {
		return 31 * x + y;
	}
}
