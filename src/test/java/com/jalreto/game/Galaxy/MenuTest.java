/*
 * Drives GameActivity through the Player helpers and checks, after each step, which stage Game
 * reports. It also checks the toasts shown for locked entries, the dialogs and intents the options
 * menu opens, and that App and ManagerProgress progress survives a quit and a new start.
 * Coordinates are buffer units, and each frame is 33 ms of main-looper time.
 */
package com.jalreto.game.Galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalreto.game.engine.Game;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** From the splash through the menus: modes, packs, locks, the tutorial, the options menu, quitting. */
public class MenuTest extends Player {

	@Test
	public void theSplashOpensTheGameOnItsMenu() {
		ActivityController<MainActivity> splash = Robolectric.buildActivity(MainActivity.class).setup();
		// After 25 frames (825 ms), the splash has started nothing yet. By 33 frames (1089 ms), it
		// has started the game and is finishing.
		frames(25);
		assertNull(shadowOf(splash.get()).peekNextStartedActivity());
		frames(8);
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertTrue(splash.get().isFinishing());
		// The game activity is built from the splash's own intent, as the system would start it.
		Robolectric.buildActivity(GameActivity.class, next).setup();
		frames(2);
		assertTrue(Game.getCurrentStage() instanceof StageMenu);
		// The about box shows on the first start only.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.reset();
		start();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void playLeadsToTheModesAndChallengeToThePacks() {
		start();
		// (160, 190) is the menu entry that leads to the modes, and (160, 140) is the one there
		// that leads to the pack picker.
		go(160, 190);
		assertTrue(Game.getCurrentStage() instanceof StageMode);
		go(160, 140);
		assertTrue(Game.getCurrentStage() instanceof StagePack);
	}

	@Test
	public void aLockedLevelAndALockedModeAreRefusedWithTheirToast() {
		start();
		go(160, 190);
		go(160, 140);
		// By the cell formula in challenge, (120, 155) is the cell of index 5, the sixth one.
		go(40 + 80, 90 + 65); // level 6
		assertTrue(Game.getCurrentStage() instanceof StagePack);
		assertEquals(activity.getString(R.string.res_level_locked), ShadowToast.getTextOfLatestToast());
		activity.onBackPressed();
		// Back, then 30 frames, returns from the pack picker to the modes.
		frames(30);
		go(160, 250); // Arcade
		assertTrue(Game.getCurrentStage() instanceof StageMode);
		assertEquals(activity.getString(R.string.res_locked_arcade), ShadowToast.getTextOfLatestToast());
		// Raising App.maxLevel directly unlocks Arcade without playing, so the same tap now opens
		// StageDifficulty.
		App.maxLevel = 10; // ten levels open both modes
		go(160, 250);
		assertTrue(Game.getCurrentStage() instanceof StageDifficulty);
	}

	@Test
	public void theFirstLevelOpensTheTutorialWhosePlayStartsIt() {
		start();
		challenge(0);
		assertTrue(Game.getCurrentStage() instanceof StageTutorial);
		// 200 frames (about 6.6 s) let the tutorial run until its play button answers.
		frames(200);
		go(160, 390);
		assertTrue(Game.getCurrentStage() instanceof StagePlay);
		assertEquals(EnumGameMode.CHALLENGE, StagePlay.gameMode);
		assertEquals(0, StagePlay.pack + StagePlay.levelIndex);
	}

	@Test
	public void theOptionsMenuItems() {
		start();
		ShadowDialog.reset();
		// Menu items by index: 2 shows a dialog, 3 starts an ACTION_VIEW intent, and 1 opens
		// MMUSIAMoreGamesActivity. Item 0 goes from a sub-stage back to the menu, and from the
		// menu it finishes the activity.
		shadowOf(activity).clickMenuItem(2);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(activity).clickMenuItem(3);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		shadowOf(activity).clickMenuItem(1);
		assertEquals(MMUSIAMoreGamesActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		go(160, 190);
		shadowOf(activity).clickMenuItem(0);
		frames(2);
		assertTrue(Game.getCurrentStage() instanceof StageMenu);
		shadowOf(activity).clickMenuItem(0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void progressIsKeptAcrossQuittingAndARestart() {
		start();
		App.maxPack = 2;
		App.maxLevel = 5;
		// Pack 2, level 5, three stars.
		ManagerProgress.addScore(2, 5, 3);
		activity.onBackPressed(); // the quit prompt
		frames(60);
		// After 60 frames, (80, 360) is the Quit button of the prompt that back opened.
		tap(80, 360); // Quit
		assertTrue(activity.isFinishing());
		start();
		assertEquals(2, App.maxPack);
		assertEquals(5, App.maxLevel);
		assertEquals(3, ManagerProgress.getScore(2, 5).getStars());
	}
}
