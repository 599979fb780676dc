package com.jalreto.game.Galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.engine.Game;

import org.junit.Test;

/** The options screen: its toggles, kept after a restart, and its slide-out. */
public class OptionsTest extends Player {

	@Test
	public void eachOptionToggledIsKeptAfterARestart() {
		start();
		go(280, 430);
		assertTrue(Game.getCurrentStage() instanceof StageOptions);
		tap(251, 61); // music off
		tap(251, 141); // sound off
		tap(251, 221); // vibration off
		tap(181, 301); // lock on
		assertFalse(App.musicMenu.isPlaying());
		for (int i = 0; i < 2; i++) {
			assertFalse(Game.getMusicEnable());
			assertFalse(Game.getSoundEnable());
			assertFalse(Game.getVibrateEnable());
			assertTrue(Util.lock);
			start();
		}
	}

	/** Each label leaves along its own row. */
	@Test
	public void theOptionsSlideOutAlongTheirRows() {
		start();
		go(280, 430);
		LayoutOptions layout = ((StageOptions) Game.getCurrentStage()).layout;
		assertEquals(60, layout.lblMusic.y, 0);
		activity.onBackPressed();
		for (int i = 0; i < 10; i++) {
			frames(1);
			assertEquals(60, layout.lblMusic.y, 0);
		}
		frames(30);
		assertTrue(Game.getCurrentStage() instanceof StageMenu);
	}
}
