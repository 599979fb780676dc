/*
 * Accepts face-up cards only, each on a card of the opposite colour that is one higher. An empty
 * deck takes any card, or only a 13 when onlyKing is set.
 */
package com.jalreto.game.cardsLib;

public class Rules7Decks extends DeckRules {
  public boolean onlyKing;

  @Override
  public boolean canPush(Deck<?> from, Deck<?> into, Card c) {
    if (c.isBack()) return false;
    Card last = into.lastCard();
    if (last == null) {
      return !onlyKing || (c.value == 13);
    }
    else {
      // Example: a black 8 on top accepts a red 7.
      return last.famille.isBlack() == c.famille.isRed() && (last.value == c.value + 1);
    }
  }

  @Override
  public boolean canPush(Deck<?> from, Deck<?> into, Card[] cardsSorted, int fromRank) {
    // Each adjacent pair in the run must be face up, alternate in colour and descend by one.
    for (int i = fromRank + 1; i < from.last; i++) {
      Card c = cardsSorted[i - 1];
      if (c.isBack()) return false;
      c = cardsSorted[i];
      if (c.isBack() || c.famille.isBlack() == cardsSorted[i - 1].famille.isBlack() || c.value != cardsSorted[i - 1].value - 1) {
        return false;
      }
    }
    Card c = cardsSorted[fromRank];
    return canPush(from, into, c);
  }

}
