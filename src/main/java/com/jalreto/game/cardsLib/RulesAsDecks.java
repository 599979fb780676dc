/*
 * Builds a pile upward: an empty deck takes only a value 1, then each card must match famille and
 * be one higher. Runs are refused unless they are just the top card.
 */
package com.jalreto.game.cardsLib;

public class RulesAsDecks extends DeckRules {

  @Override
  public boolean canPush(Deck<?> from, Deck<?> into, Card c) {
    boolean r = true;
    Card last = into.lastCard();
    if (last == null) {
      if (c.value != 1) {
        r = false;
      }
    }
    else if (!last.famille.equals(c.famille) || last.value != c.value - 1) {
      r = false;
    }
    return r;
  }

  @Override
  public boolean canPush(Deck<?> from, Deck<?> into, Card[] cardsSorted, int fromRank) {
    if (fromRank == from.last - 1) return canPush(from, into, cardsSorted[fromRank]);
    return false;
  }

}
