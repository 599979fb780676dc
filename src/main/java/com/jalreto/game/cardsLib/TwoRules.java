/*
 * Joins two rule sets so that a deck allows an action only when both of them allow it. Enabling or
 * disabling the pair switches both parts and the pair itself.
 */
package com.jalreto.game.cardsLib;

public class TwoRules<R1 extends DeckRules, R2 extends DeckRules> extends DeckRules {
	public R1 r1;
	public R2 r2;
	
	public TwoRules(R1 r1, R2 r2) {
		this.r1 = r1;
		this.r2 = r2;
	}

	@Override
	public DeckRules enable() {
		r1.enable();
		r2.enable();
		super.enable();
		return this;
	}

	@Override
	public DeckRules disable() {
		r1.disable();
		r2.disable();
		super.disable();
		return this;
	}

	@Override
	public boolean canPop() {
		// Popping also needs this pair's own active flag, while the two push checks ask only the
		// two parts.
		return active && r1.canPop() && r2.canPop();
	}

	@Override
	public boolean canPush(Deck<?> from, Deck<?> into, Card card) {
		return r1.canPush(from, into, card) && r2.canPush(from, into, card);
	}

	@Override
	public boolean canPush(Deck<?> from, Deck<?> into, Card[] cards, int fromCard) {
		return r1.canPush(from, into, cards, fromCard) && r2.canPush(from, into, cards, fromCard);
	}

}
