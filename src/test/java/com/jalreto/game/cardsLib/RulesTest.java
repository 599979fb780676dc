/*
 * Tests the pile rule classes on hand-built DeckLine piles, along with the auto-movers, three
 * shuffles, and the guards in Deck and State.load. In the card codes, the suffix letter's place in
 * "pctd" is taken as a Famille ordinal: p, c, t and d are ordinals 0 to 3. The second argument of
 * acceptCards is the index of the first card taken from the given pile. For example, with "5c 4p",
 * index 1 takes 4p alone.
 */
package com.jalreto.game.cardsLib;

import static com.jalreto.game.cardsLib.Solitaire.card;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.furnace.Engine;
import com.jalreto.game.lib.EArrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@Config(application = Solitaire.App.class)
public class RulesTest {

	@Before
	public void start() {
		// Setting up the fixture activity runs Solitaire.App, which gives Engine its context for
		// the preferences State.load reads.
		Robolectric.buildActivity(Solitaire.Act.class).setup();
	}

	/** A column of the given cards ("5d" is the 5 of Carreau), face up unless listed in back. */
	static <R extends DeckRules> DeckLine<R> line(R rules, String cards, int back) {
		// Same pile geometry as the fixture's columns.
		DeckLine<R> d = new DeckLine<R>(rules, 19, 0, 15, 0, 15);
		int i = 0;
		for (String s : cards.split(" ")) {
			if (s.isEmpty())
				continue;
			// For example, "13p" gives value 13, and p at index 0 gives Famille.values()[0].
			Card c = card(Integer.parseInt(s.substring(0, s.length() - 1)), Famille.values()["pctd".indexOf(s.charAt(s.length() - 1))]);
			d.add(c);
			// The first back cards are face down. For example, back 1 on "5d 4t 3c" turns only 5d
			// down.
			if (i++ < back)
				c.showBack();
			else
				c.showFront();
		}
		d.align();
		return d;
	}

	@Test
	public void columnRulesCheckTheWholeRun() {
		Rules7Decks r = new Rules7Decks();
		DeckLine<Rules7Decks> empty = line(r, "", 0);
		// 8 onto the jack of 11t is refused because it is not one lower.
		assertFalse(line(r, "13p 12c 11t", 0).acceptCards(line(r, "8d", 0), 0));
		assertTrue(empty.acceptCards(line(r, "5d 4t 3c", 1), 1));
		// With back 2, 4t itself is face down, so the run from index 1 is refused.
		assertFalse(empty.acceptCards(line(r, "5d 4t 3c", 2), 1));
		assertFalse(empty.acceptCards(line(r, "4t 3p", 0), 0));
		// 4t with 3p fails on colour, since both are black. 4t with 2d fails because it skips a
		// value.
		assertFalse(empty.acceptCards(line(r, "4t 2d", 0), 0));
		r.onlyKing = true;
		// With onlyKing, an empty column takes only a run that starts with a king. A column that
		// holds a card still takes the usual descending card.
		assertTrue(empty.acceptCards(line(r, "13p 12c", 0), 0));
		assertFalse(empty.acceptCards(line(r, "12c", 0), 0));
		assertTrue(line(r, "9c", 0).acceptCards(line(r, "8p 7d", 0), 0));
	}

	@Test
	public void foundationRulesTakeOneCardOfTheSuitUp() {
		RulesAsDecks r = new RulesAsDecks();
		// An empty foundation takes only an ace. After that it takes the next value of the same
		// suit, one card at a time.
		assertTrue(line(r, "", 0).acceptCards(line(r, "1c", 0), 0));
		assertFalse(line(r, "", 0).acceptCards(line(r, "2c", 0), 0));
		assertTrue(line(r, "1c", 0).acceptCards(line(r, "2c", 0), 0));
		assertFalse(line(r, "1c", 0).acceptCards(line(r, "2d", 0), 0));
		assertFalse(line(r, "1c", 0).acceptCards(line(r, "2c 9p", 0), 0));
	}

