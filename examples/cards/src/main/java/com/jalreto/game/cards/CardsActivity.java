package com.jalreto.game.cards;

import com.jalreto.game.lib.GameActivity;
import com.jalreto.game.lib.Resources;

/** The launcher: the library's game activity with this game's resources and links. */
public class CardsActivity extends GameActivity {

	public int ask4rate_num() {
		return 3;
	}

	public String getShareFacebookUrl() {
		return "https://www.facebook.com/ExamplePublisher";
	}

	public String getShareUrl() {
		return "https://example.com/klondike";
	}

	public Resources getRResources() {
		return new Resources(R.class);
	}
}
