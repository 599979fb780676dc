/*
 * Plays the Solitaire fixture through real touch events and checks the card library's behavior. It
 * covers column and foundation moves, stock dealing and recycling, double-tap auto-move, undo,
 * redo and retry through State, restoring a save, the chrono during pauses, and the win path.
 * Every test starts from the same fixed deal: column 0 is Q♦ down and 2♥ up, column 1 is K♠ down
 * and 3♣ up, and column 2 is 5♦ down and A♠ up. Columns sit at x 10, 60 and 110 from y 100,
 * foundations at x 10 to 160 on y 10, and the stock at x 265.
 */
package com.jalreto.game.cardsLib;

import static com.jalreto.game.cardsLib.Solitaire.card;
import static com.jalreto.game.cardsLib.Solitaire.drag;
import static com.jalreto.game.cardsLib.Solitaire.frames;
import static com.jalreto.game.cardsLib.Solitaire.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.furnace.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Solitaire.App.class)
public class GameTest {
	ActivityController<Solitaire.Act> controller;
	Solitaire g;

	@Before
	public void start() {
		// wins is static, so it is zeroed before the activity, and the fixture's new game is
		// created.
		Solitaire.wins = 0;
		controller = Robolectric.buildActivity(Solitaire.Act.class).setup();
		g = Solitaire.game;
		frames(40);
	}

	SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(Engine.getContext());
	}

	@Test
	public void columnTakesOnlyAlternatingDescendingCards() {
		// Drags 2♥ from column 0 onto 3♣ in column 1: red on black, one lower. This counts as one
		// move.
		drag(30, 150, 80, 150);
		assertSame(card(2, Famille.Coeur), g.cols.get(1).lastCard());
		assertEquals(1, g.cols.get(0).size());
		assertEquals(1, State.moves());
		// 2♥ onto A♠ is refused, and so is 3♣ with 2♥ on it.
		drag(80, 180, 130, 180);
		assertEquals(3, g.cols.get(1).size());
		assertEquals(2, g.cols.get(2).size());
		assertEquals(1, State.moves());
	}

	@Test
	public void foundationTakesTheAceFirst() {
		// Dropping 2♥ on the empty second foundation is refused, since an empty foundation takes
		// only an ace.
		drag(30, 150, 70, 40);
		assertTrue(g.found.get(0).isEmpty() && g.found.get(1).isEmpty());
		assertEquals(2, g.cols.get(0).size());
		drag(130, 150, 30, 40);
		assertSame(card(1, Famille.Pique), g.found.get(0).lastCard());
		// The card's myDeck follows it to the foundation it now sits on.
		assertSame(g.found.get(0), card(1, Famille.Pique).myDeck);
		assertEquals(1, g.cols.get(2).size());
	}

	@Test
	public void stockDealsItsNumberThenTakesTheWasteBack() {
		Card first = g.stock.lastCard();
		// The stock deals two cards per touch (setNum(2)) and holds 46 cards. The first touch
		// moves 2, and 22 more touches move the other 44, leaving the stock empty.
		touch(MotionEvent.ACTION_DOWN, 285, 40);
		assertEquals(2, g.waste.size());
		assertSame(first, g.waste.firstCard());
		assertTrue(first.isFront());
		for (int i = 0; i < 22; i++)
			touch(MotionEvent.ACTION_DOWN, 285, 40);
		assertTrue(g.stock.isEmpty());
		assertEquals(46, g.waste.size());
		// A touch on the empty stock takes all 46 waste cards back. The first dealt card ends on
		// top again, face down.
		touch(MotionEvent.ACTION_DOWN, 285, 40);
		assertEquals(46, g.stock.size());
		assertTrue(g.waste.isEmpty());
		assertSame(first, g.stock.lastCard());
		assertTrue(first.isBack());
	}

	@Test
	public void doubleTapSendsTheLastCardToAFoundation() {
		// Two down/up pairs, each touch followed by 40 ms, make a double tap. It sends A♠, column
		// 2's last card, to the first foundation as a single move.
		for (int i = 0; i < 2; i++) {
			touch(MotionEvent.ACTION_DOWN, 130, 150);
			touch(MotionEvent.ACTION_UP, 130, 150);
		}
		assertSame(card(1, Famille.Pique), g.found.get(0).lastCard());
		assertEquals(1, g.cols.get(2).size());
		assertEquals(1, State.moves());
	}

	@Test
	public void undoRedoAndRetry() {
		drag(30, 150, 80, 150);
		// After one move, back leaves no earlier step but one to redo. Retry restores the deal and
		// clears both the history and the move count.
		g.back();
		assertSame(card(2, Famille.Coeur), g.cols.get(0).lastCard());
		assertEquals(2, g.cols.get(1).size());
		assertTrue(State.hasNext());
		assertFalse(State.hasBack());
		g.next();
		assertSame(card(2, Famille.Coeur), g.cols.get(1).lastCard());
		g.retry();
		assertEquals(2, g.cols.get(0).size());
		assertSame(card(3, Famille.Trefle), g.cols.get(1).lastCard());
		assertEquals(0, State.moves());
		assertFalse(State.hasBack() || State.hasNext());
	}

	@Test
	public void savedGameComesBackAfterANewStart() {
		drag(30, 150, 80, 150);
		// The new activity's App.getRoot reads the save through State.load, and registerNewGame
		// applies it instead of dealing. As a result the moved 2♥, the face-down K♠ and the move
		// count all return.
		controller.pause().stop().destroy();
		Robolectric.buildActivity(Solitaire.Act.class).setup();
		g = Solitaire.game;
		assertEquals(3, g.cols.get(1).size());
		assertSame(card(2, Famille.Coeur), g.cols.get(1).lastCard());
		assertTrue(card(13, Famille.Pique).isBack());
		assertEquals(46, g.stock.size());
		assertEquals(1, State.moves());
	}

	@Test
	public void chronoStopsDuringAPause() {
		// frames takes milliseconds here, so chrono time is in ms. The 2000 ms spent paused must
		// not count, and the 1000 ms after endPause count within 50.
		frames(1000);
		g.startPause();
		long t = Game.chrono.time();
		assertTrue(t >= 1000);
		frames(2000);
		assertEquals(t, Game.chrono.time());
		g.endPause();
		frames(1000);
		assertEquals(t + 1000, Game.chrono.time(), 50);
		// About two seconds of play shows as "0:0" followed by one digit of seconds.
		assertTrue(Game.chrono.getText().startsWith("0:0"));
	}

	/**
	 * Empties every pile and fills each foundation ace to king of its own Famille, so won() sees
	 * four 13-card foundations. The 40 ms then let the game notice the win.
	 */
	void winByHand() {
		for (Deck<?> d : Deck.allDecks)
			d.clear();
		for (Famille f : Famille.values())
			for (int v = 1; v <= 13; v++)
				g.found.get(f.ordinal()).add(card(v, f));
		frames(40);
	}

	@Test
	public void winAnimatesCountsAndClearsTheSave() {
		// A save already exists right after the deal.
		assertTrue(prefs().contains("SAVE"));
		winByHand();
		assertEquals(1, Solitaire.wins);
		assertEquals(1, prefs().getInt("prefGameCount", 0));
		assertFalse(prefs().contains("SAVE"));
		assertTrue(card(7, Famille.Coeur).anim() instanceof WonAnim);
		assertFalse(Game.chrono.active());
		assertFalse(g.goodJobNode.isEnabled());
		// The good-job node turns on only after the win animation has run for 3000 ms.
		frames(3000);
		assertTrue(g.goodJobNode.isEnabled());
		// A retried deal plays again: its clock runs after a pause, and it can be won again.
		g.retry();
		// Retry brings back the fixed deal, whose column 2 holds two cards.
		assertEquals(2, g.cols.get(2).size());
		g.startPause();
		g.endPause();
		long t = Game.chrono.time();
		frames(500);
		assertTrue(Game.chrono.time() > t);
		winByHand();
		assertEquals(2, Solitaire.wins);
	}
}
