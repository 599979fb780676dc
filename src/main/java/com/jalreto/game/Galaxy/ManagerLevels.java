package com.jalreto.game.Galaxy;

import java.util.ArrayList;
import java.util.Random;

/**
 * Challenge levels: 180 packs of 20. No level data ships; level (pack, level) is built the same every
 * time from a Random seeded by its number, as StagePlay.randomizeLevel builds arcade boards: dots
 * spaced apart in the play area (x 25-294, y 25-354), connexions laid as one walk so that taken in
 * order they solve the level, difficulty the sum of the weights 1 normal, 2 optional, 3 one-way.
 * Later packs get more dots, 3 in the first 36 packs up to 7 in the last.
 */
public final class ManagerLevels {
	static final int PACKS = 180;
	static final int LEVELS = 20;
	/** Least distance between two dots, and between a line and a dot it does not end at. */
	private static final int DOT_GAP = 60, LINE_GAP = 28;

	public static ClassLevel getLevel(int pack, int level) {
		final Random random = new Random(pack * LEVELS + level);
		final int nbdots = 3 + Math.min(pack, PACKS - 1) / 36;
		ClassLevel res;
		do {
			res = build(random, nbdots);
		} while (res == null);
		return res;
	}

	/**
	 * One try; null when the walk left a dot out.
	 */
	private static ClassLevel build(Random random, int nbdots) {
		int[][] dots = new int[nbdots][];
		for (int i = 0; i < nbdots; i++) {
			boolean close = true;
			while (close) {
				dots[i] = new int[] { random.nextInt(270) + 25, random.nextInt(330) + 25 };
				close = false;
				for (int j = 0; j < i && !close; j++)
					close = Math.hypot(dots[i][0] - dots[j][0], dots[i][1] - dots[j][1]) < DOT_GAP;
			}
		}
		// Same count as randomizeLevel: every pair less a random part below the dot count.
		int nbconnexions = ((nbdots - 1) * nbdots) / 2 - random.nextInt(nbdots);
		boolean[][] used = new boolean[nbdots][nbdots];
		boolean[] reached = new boolean[nbdots];
		ArrayList<int[]> connexions = new ArrayList<int[]>();
		int difficulty = 0;
		int current = random.nextInt(nbdots);
		reached[current] = true;
		ArrayList<Integer> candidates = new ArrayList<Integer>();
		for (int j = 0; j < nbconnexions; j++) {
			candidates.clear();
			for (int next = 0; next < nbdots; next++)
				if (next != current && !used[current][next] && isClear(dots, current, next))
					candidates.add(next);
			if (candidates.isEmpty())
				break;
			int next = candidates.get(random.nextInt(candidates.size()));
			// The first is always normal; then a roll of 0 to 5 gives normal for 0 to 2, optional
			// for 3 and one-way for 4 or 5.
			int tt = j == 0 ? 0 : random.nextInt(6);
			int type = tt < 3 ? 0 : tt < 4 ? 2 : 1;
			difficulty += type == 0 ? 1 : type == 2 ? 2 : 3;
			connexions.add(new int[] { current, next, type });
			used[current][next] = used[next][current] = true;
			reached[next] = true;
			current = next;
		}
		for (boolean r : reached)
			if (!r)
				return null;
		ClassLevel res = new ClassLevel();
		res.dots = dots;
		res.connexions = connexions.toArray(new int[connexions.size()][]);
		res.difficulty = difficulty;
		return res;
	}

	/**
	 * True when the line from a to b passes no other dot closer than LINE_GAP.
	 */
	private static boolean isClear(int[][] dots, int a, int b) {
		float dx = dots[b][0] - dots[a][0];
		float dy = dots[b][1] - dots[a][1];
		for (int i = 0; i < dots.length; i++) {
			if (i == a || i == b)
				continue;
			float t = ((dots[i][0] - dots[a][0]) * dx + (dots[i][1] - dots[a][1]) * dy) / (dx * dx + dy * dy);
			t = Math.max(0, Math.min(1, t));
			if (Math.hypot(dots[i][0] - (dots[a][0] + t * dx), dots[i][1] - (dots[a][1] + t * dy)) < LINE_GAP)
				return false;
		}
		return true;
	}
}
