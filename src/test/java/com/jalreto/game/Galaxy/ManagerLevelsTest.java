/*
 * Checks the levels ManagerLevels builds. Every pack and index must be one continuous walk over
 * its connexions that reaches every dot, keeps dots inside the board area, and has a difficulty
 * equal to its summed line weights. A second test checks that generation repeats and that the dot
 * count grows with the pack.
 */
package com.jalreto.game.Galaxy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ManagerLevelsTest {

	/** Every level, pack 180 included, is solved by its connexions taken in order. */
	@Test
	public void everyLevelIsOneWalkThatSolvesIt() {
		// p runs up to and including PACKS, so PACKS + 1 packs are checked.
		for (int p = 0; p <= ManagerLevels.PACKS; p++) {
			for (int l = 0; l < ManagerLevels.LEVELS; l++) {
				ClassLevel level = ManagerLevels.getLevel(p, l);
				String name = p + "/" + l;
				int n = level.dots.length;
				for (int[] d : level.dots)
					assertTrue(name, d[0] >= 25 && d[0] < 295 && d[1] >= 25 && d[1] < 355);
				boolean[] reached = new boolean[n];
				// used is marked both ways, so joining the same pair again in reverse also fails.
				boolean[][] used = new boolean[n][n];
				int weights = 0;
				for (int i = 0; i < level.connexions.length; i++) {
					int[] c = level.connexions[i];
					// Each line starts where the previous one ended, so a one-way line is taken from
					// its start; no pair of dots is joined twice.
					if (i > 0)
						assertEquals(name, level.connexions[i - 1][1], c[0]);
					assertFalse(name, used[c[0]][c[1]]);
					used[c[0]][c[1]] = used[c[1]][c[0]] = true;
					reached[c[0]] = reached[c[1]] = true;
					// Weight per line type: 0 counts 1, 2 counts 2, 1 counts 3, and any other type
					// 100. For example, types 0, 0, 1 give 1 + 1 + 3 = 5, which must equal
					// difficulty.
					weights += c[2] == 0 ? 1 : c[2] == 2 ? 2 : c[2] == 1 ? 3 : 100;
				}
				assertEquals(name, 0, level.connexions[0][2]);
				for (boolean r : reached)
					assertTrue(name, r);
				assertEquals(name, weights, level.difficulty);
			}
		}
	}

	@Test
	public void levelsAreTheSameEveryTimeAndGrowWithThePack() {
		assertArrayEquals(ManagerLevels.getLevel(42, 7).dots, ManagerLevels.getLevel(42, 7).dots);
		assertArrayEquals(ManagerLevels.getLevel(42, 7).connexions, ManagerLevels.getLevel(42, 7).connexions);
		assertFalse(java.util.Arrays.deepEquals(ManagerLevels.getLevel(42, 7).dots, ManagerLevels.getLevel(42, 8).dots));
		// The first level of pack 0 has 3 dots, and the last level of pack 179 has 7.
		assertEquals(3, ManagerLevels.getLevel(0, 0).dots.length);
		assertEquals(7, ManagerLevels.getLevel(179, 19).dots.length);
	}
}
