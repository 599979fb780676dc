/*
 * Deck rules that refuse every push, whether of a single card or of a run of cards.
 */
package com.jalreto.game.cardsLib;

public class TasRules extends DeckRules {

	@Override
	public boolean canPush(Deck<?> from, Deck<?> into, Card c) {
		return false;
	}

	@Override
	public boolean canPush(Deck<?> from, Deck<?> into, Card[] c, int fromCard) {
		return false;
	}

}
