package com.jalreto.game.Galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Vibrator;
import android.view.MotionEvent;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameArrayDyn;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Challenge play: a traced win, its stars and unlocks, the end of a pack, one-way lines, undo, hint, pause. */
public class ChallengeTest extends Player {

	@Test
	public void aTracedWinSavesItsStarsAndNextOpensTheNextLevel() throws Exception {
		start();
		App.maxLevel = 3;
		challenge(3);
		assertEquals(3, StagePlay.levelIndex);
		solve();
		assertTrue(StagePlay.isWin);
		assertEquals(3, ManagerProgress.getScore(0, 3).getStars());
		go(160, 280); // Next
		assertEquals(4, StagePlay.levelIndex);
		assertEquals(4, App.maxLevel);
		assertFalse(StagePlay.isWin);
	}

	@Test
	public void starsFollowTheTimeAgainstTheLevelAndTheBestIsKept() throws Exception {
		start();
		App.maxLevel = 3;
		challenge(3);
		int d = ManagerLevels.getLevel(0, 3).difficulty; // under d s 3 stars, 2d 2, 3d 1, else 0
		// Waits of 2d, d, 0 and d s: the slide-in and the stroke add about 3.5 s, inside the band.
		int[][] waitAndSaved = { { 2, 1 }, { 1, 2 }, { 0, 3 }, { 1, 3 } };
		for (int i = 0; i < waitAndSaved.length; i++) {
			if (i > 0)
				go(160, 360); // Retry
			board();
			frames(waitAndSaved[i][0] * d * 30);
			solve();
			assertEquals(waitAndSaved[i][1], ManagerProgress.getScore(0, 3).getStars());
		}
	}

	/** A connexion hidden while the board was built (randomizeLevel's fifth duplicate) is not needed to win. */
	@Test
	@SuppressWarnings("unchecked")
	public void aConnexionHiddenWhileTheBoardWasBuiltIsNotNeededToWin() throws Exception {
		start();
		App.maxLevel = 3;
		challenge(3);
		board();
		Field f = StagePlay.class.getDeclaredField("gaConnexions");
		f.setAccessible(true);
		GameArrayDyn<ObjectConnexion> all = (GameArrayDyn<ObjectConnexion>) f.get(null);
		ObjectConnexion hidden = all.allocate();
		hidden.display(all.get(0).dotStart, all.get(0).dotEnd, EnumConnexionType.NORMAL);
		hidden.hide();
		solve();
		assertTrue(StagePlay.isWin);
	}

	/** Leaving a won level scores that level, not the next one. */
	@Test
	public void leavingAWonLevelScoresItAndNotTheNext() throws Exception {
		start();
		App.maxLevel = 3;
		challenge(3);
		solve();
		activity.onBackPressed();
		frames(2);
		assertTrue(Game.getCurrentStage() instanceof StagePack);
		assertEquals(3, ManagerProgress.getScore(0, 3).getStars());
		assertNull(ManagerProgress.getScore(0, 4));
		assertEquals(4, App.maxLevel);
	}

