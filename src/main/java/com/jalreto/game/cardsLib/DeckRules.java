/*
 * Decides what a deck accepts. active gates canPop, and subclasses judge either a single card or
 * the run starting at a rank.
 */
package com.jalreto.game.cardsLib;

public abstract class DeckRules {
  boolean active = true;
  public DeckRules enable() { active = true; return this; }
  public DeckRules disable() { active = false; return this; }
  public boolean canPop() {
    return active;
  }

  abstract public boolean canPush(Deck<?> from, Deck<?> into, Card c);

  abstract public boolean canPush(Deck<?> from, Deck<?> into, Card[] cardsSorted, int fromRank);
}
