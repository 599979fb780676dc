/*
 * A small card game built on the cardsLib library for the tests to drive. App.getRoot sets
 * placeholder card layers and sounds, reads any save into Game.stateToLoad, then builds the Table
 * and the Solitaire and resets it. The constructor lays out the piles, and registerNewGame either
 * applies the loaded state or deals the fixed hand and fills the stock. Act supplies activity
 * settings and a Resources that serves strings from STRINGS. The static frames, touch and drag
 * helpers advance the Robolectric main looper and send touches scaled from virtual coordinates.
 */
package com.jalreto.game.cardsLib;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.furnace.Engine;
import com.furnace.Layer;
import com.furnace.Sound;
import com.furnace.node.Scene;
import com.jalreto.game.lib.GameActivity;
import com.jalreto.game.lib.GameApplication;
import com.jalreto.game.lib.Resources;
import com.jalreto.game.lib.transition.TransitionNode;
import com.jalreto.game.lib.transition.TransitionScene;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A small solitaire joined to the library as a caller would: waste, stock, four foundations and
 * three columns dealt the same way each time (Q♦ 2♥, K♠ 3♣, 5♦ A♠, the first card face down).
 */
public class Solitaire extends Game<Solitaire.GoodJob, Solitaire.Table> {
	/**
	 * Set by App.getRoot each time an activity is set up, and read by the tests after setup.
	 */
	public static Solitaire game;
	/**
	 * Counts registerWon calls; GameTest zeroes it before each test.
	 */
	public static int wins;

	public final Deck3<TasRules> waste;
	public final DeckPioche stock;
	public final List<DeckLine<RulesAsDecks>> found = new ArrayList<DeckLine<RulesAsDecks>>();
	public final List<DeckLine<Rules7Decks>> cols = new ArrayList<DeckLine<Rules7Decks>>();

	public Solitaire(Table t) {
		super(t);
		Deck.cleanDecks();
		waste = new Deck3<TasRules>("waste", 52, new TasRules());
		stock = new DeckPioche(52, waste);
		// Each stock touch moves two cards to the waste, as GameTest checks.
		stock.setNum(2);
		place(waste, 210, 10);
		place(stock, 265, 10);
		// Foundations sit at x 10, 60, 110 and 160 on y 10. The columns below sit at x 10, 60 and
		// 110 from y 100.
		for (int i = 0; i < 4; i++)
			found.add(place(new DeckLine<RulesAsDecks>(new RulesAsDecks(), 13, 0, 0, 0, 0), 10 + 50 * i, 10));
		for (int i = 0; i < 3; i++) {
			DeckLine<Rules7Decks> c = place(new DeckLine<Rules7Decks>(new Rules7Decks(), 19, 0, 15, 0, 15), 10 + 50 * i, 100);
			// Each column's last card can be auto-moved to any of the four foundations.
			c.setAutoMover(new AutoMoverLastCardToDecks(found.toArray(new Deck<?>[4]), false));
			cols.add(c);
		}
		showTime();
		showMoves();
	}

	<D extends Deck<?>> D place(D d, float x, float y) {
		d.x = x;
		d.y = y;
		addChild(d);
		return d;
	}

