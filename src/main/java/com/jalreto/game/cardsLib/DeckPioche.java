/*
 * Acts as a draw pile. A touch on it moves up to num cards face up onto tas, or, when it is empty,
 * pulls every card back from tas face down. Its rules refuse all pushes and start disabled, so
 * canPop reports false. Each draw or refill counts as one State step.
 */
package com.jalreto.game.cardsLib;

import com.furnace.Engine;
import com.furnace.interfaces.ITouchable;

public class DeckPioche extends Deck<DeckPioche.PiocheRules> implements ITouchable {
  Deck<?> tas;
  int num = 1;

  public DeckPioche(int n, Deck<?> tas_) {
    super("Pioche", n, null);
    super.rules = new PiocheRules();
    super.rules.disable();
    this.tas = tas_;
  }

  class PiocheRules extends DeckRules {
    @Override
    public boolean canPush(Deck<?> from, Deck<?> into, Card c) {
      return false;
    }

    @Override
    public boolean canPush(Deck<?> from, Deck<?> into, Card[] cardsSorted, int fromRank) {
      return false;
    }
  }

  @Override
  public void align() {
    for (int i = 0; i < last; i++) {
      cards(i).xy(x, y);
    }
  }

  public void onActionProc() {
    Engine.addTouchListener(this);
  }

  public boolean onProcessTouchDown(int tx, int ty) {
    if (hit(tx, ty)) {
      next();
    }
    return false;
  }

  public boolean onProcessTouchMove(int tx, int ty) {
    return false;
  }

  public boolean onProcessTouchUp(int tx, int ty) {
    return false;
  }

  public void next() {
    Card c = pop();
    if (c == null) {
      // If both this pile and tas are empty, nothing moves but a step is still recorded.
      while (!tas.isEmpty()) {
        c = tas.pop();
        c.noAnim();
        add(c);
        c.showBack();
      }
    }
    else {
      for (int i = 0; i < num; i++) {
        if (i != 0) {
          c = pop();
        }
        c.noAnim();
        c.showFront();
        tas.add(c);
        align();
        // With num 3 and two cards left, both cards move and the loop stops.
        if (isEmpty()) {
          break;
        }
      }
    }
    State.step(Game.chrono.time());
  }

  public void setNum(int num_) {
    num = num_;
  }

}
