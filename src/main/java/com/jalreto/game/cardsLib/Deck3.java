/*
 * Lays a deck out as one pile at its origin, with only the last three cards fanned right by 15
 * scaled units each, and lets a touch select only the top card.
 */
package com.jalreto.game.cardsLib;

import com.furnace.Engine;

public class Deck3<R extends DeckRules> extends DeckLine<R> {
  public Deck3(String name, int maxSize, R rules) {
    super(rules, maxSize, 0, 0, 0, 0);
  }

  public void align(boolean noAnim) {
    float x = this.x;
    float y = this.y;

    for (int i = 0; i < last; i++) {
      if (noAnim) {
        cards(i).animNoDx();
      }
      cards(i).xy(x, y);
    }
    int dx = Engine.scalei(15);
    // With fewer than three cards, the fan starts at index 0.
    for (int i = Math.max(0, last - 3); i < last; i++) {
      cards(i).xy(x, y);
      x += dx;
    }
  }

  public void align() {
    align(true);
  }

  public void selectFrom(int tx, int ty) {
    int i = last - 1;
    if (cards(i).hit(tx, ty)) {
      lastX = cards(i).x + cards(i).w() / 2;
      lastY = ty;
      selectFrom(i);
      selectionStep = true;
    }
    align();
  }

}
