package com.jalreto.game.cards;

import com.furnace.Engine;
import com.jalreto.game.lib.transition.TransitionScene;

/** The one scene: the card table. The back key quits. */
public class Table extends TransitionScene {

	public void goBack() {
		Engine.Quit();
	}

	public void transition(float f) {
	}
}
