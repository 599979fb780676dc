/*
 * Lays cards out in a line, using separate offsets for face-down cards, the first face-up card and
 * the rest, and lets the player drag a run off the end. A touch down inside the deck sets clicked
 * and selects from the topmost hit card. Moves then either reselect or drag the run. Touch up
 * first offers taps and double taps to the automover, then drops the run on an overlapping deck.
 * selectedFrom, selectionStep and clicked carry the state between these calls.
 */
package com.jalreto.game.cardsLib;

import android.graphics.Rect;

import com.furnace.Engine;
import com.furnace.interfaces.ITouchable;

public class DeckLine<R extends DeckRules> extends Deck<R> implements ITouchable {
  protected float dx, dy;
  protected float dx0;
  float dy0;
  /**
   * -1 means there is no limit on how many cards one drop may move.
   */
  private int maxMove;

  public DeckLine(R rules, int maxSize, float dx0, float dy0, float dx, float dy) {
    super("DeckLine", maxSize, rules);
    this.dx = dx;
    this.dy = dy;
    this.dx0 = dx0;
    this.dy0 = dy0;
    maxMove = -1;
    backDx = dx;
    backDy = dy;
  }

  public DeckLine<R> setMaxMove(int n) {
    maxMove = n;
    return this;
  }

  // 1000 means no card is selected
  protected int selectedFrom = 1000;
  protected int ndy, ndy0, nbackDy;
  public float backDx;
  public float backDy;
  float maxH;
  boolean selectionStep;
  float lastX, lastY;
  float touchX, touchY;
  /**
   * timeTouchDown1 is the latest touch-down time and timeTouchDown2 the one before it, which
   * double-tap timing needs.
   */
  long timeTouchDown1, timeTouchDown2;
  boolean clicked;
  /**
   * Time and distance limits for taps, measured from the last touch-down as a sum of x and y
   * distances.
   */
  long dblTapTime = 500;
  long tapTime = 200;
  int dblTapDist = 50;
  int tapDist = 25;
  Rect r2 = new Rect();

  public void setMaxHeight(float h) {
    this.maxH = h;
  }

  public void align() {
    align(true);
  }

  public void align(boolean noAnim) {
    align(noAnim, backDy, dy0, dy);
    if (isEmpty() || maxH == 0)
      return;
    Card c = lastCard();
    if (c.y() + c.h() < maxH + this.y)
      return;
    float h2 = (c.y() + c.h() - this.y);
    // Scales every vertical offset so the last card's bottom lands on y + maxH. For example, maxH
    // 400, card height 100 and a natural extent of 600 give a = 300 / 500 = 0.6. Horizontal
    // offsets stay unscaled.
    float a = (maxH - c.h()) / (h2 - c.h());
    align(noAnim, backDy * a, dy0 * a, dy * a);
  }

  public void align(boolean noAnim, float backDy, float dy0, float dy) {
    nbackDy = 0;
    ndy0 = 0;
    ndy = 0;

    if (last == 0)
      return;
    float x = this.x;
    float y = this.y;

    if (noAnim) {
      cards(0).animNoDx();
    }
    cards(0).xy(x, y);
    cards(0).dx = 0;
    cards(0).dy = 0;

    // Each step sets where the next card goes, so card 0's face decides the first gap.
    x += (cards(0).isBack()) ? backDx : dx0;
    boolean fst = false;
    if (cards(0).isFront()) {
      y += dy0;
      ndy0++;
      fst = true;
    }
    else if (cards(0).isBack()) {
      y += backDy;
      nbackDy++;
    }
    else {
      y += dy;
      ndy++;
    }

    for (int i = 1; i < last; i++) {
      if (noAnim) {
        cards(i).animNoDx();
      }
      cards(i).xy(x, y);
      cards(i).dx = 0;
      cards(i).dy = 0;

      x += (cards(i).isBack()) ? backDx : dx;
      // Selected cards use the dy0 gap, are left out of the counters and shift by selectedDX.
      if (i >= selectedFrom) {
        y += dy0;
        cards(i).dx = selectedDX();
      }
      else if (!fst && cards(i).isFront()) {
        y += dy0;
        ndy0++;
        fst = true;
      }
      else if (cards(i).isBack()) {
        y += backDy;
        nbackDy++;
      }
      else {
        y += dy;
        ndy++;
      }
    }
  }

  @Override
  public void onActionProc() {
    if (last != 0)
      Engine.addTouchListener(this);
  }

