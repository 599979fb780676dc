package com.jalreto.game.gamelib.banquise;

import com.jalreto.game.gamelib.bfs.bfs;

import java.util.LinkedList;

public class solver {
	/**
	 * Prints the moves of a shortest solution, one per line, or "no solution" when there is none.
	 */
	public static void solve(String [] grid, int startX, int startY) {
		Lvl level = new Lvl(grid, startX, startY);
		bfs<State, Move> bfs = new bfs<State, Move>(level.s);
		LinkedList<Move> result = bfs.process();
		if (result == null) {
			System.out.println("no solution");
			return;
		}
		for (Move m : result) {
			System.out.println(m);
		}
	}
	
	public static void main(String [] args) {
		String[] grid = {
				"__XXT",
				"_____",
				"_XX__",
				"__X__",
				"XX_X_"};

		solve(grid, 3, 1);
	}
}
