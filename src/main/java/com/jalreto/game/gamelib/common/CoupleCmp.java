/*
 * Orders pairs by their first part and falls back to the second part on a tie. Subclasses supply
 * the two comparators through ca and cb, which the constructor calls once.
 */
package com.jalreto.game.gamelib.common;

import java.util.Comparator;

public abstract class CoupleCmp<A, B, CA extends Comparator<A>, CB extends Comparator<B>> implements Comparator<Couple<A,B>> {
	CA firstCmp;
	CB secondCmp;
	
	public CoupleCmp() {
		this.firstCmp = ca();
		this.secondCmp = cb();
	}
	
	public abstract CA ca();
	public abstract CB cb();
	
	
	@Override
	public int compare(Couple<A, B> o1, Couple<A, B> o2) {
		int cmp = firstCmp.compare(o1.f1, o2.f1);
		// For (1, 5) against (1, 7) the first parts tie, so the second comparator decides.
		if (cmp == 0) cmp = secondCmp.compare(o1.f2, o2.f2);
		return cmp;
	}

}
