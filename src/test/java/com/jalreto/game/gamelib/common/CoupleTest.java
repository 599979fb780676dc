/*
 * Tests of Couple's equality and hash, which depend on the order of the two values, and of
 * CoupleCmp. CoupleCmp builds a lexicographic order from one comparator per component: first
 * components decide, and second components break ties.
 */
package com.jalreto.game.gamelib.common;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

public class CoupleTest {

	@Test
	public void equalityAndOrder() {
		assertTrue(new HashSet<Couple<Integer, Integer>>(Arrays.asList(new Couple<Integer, Integer>(3, 2)))
				.contains(new Couple<Integer, Integer>(3, 2)));
		assertNotEquals(new Couple<Integer, Integer>(3, 2), new Couple<Integer, Integer>(2, 3));

		// The anonymous subclass supplies the comparator for each component through ca and cb.
		CoupleCmp<Integer, Integer, IntCmp, IntCmp> cmp = new CoupleCmp<Integer, Integer, IntCmp, IntCmp>() {
			public IntCmp ca() { return new IntCmp(); }
			public IntCmp cb() { return new IntCmp(); }
		};
		List<Couple<Integer, Integer>> l = new ArrayList<Couple<Integer, Integer>>(Arrays.asList(
				new Couple<Integer, Integer>(2, 1), new Couple<Integer, Integer>(1, 5),
				new Couple<Integer, Integer>(1, Integer.MIN_VALUE), new Couple<Integer, Integer>(Integer.MIN_VALUE, 0)));
		// (1, MIN_VALUE) sorts before (1, 5) because the tie on 1 falls to the second component.
		Collections.sort(l, cmp);
		// MIN_VALUE sorts first: a subtracting comparator would overflow on it
		assertEquals("[(-2147483648, 0), (1, -2147483648), (1, 5), (2, 1)]", l.toString());
	}
}