  public void selectFrom(int i) {
    if (i != selectedFrom) {
      selectedFrom = i;
      align(false);
      for (; i < last; i++) {
        // Gives the selected run fresh z values above Card.maxz, in deck order.
        cards(i).z(++Card.maxz);
      }
    }
  }

  public void unSelect() {
    selectedFrom = 1000;
    align(true);
  }

  public void selectFrom(int tx, int ty) {
    // Searching from the top card down means the card drawn on top wins where cards overlap. lastX
    // and lastY anchor the later drag.
    for (int i = last - 1; i >= 0; i--) {
      if (cards(i).hit(tx, ty) && okSelect(i)) {
        lastX = cards(i).x + cards(i).w() / 2;
        lastY = ty;
        selectFrom(i);
        selectionStep = true;
        break;
      }
    }
  }

  public boolean okSelect(int i) {
    return true;
  }

  public boolean onProcessTouchDown(int tx, int ty) {
    if (isEmpty())
      return false;
    if (hit(tx, ty)) {
      clicked = true;
      selectFrom(tx, ty);
      timeTouchDown2 = timeTouchDown1;
      timeTouchDown1 = Clock.t;
      touchX = tx;
      touchY = ty;
    }
    return false;
  }

  public boolean onProcessTouchMove(int tx, int ty) {
    if (isEmpty() || !clicked)
      return false;
    if (hit(tx, ty) && selectionStep) {
      // Example: a move 30 right and 30 down gives 30 > 20, which ends selection. A mostly
      // vertical move keeps reselecting under the finger.
      if (Math.abs(tx - touchX) > Math.abs(ty - touchY) / 1.5f) {
        selectionStep = false;
      }
      else {
        selectFrom(tx, ty);
      }
    }
    else {
      selectionStep = false;
      // Dragged cards keep their laid-out place and are offset by the finger's travel from the
      // anchor, plus selectedDX.
      for (int i = selectedFrom; i < last; i++) {
        cards(i).dx = tx - lastX + selectedDX();
        cards(i).dy = ty - lastY;
      }
    }
    return false;
  }

  protected int selectedDX() {
    return -cards(0).w() / 2;
  }

  public boolean onProcessTouchUp(int tx, int ty) {
    // A double tap needs less than dblTapTime since the previous touch-down and less than
    // dblTapDist of combined movement.
    if (Clock.t - timeTouchDown2 < dblTapTime && Math.abs(touchX - tx) + Math.abs(touchY - ty) < dblTapDist) {
      if (automover != null && automover.automoveDouble(this, tx, ty)) {
        State.step(Game.chrono.time());
        unSelect();
        return false;
      }
    }
    if (Clock.t - timeTouchDown1 < tapTime && Math.abs(touchX - tx) + Math.abs(touchY - ty) < tapDist) {
      if (automover != null && automover.automoveSimple(this, tx, ty)) {
        State.step(Game.chrono.time());
        unSelect();
        return false;
      }
    }
    if (!isEmpty() && !selectionStep && clicked && selectedFrom != 1000) {
      Card clast = lastCard();
      if (clast != null)
        try {
          r2.left = (int) cards(selectedFrom).x();
          r2.top = (int) cards(selectedFrom).y();
          r2.right = (int) clast.x() + clast.w();
          r2.bottom = (int) clast.y() + clast.h();
          for (Deck<?> d : allDecks) {
            if (d != this && d.hit(r2)) {
              // Start indices widen outward from selectedFrom, for example 5, 4, 6, 3, 7, skipping
              // those out of range or moving more than maxMove cards.
              for (int corrige = 0; corrige < size(); corrige++) {
                for (int sens = -1; sens <= 1; sens += 2) {
                  int selFrom = selectedFrom + corrige * sens;
                  if (selFrom < 0 || selFrom >= last || maxMove != -1 && Math.abs(selFrom - last) > maxMove) {
                    continue;
                  }
                  if (d.acceptCards(this, selFrom)) {
                    // Cards are appended in deck order before last is cut, so the run keeps its
                    // order on the target.
                    for (int i = selFrom; i < last; i++) {
                      d.add(cards(i));
                    }
                    last = selFrom;
                    State.step(Game.chrono.time());
                    // leaves all the search loops at once
                    throw null;
                  }
                }
              }
            }
          }
        }
        catch (Exception e) {
        }
    }
    clicked = false;
    unSelect();
    return false;
  }

  @Override
  protected void lostCard(Card c) {
    // Losing a card ends any gesture in progress.
    clicked = false;
  }

}
