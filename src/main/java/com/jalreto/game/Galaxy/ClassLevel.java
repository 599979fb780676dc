package com.jalreto.game.Galaxy;

/**
 * One challenge level: dots {x, y} in design units, connexions {from, to, type} indexing dots (type
 * 0 normal, 1 one-way from "from" to "to", 2 optional) and difficulty, the time in seconds under
 * which a solve earns 3 stars.
 */
public final class ClassLevel {
	public int[][] dots;
	public int[][] connexions;
	public int difficulty;
}