	/** Retry after a pack's last level replays it; Rate moves nowhere. */
	@Test
	public void theEndOfAPackRetriesTheSameLevelAndRateKeepsThePlace() throws Exception {
		start();
		App.maxPack = 1;
		App.maxLevel = 19;
		challenge(19);
		solve();
		go(160, 360); // Retry
		assertEquals(1, StagePlay.pack);
		assertEquals(19, StagePlay.levelIndex);
		assertEquals(2, App.maxPack);
		solve();
		go(160, 280); // Next: the end-of-pack panel
		go(160, 280); // Rate
		go(160, 280);
		assertEquals(1, StagePlay.pack);
		assertEquals(19, StagePlay.levelIndex);
		assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("market://"));
		go(160, 200); // Next pack
		assertEquals(2, StagePlay.pack);
		assertEquals(0, StagePlay.levelIndex);
		assertEquals(2, App.maxPack);
	}

	@Test
	public void aOneWayLineIsRefusedAgainstItsDirection() throws Exception {
		start();
		App.maxLevel = 2; // 0-2 then one-way 2>1
		challenge(2);
		board();
		drag(dots(2, 1, 2), true);
		assertTrue(StagePlay.stackConnexions.isEmpty());
		assertTrue(shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds() > 0);
		int[] one = ManagerLevels.getLevel(0, 2).dots[1];
		tap(one[0], one[1]); // lets the dot go
		drag(dots(2, 0, 2, 1), true);
		assertTrue(StagePlay.isWin);
	}

	@Test
	public void undoTakesBackTheLastLine() throws Exception {
		start();
		App.maxLevel = 3; // 1-0, optional 0-2, one-way 2>1
		challenge(3);
		board();
		drag(dots(3, 1, 0, 2), true);
		assertEquals(2, StagePlay.stackConnexions.size());
		ObjectConnexion first = StagePlay.stackConnexions.get(0);
		tap(120, 440);
		assertEquals(1, StagePlay.stackConnexions.size());
		assertTrue(first.isOn);
		assertTrue(first.dotEnd.isActive);
		tap(120, 440);
		assertTrue(StagePlay.stackConnexions.isEmpty());
		assertFalse(first.isOn || first.dotStart.isConnected || first.dotEnd.isConnected);
	}

	/** Undo with nothing left to undo frees every dot, a dot only ever reached included. */
	@Test
	public void undoWithAnEmptyTrailFreesEveryDot() throws Exception {
		start();
		App.maxLevel = 4; // 1-0 then 0-2
		challenge(4);
		board();
		// A line drawn from dot 1, then dragged back past its start: dot 1 stays lit.
		List<int[]> line = dots(4, 1, 0);
		drag(line.subList(0, 1), false);
		ObjectDot lit = StagePlay.dotActive;
		int[] past = { line.get(0)[0] - 30, line.get(0)[1] + 1 };
		line.add(past);
		moves(line);
		touch(MotionEvent.ACTION_UP, past[0], past[1]);
		frames(2);
		assertTrue(StagePlay.stackConnexions.isEmpty());
		assertTrue(lit.isConnected);
		drag(dots(4, 2), true); // a press elsewhere
		drag(dots(4, 0), true); // the line now taken from dot 0: dot 1 is only its end
		tap(120, 440);
		assertFalse(lit.isConnected);
	}

	@Test
	public void theHintSolvesTheLevelOnceAnHourWithNoStars() throws Exception {
		start();
		App.maxLevel = 3;
		challenge(3);
		board();
		tap(230, 440);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		frames(150);
		assertTrue(StagePlay.isWin);
		assertEquals(0, ManagerProgress.getScore(0, 3).getStars());
		assertTrue(ManagerProgress.hasSolution(0, 3));
		go(160, 280); // Next
		board();
		tap(230, 440);
		frames(100);
		assertFalse(StagePlay.help);
		assertEquals(activity.getString(R.string.ask_a_hint_24h).replace("{0}", "1"),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void pauseContinuesOrExitsTheLevel() throws Exception {
		start();
		App.maxLevel = 3;
		challenge(3);
		board();
		activity.onBackPressed();
		frames(30);
		assertTrue(StagePlay.paused);
		go(160, 140); // Continue
		assertFalse(StagePlay.paused);
		activity.onBackPressed();
		frames(30);
		go(160, 300); // Exit level
		assertTrue(Game.getCurrentStage() instanceof StageMenu);
	}

	/** Quit from a won level brings the menu back with its logo and its own music. */
	@Test
	public void quitFromALevelBringsBackTheMenuLogoAndMusic() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		start();
		StageMenu.moveLogo = false; // as in a run where Exit level was not used
		App.maxLevel = 3;
		challenge(3);
		solve();
		assertTrue(App.musicGame.isPlaying());
		shadowOf(activity).clickMenuItem(0);
		frames(70);
		assertTrue(Game.getCurrentStage() instanceof StageMenu);
		assertEquals(0, App.yLogo, 0);
		assertFalse(App.musicGame.isPlaying());
		assertTrue(App.musicMenu.isPlaying());
	}

	/** The points of the dots of pack 0's level l, in the order given. */
	private static List<int[]> dots(int l, int... dots) {
		List<int[]> pts = new ArrayList<>();
		for (int d : dots)
			pts.add(ManagerLevels.getLevel(0, l).dots[d]);
		return pts;
	}

	@Test
	public void levelsOpenInOrderPackByPack() {
		App.maxPack = 2;
		App.maxLevel = 5;
		assertTrue(ManagerProgress.isUnlocked(1, 19));
		assertTrue(ManagerProgress.isUnlocked(2, 5));
		assertFalse(ManagerProgress.isUnlocked(2, 6));
		assertFalse(ManagerProgress.isUnlocked(3, 0));
	}

	/** To a line's nearer end beyond its ends, else straight across to it. */
	@Test
	public void theDistanceToALineIsFromThePointGiven() {
		ClassVector from = at(0, 0), to = at(100, 0);
		assertEquals(30, Util.distToSegment(from, to, at(50, 30)), 0.01);
		assertEquals(50, Util.distToSegment(from, to, at(-30, 40)), 0.01);
		assertEquals(50, Util.distToSegment(from, to, at(130, 40)), 0.01);
	}

	private static ClassVector at(float x, float y) {
		ClassVector v = new ClassVector(0, 0);
		v.x = x;
		v.y = y;
		return v;
	}
}