	@Test
	public void otherRules() {
		DeckLine<TasRules> tas = line(new TasRules(), "", 0);
		assertFalse(tas.acceptCards(line(new TasRules(), "1c", 0), 0));
		OneCardRule one = new OneCardRule();
		// OneCardRule takes a single card, 4p from index 1, on the empty pile. It refuses the
		// two-card run from index 0, and it also refuses 4p onto 9d.
		assertTrue(line(one, "", 0).acceptCards(line(one, "5c 4p", 0), 1));
		assertFalse(line(one, "", 0).acceptCards(line(one, "5c 4p", 0), 0));
		assertFalse(line(one, "9d", 0).acceptCards(line(one, "4p", 0), 0));
		// TwoRules accepts only what both rules accept: 13c passes onlyKing, and 12c does not.
		// canPop follows the disabled inner rule, and enable on the pair turns the inner rule back
		// on.
		TwoRules<OneCardRule, Rules7Decks> two = new TwoRules<OneCardRule, Rules7Decks>(one, new Rules7Decks());
		two.r2.onlyKing = true;
		assertTrue(line(two, "", 0).acceptCards(line(two, "13c", 0), 0));
		assertFalse(line(two, "", 0).acceptCards(line(two, "12c", 0), 0));
		assertTrue(two.canPop());
		one.disable();
		assertFalse(two.canPop());
		two.enable();
		assertTrue(one.canPop());
		// A disabled pile gives nothing to the auto-mover.
		DeckLine<RulesAsDecks> f = line(new RulesAsDecks(), "", 0);
		DeckLine<Rules7Decks> c = line((Rules7Decks) new Rules7Decks().disable(), "1p", 0);
		assertFalse(new AutoMoverLastCardToDecks(new Deck<?>[] { f }, true).automoveSimple(c, 0, 0));
	}

	@Test
	public void pressedCardMovesWithTheCardsOnIt() {
		DeckLine<Rules7Decks> from = line(new Rules7Decks(), "5d 4t 3c", 1);
		DeckLine<Rules7Decks> to = line(new Rules7Decks(), "5c", 0);
		AutoMoverPressedCardToDecks m = new AutoMoverPressedCardToDecks(new Deck<?>[] { from, to }, true);
		// The press at y 5 lands on the face-down 5d and moves nothing. At y 20 it lands on 4t,
		// which carries 3c with it onto 5c, leaving only 5d behind.
		assertFalse(m.automoveDouble(from, 20, 20));
		assertFalse(m.automoveSimple(from, 20, 5));
		assertTrue(m.automoveSimple(from, 20, 20));
		assertEquals(1, from.size());
		assertSame(card(3, Famille.Coeur), to.lastCard());
		assertSame(to, card(4, Famille.Trefle).myDeck);
		assertSame(to, card(3, Famille.Coeur).myDeck);
	}

	@Test
	public void shufflesReachEveryOrder() {
		// Three items have 3! = 6 orders. Over 300 shuffles, each method must produce all six. The
		// deck uses a Random seeded with 1, so its run repeats exactly.
		HashSet<String> deckOrders = new HashSet<String>(), arrayOrders = new HashSet<String>();
		HashSet<String> doubleOrders = new HashSet<String>(), floatOrders = new HashSet<String>();
		Random r = new Random(1);
		for (int i = 0; i < 300; i++) {
			Deck<TasRules> d = line(new TasRules(), "1p 2p 3p", 0);
			Integer[] a = { 1, 2, 3 };
			double[] ds = { 1, 2, 3 };
			float[] fs = { 1, 2, 3 };
			d.shuffle(r);
			// Only the first three entries of cards() are compared.
			deckOrders.add(Arrays.toString(Arrays.copyOf(d.cards(), 3)));
			EArrays.shuffle(a);
			arrayOrders.add(Arrays.toString(a));
			EArrays.shuffle(ds);
			doubleOrders.add(Arrays.toString(ds));
			EArrays.shuffle(fs);
			floatOrders.add(Arrays.toString(fs));
		}
		assertEquals(6, deckOrders.size());
		assertEquals(6, arrayOrders.size());
		assertEquals(6, doubleOrders.size());
		assertEquals(6, floatOrders.size());
	}

	@Test
	public void pilesAndSavesRefuseWhatIsNotThere() {
		Deck<TasRules> d = line(new TasRules(), "1p", 0);
		try {
			// Asking for more cards than the pile holds throws, with the message checked below.
			d.cards(1);
			throw new AssertionError();
		} catch (RuntimeException e) {
			assertEquals("size is 1 or you want to get 1", e.getMessage());
		}
		assertSame(card(1, Famille.Pique), d.pop());
		// Pop on an empty pile gives null rather than throwing, and so does lastCard.
		assertNull(d.pop());
		assertNull(d.lastCard());
		assertEquals(26, card(1, Famille.Trefle).num());
		assertTrue(State.load() != null);
		// A base64 string that is not a save, and then a string that is not base64 at all, each
		// make load return null instead of throwing.
		PreferenceManager.getDefaultSharedPreferences(Engine.getContext()).edit().putString("SAVE", "bm90IGEgZ2FtZQ==").commit();
		assertNull(State.load());
		PreferenceManager.getDefaultSharedPreferences(Engine.getContext()).edit().putString("SAVE", "not base64!").commit();
		assertNull(State.load());
	}
}
