/*
 * Sets up the card game's application. getRoot puts the card pictures and the flip and move sounds
 * into the card library's shared static fields, then builds the table scene. It puts a Klondike
 * game on that table, resets the game and returns the table as the root scene. The other overrides
 * return fixed values: debug messages off and "klondike" as the analytics channel.
 */
package com.jalreto.game.cards;

import com.furnace.Engine;
import com.furnace.Layer;
import com.furnace.Sound;
import com.furnace.node.Scene;
import com.jalreto.game.cardsLib.CardsLayers;
import com.jalreto.game.cardsLib.CardsSnds;
import com.jalreto.game.cardsLib.LayerRes;
import com.jalreto.game.lib.GameApplication;
import com.jalreto.game.lib.LayersUtils;

/** The application: sets the card pictures and sounds, then deals a game on the table. */
public class CardsApp extends GameApplication {

	public boolean getDebugToolMessage() {
		return false;
	}

	public String getAnalyticsChannel() {
		return "klondike";
	}

	public String mmusiaRefComplement() {
		return "klondike";
	}

	public Scene getRoot() {
		CardsLayers.l = new Art();
		CardsSnds.snd_flip = new Sound(R.raw.flip);
		CardsSnds.snd_move = new Sound(R.raw.move);
		Table table = new Table();
		Klondike game = new Klondike(table);
		table.addChild(game);
		game.reset();
		return table;
	}

	/** The card pictures: one face per suit (the rank is written on it), the back, the empty pile. */
	static class Art implements LayerRes {
		/**
		 * Each picture is loaded once, when Art is built, and its getter returns that same Layer
		 * on every call.
		 */
		final Layer pic = card(R.drawable.card_pic), trefle = card(R.drawable.card_trefle),
				coeur = card(R.drawable.card_coeur), carreau = card(R.drawable.card_carreau),
				bottom = card(R.drawable.card_bottom), gray = card(R.drawable.card_gray),
				back = card(R.drawable.card_back);

		/**
		 * Sizes a picture to 40 by 56 design units. Klondike places piles at x = 4 + 45 * col, so
		 * neighbouring cards keep a 5-unit gap: column 1 spans 49 to 89 and column 2 starts at 94.
		 */
		static Layer card(int res) {
			return LayersUtils.dimLayer(res, Engine.scalei(40), Engine.scalei(56));
		}

		public Layer getPic() {
			return pic;
		}

		public Layer getTrefle() {
			return trefle;
		}

		public Layer getCoeur() {
			return coeur;
		}

		public Layer getCarreau() {
			return carreau;
		}

		public Layer getCardBottom() {
			return bottom;
		}

		public Layer getCardBlack() {
			return gray;
		}

		public Layer getCardBack() {
			return back;
		}
	}
}
