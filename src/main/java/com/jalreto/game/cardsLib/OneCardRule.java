/*
 * Lets a deck take a card only while it is empty, and a run only when the run is just the source's
 * last card.
 */
package com.jalreto.game.cardsLib;

public class OneCardRule extends DeckRules {

  @Override
  public boolean canPush(Deck<?> from, Deck<?> into, Card c) {
    return into.isEmpty();
  }

  @Override
  public boolean canPush(Deck<?> from, Deck<?> into, Card[] cardsSorted, int fromRank) {
    return into.isEmpty() && fromRank == from.last - 1;
  }

}
