/*
 * Base for one card-game screen. Each frame it stamps Clock.t, draws the background, lets every
 * deck render, then draws cards level by level by z, followed by the win node, the time and move
 * counters and an fps readout. Each action tick checks won() and starts the win sequence once;
 * that sequence pauses the shared static chrono, sets isEnded and animates every card. reset and
 * retry block actions while they work. Subclasses supply the background, the win node, the win
 * test and new-game registration.
 */
package com.jalreto.game.cardsLib;

import android.os.SystemClock;
import android.util.Log;

import com.furnace.Engine;
import com.furnace.Layer;
import com.furnace.node.Container;
import com.jalreto.game.lib.GameActivity;
import com.jalreto.game.lib.textSharing.FactoryText;
import com.jalreto.game.lib.textSharing.TextContent;
import com.jalreto.game.lib.transition.TransitionNode;
import com.jalreto.game.lib.transition.TransitionScene;

public abstract class Game<GoodJobNode extends TransitionNode, GameScene extends TransitionScene> extends Container {
  public static FactoryText scoreFactory = new FactoryText(new ChronoStyle());

  public GameScene scene;
  public static Chrono chrono;
  public static State stateToLoad;
  public static boolean isEnded;

  TextContent fpsT;

  boolean wonAnim;

  protected boolean allowAction = false;

  public Game(GameScene scene_) {
    this.scene = scene_;
    chrono = new Chrono();
    goodJobNode = mkGoodJob();
    goodJobNode.hide();
    goodJobNode.setVisible(false);
    infosW = Engine.getVirtualWidth();
    infosM = 0;
    isEnded = false;
  }

  public abstract void registerNewGame();

  public abstract void removeNewGame();

  public abstract void registerWon();

  /**
   * retry restores through State.retry and leaves the chrono alone, while reset zeroes the chrono
   * and calls registerNewGame.
   */
  public void retry() {
    isEnded = false;
    Engine.getTracker().track("Retry/");
    allowAction = false;
    State.retry();
    wonAnim = false;
    if (goodJobNode != null)
      goodJobNode.hide();
    allowAction = true;
  }

  public final void next() {
    State.next();
  }

  public final void back() {
    State.back();
  }

  public void startPause() {
    chrono.pause();
    for (Card c : Card.cards) {
      if (c.anim() != null) {
        c.anim().startPause();
      }
    }
  }

  public void endPause() {
    // The chrono stays stopped after a win, because startWonAnim paused it.
    if (!wonAnim)
      chrono.continue_();
    for (Card c : Card.cards) {
      if (c.anim() != null) {
        c.anim().endPause();
      }
    }
  }

  public abstract Layer getBg();

  public void onRenderProc() {
    getBg().draw();
  }

  public void onRender() {
    try {
      // DeckLine measures tap and double-tap times against this frame timestamp.
      Clock.t = SystemClock.elapsedRealtime();
      onRenderProc();
      for (Deck<?> d : Deck.allDecks)
        d.onRenderProc();
      int z = -1;
      while (true) {
        // Asks Deck.minz for the next z value after z, stopping at -1, and has every deck draw its
        // cards at each value.
        z = Deck.minz(Deck.allDecks, z, Integer.MAX_VALUE);
        if (z == -1)
          break;
        for (Deck<?> d : Deck.allDecks)
          d.onRenderCard(z);
      }
      goodJobNode.onRender();
      if (!goodJobNode.isEnabled()) {
        // Counters are hidden while the win node is enabled. A single counter is centred; two sit
        // at one third and two thirds of infosW from infosM, for example 300 and 600 when infosW
        // is 900.
        if (showTime && !showMoves)
          showTime_(2, 1);
        if (!showTime && showMoves)
          showMoves_(2, 1);
        if (showTime && showMoves) {
          showTime_(3, 1);
          showMoves_(3, 2);
        }
      }
      debug();
      return;
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  protected void debug() {
    int renderFps = Engine.getRenderCounter().getFPS();
    int actionFps = Engine.getActionCounter().getFPS();
    // Rendering fps and action fps, joined by a dash, are drawn at the bottom left each frame.
    fpsT = scoreFactory.make(renderFps + "", "-", actionFps + "");
    fpsT.drawXY(0, (int) (Engine.getVirtualHeight() - fpsT.getHeight()));
  }

  public GoodJobNode goodJobNode;
  boolean showTime;
  boolean showMoves;
  /**
   * Baseline for the counters, 10 scaled units above the bottom; each text is placed its own
   * height above it.
   */
  public float timeY = Engine.getVirtualHeight() - Engine.scalei(10);

  protected void showMoves_(int n, int i) {
    movesText().drawXY((int) (infosM + infosW * i / n - moves.getWidth() / 2f), (int) (timeY - moves.getHeight()));
  }

  protected void showTime_(int n, int i) {
    chronoText().drawXY((int) (infosM + infosW * i / n - time.getWidth() / 2f), (int) (timeY - time.getHeight()));
  }

  public float infosW;

  public float infosM;
  TextContent time;

  public TextContent chronoText() {
    String text = chrono.getText();
    // Rebuilds the text only when the chrono string changes, so a steady value reuses the cached
    // TextContent.
    if (time == null || !time.getText().equals(text)) {
      time = scoreFactory.make(text);
    }
    return time;
  }

  TextContent moves;

  public TextContent movesText() {
    String text = State.moves() + "";
    // Same caching as chronoText, keyed on the move count.
    if (moves == null || !moves.getText().equals(text)) {
      moves = scoreFactory.make(text);
    }
    return moves;
  }

  public abstract GoodJobNode mkGoodJob();

  protected abstract boolean won();

  public void onActionProc() {
    goodJobNode.onAction();
    // wonAnim keeps the win sequence from running more than once; reset and retry clear it.
    if (won() && !wonAnim) {
      startWonAnim();
    }
  }

  public void startWonAnim() {
    chrono.pause();
    isEnded = true;
    Engine.getTracker().track("Won/");
    registerWon();
    goodJobNode.showIn(2000);
    GameActivity.wonAGame();
    ((GameActivity) Engine.getActivity()).showAsk4Rate_modulo();
    State.remove();
    wonAnim = true;
    long delay = 500;
    for (Deck<?> deck : Deck.allDecks) {
      // Each deck gets one amplitude from 1 up to 1.2 with a random sign. Every card starts 80
      // after the previous one, so 52 cards end at 500 + 51 * 80 = 4580.
      float num_amp = 1 + (float) Math.random() * 0.2f;
      float a = num_amp * (Math.random() > .5 ? -1 : 1);
      for (Card c : deck) {
        c.addAnim(new WonAnim(delay, a, c));
        delay += 80;
      }
    }
    // (delay - 500) / 80 equals the number of cards given a win animation.
    Log.d("Alex", "nbr = " + (delay - 500) / 80);
  }

  public abstract void settings();

  public void reset() {
    if (Engine.getTracker() != null)
      Engine.getTracker().track("NewGame/");
    // allowAction stays false while the new deal is registered.
    allowAction = false;
    chrono.reset();
    if (goodJobNode != null)
      goodJobNode.hide();
    registerNewGame();
    wonAnim = false;
    allowAction = true;
    isEnded = false;
  }

  public void showTime() {
    this.showTime = true;
  }

  public void hideTime() {
    this.showTime = false;
  }

  public void showTime(boolean showTime) {
    this.showTime = showTime;
  }

  public void hideMoves() {
    this.showMoves = false;
  }

  public void showMoves() {
    this.showMoves = true;
  }

  public void showMoves(boolean showMoves) {
    this.showMoves = showMoves;
  }

}
