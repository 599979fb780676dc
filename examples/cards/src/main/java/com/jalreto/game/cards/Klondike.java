package com.jalreto.game.cards;

import com.furnace.Engine;
import com.furnace.Layer;
import com.jalreto.game.cardsLib.AutoMoverLastCardToDecks;
import com.jalreto.game.cardsLib.Card;
import com.jalreto.game.cardsLib.Deck;
import com.jalreto.game.cardsLib.Deck3;
import com.jalreto.game.cardsLib.DeckLine;
import com.jalreto.game.cardsLib.DeckPioche;
import com.jalreto.game.cardsLib.Famille;
import com.jalreto.game.cardsLib.Game;
import com.jalreto.game.cardsLib.Rules7Decks;
import com.jalreto.game.cardsLib.RulesAsDecks;
import com.jalreto.game.cardsLib.State;
import com.jalreto.game.cardsLib.TasRules;
import com.jalreto.game.lib.LayersUtils;

import java.util.Random;

/**
 * Klondike: the stock deals one card at a time to the waste; the four foundations take each suit
 * from the ace up; the seven columns take alternating colours downward and a king when empty. A tap
 * on a column or the waste sends its top card to a foundation that takes it.
 */
public class Klondike extends Game<GoodJob, Table> {
	/** Shuffles the deals; a fixed seed here gives the same deals again. */
	public static Random random = new Random();

	final DeckPioche stock;
	final Deck3<TasRules> waste;
	final Deck<?>[] foundations = new Deck<?>[4];
	final DeckLine<?>[] columns = new DeckLine<?>[7];
	final Layer bg = LayersUtils.dimLayer(R.drawable.table, Engine.getVirtualWidth(), Engine.getVirtualHeight());

	public Klondike(Table table) {
		super(table);
		// State finds the piles by their place in Deck.allDecks, so they are always built in this order.
		Deck.cleanDecks();
		waste = place(new Deck3<TasRules>("waste", 24, new TasRules()), 1, 8);
		stock = place(new DeckPioche(52, waste), 0, 8);
		for (int i = 0; i < 4; i++)
			foundations[i] = place(new DeckLine<RulesAsDecks>(new RulesAsDecks(), 13, 0, 0, 0, 0), 3 + i, 8);
		AutoMoverLastCardToDecks toFoundations = new AutoMoverLastCardToDecks(foundations, true);
		waste.setAutoMover(toFoundations);
		for (int i = 0; i < 7; i++) {
			DeckLine<Rules7Decks> column = new DeckLine<Rules7Decks>(new Rules7Decks(), 19, 0, Engine.scalei(20), 0, Engine.scalei(20));
			column.rules.onlyKing = true;
			column.backDy = Engine.scalei(8);
			column.setMaxHeight(Engine.scalei(380));
			column.setAutoMover(toFoundations);
			columns[i] = place(column, i, 76);
		}
		showTime();
		showMoves();
	}

	/** Puts the pile in column col of the table, y design units down, and lets it act. */
	<D extends Deck<?>> D place(D pile, int col, int y) {
		pile.x = Engine.scalei(4 + 45 * col);
		pile.y = Engine.scalei(y);
		addChild(pile);
		return pile;
	}

	@Override
	public void registerNewGame() {
		for (Deck<?> d : Deck.allDecks)
			d.clear();
		try {
			for (Famille f : Famille.values())
				for (int v = 1; v <= 13; v++) {
					Card c = Card.get(v, f);
					c.showBack();
					stock.add(c);
				}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		stock.shuffle(random);
		// Row by row: column i gets i + 1 cards, the last one face up.
		for (int row = 0; row < 7; row++)
			for (int i = row; i < 7; i++) {
				Card c = stock.pop();
				if (i == row)
					c.showFront();
				columns[i].add(c);
			}
		State.reset(0, 0);
	}

	/** A column whose top card is face down turns it up. */
	@Override
	public void onActionProc() {
		super.onActionProc();
		for (DeckLine<?> column : columns)
			if (!column.isEmpty() && column.lastCard().isBack())
				column.lastCard().showFront();
	}

	@Override
	protected boolean won() {
		int n = 0;
		for (Deck<?> f : foundations)
			n += f.size();
		return n == 52;
	}

	@Override
	public Layer getBg() {
		return bg;
	}

	@Override
	public GoodJob mkGoodJob() {
		return new GoodJob();
	}

	/** No frame counter on the table. */
	@Override
	protected void debug() {
	}

	@Override
	public void removeNewGame() {
	}

	@Override
	public void registerWon() {
	}

	@Override
	public void settings() {
	}
}
