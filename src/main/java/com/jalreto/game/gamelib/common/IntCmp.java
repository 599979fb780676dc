/*
 * Compares Integers by numeric value and returns only -1, 0 or 1.
 */
package com.jalreto.game.gamelib.common;

import java.util.Comparator;

public class IntCmp implements Comparator<Integer> {

	@Override
	public int compare(Integer o1, Integer o2) {
		int i1 = o1, i2 = o2;
		return i1 < i2 ? -1 : i1 > i2 ? 1 : 0;
	}

}