	public static Card card(int v, Famille f) {
		try {
			return Card.get(v, f);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void registerNewGame() {
		for (Deck<?> d : Deck.allDecks)
			d.clear();
		// A loaded save replaces the deal and is then dropped, so the next new game or retry deals
		// fresh.
		if (stateToLoad != null) {
			stateToLoad.apply(true);
			State.reset(stateToLoad.elapsedTime, stateToLoad.moves);
			stateToLoad = null;
			return;
		}
		// Pairs of value and Famille ordinal. Card i goes to column i / 2, face down when i is
		// even. For example, i = 0 gives value 12 with ordinal 3, face down in column 0.
		int[] deal = { 12, 3, 2, 1, 13, 0, 3, 2, 5, 3, 1, 0 };
		List<Card> dealt = new ArrayList<Card>();
		for (int i = 0; i < 6; i++) {
			Card c = card(deal[2 * i], Famille.values()[deal[2 * i + 1]]);
			dealt.add(c);
			cols.get(i / 2).add(c);
			if (i % 2 == 0)
				c.showBack();
			else
				c.showFront();
		}
		// The 46 cards not dealt go to the stock face down, ace to king for each Famille in turn.
		for (Famille f : Famille.values())
			for (int v = 1; v <= 13; v++)
				if (!dealt.contains(card(v, f))) {
					stock.add(card(v, f));
					card(v, f).showBack();
				}
		// Time and move count start at zero for a fresh deal.
		State.reset(0, 0);
	}

	@Override
	public void removeNewGame() {
	}

	@Override
	public void registerWon() {
		wins++;
	}

	@Override
	public Layer getBg() {
		return solid(0xff106010, 320, 480);
	}

	@Override
	public GoodJob mkGoodJob() {
		return new GoodJob();
	}

	@Override
	protected boolean won() {
		// The game is won only when all four foundations hold 13 cards.
		for (Deck<?> d : found)
			if (d.size() != 13)
				return false;
		return true;
	}

	@Override
	public void settings() {
	}

	/**
	 * A plain layer of one colour, used for the background and the card faces.
	 */
	public static Layer solid(int color, int w, int h) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return Layer.createFromBitmap(b);
	}

	/** Runs the engine's frames for ms. */
	public static void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** A touch on the screen at virtual (x, y), then a frame. */
	public static void touch(int action, int x, int y) {
		// The engine's view is the content's first child. Virtual coordinates are scaled by view
		// size over virtual size, with 0.5 added to aim at a unit's centre. For example, on a view
		// twice the virtual width, x 30 becomes 61 px. Each touch is followed by 40 ms of frames.
		View v = ((ViewGroup) Engine.getActivity().findViewById(android.R.id.content)).getChildAt(0);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (x + .5f) * v.getWidth() / Engine.getVirtualWidth(),
				(y + .5f) * v.getHeight() / Engine.getVirtualHeight(), 0));
		frames(40);
	}

	/**
	 * A drag is a down, one move straight to the end point, and an up: three touches, 120 ms in
	 * all.
	 */
	public static void drag(int x0, int y0, int x1, int y1) {
		touch(MotionEvent.ACTION_DOWN, x0, y0);
		touch(MotionEvent.ACTION_MOVE, x1, y1);
		touch(MotionEvent.ACTION_UP, x1, y1);
	}

	public static class App extends GameApplication {
		public boolean getDebugToolMessage() {
			return false;
		}

		public String getAnalyticsChannel() {
			return "test";
		}

		public String mmusiaRefComplement() {
			return "";
		}

		/**
		 * Layers, sounds and stateToLoad are set before the game is created and reset, because
		 * registerNewGame reads stateToLoad.
		 */
		public Scene getRoot() {
			CardsLayers.l = new Layers();
			CardsSnds.snd_flip = CardsSnds.snd_move = new Sound(0);
			Game.stateToLoad = State.load();
			Table t = new Table();
			t.addChild(game = new Solitaire(t));
			game.reset();
			return t;
		}
	}

	public static class Act extends GameActivity {
		/**
		 * Static, so a test can change how often the rating prompt is asked for.
		 */
		public static int askEvery = 5;

		public int ask4rate_num() {
			return askEvery;
		}

		public String getShareFacebookUrl() {
			return "http://fb.example/solitaire";
		}

		public String getShareUrl() {
			return "http://example.com/solitaire";
		}

		/** Strings from the test; layouts, ids and drawables by name from the packaged resources. */
		public Resources getRResources() {
			// Ids are looked up by name and type in the app's own package. Strings come from
			// STRINGS, and an unknown key is returned as is.
			return new Resources(Object.class) {
				public int getIntResources(String path, String key) {
					Context c = Act.this;
					return c.getResources().getIdentifier(key, path, c.getPackageName());
				}

				public String getResources(String key) {
					return STRINGS.containsKey(key) ? STRINGS.get(key) : key;
				}
			};
		}
	}

	/**
	 * The %s placeholders in these strings are left for the library to fill.
	 */
	static final HashMap<String, String> STRINGS = new HashMap<String, String>();
	static {
		STRINGS.put("about_title", "About %s");
		STRINGS.put("app_name", "Solitaire");
		STRINGS.put("about", "v¤1¤ ¤3¤¤4¤ ¤5¤");
		STRINGS.put("res_share_title", "Share %s");
		STRINGS.put("res_share_txt", "Play %s: %s");
		STRINGS.put("ask4rate_text", "Rate %s?");
	}

	static class Layers implements LayerRes {
		/**
		 * Every suit and the picture cards share one white face, and the backs share one blue
		 * layer. getCardBottom and getCardBlack build a new layer on each call.
		 */
		final Layer face = solid(0xffffffff, 40, 60), back = solid(0xff2040c0, 40, 60);

		public Layer getPic() {
			return face;
		}

		public Layer getTrefle() {
			return face;
		}

		public Layer getCoeur() {
			return face;
		}

		public Layer getCarreau() {
			return face;
		}

		public Layer getCardBottom() {
			return solid(0xff0c400c, 40, 60);
		}

		public Layer getCardBlack() {
			return solid(0x80000000, 40, 60);
		}

		public Layer getCardBack() {
			return back;
		}
	}

	public static class Table extends TransitionScene {
		public int backs;

		public void goBack() {
			backs++;
		}

		public void transition(float f) {
		}

		/**
		 * No transition runs: go only records the target and disables the table, and goBack only
		 * counts calls.
		 */
		public void go(Scene s) {
			target = s;
			setEnabled(false);
		}
	}

	/**
	 * Its transition does nothing. GameTest reads only whether the node is enabled.
	 */
	public static class GoodJob extends TransitionNode {
		public GoodJob() {
			super("goodJob");
		}

		public void transition(float f) {
		}
	}
}
