package com.jalreto.game.Galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.engine.Game;

import java.util.List;

import org.junit.Test;

/** Arcade and time attack: random boards, the arcade score, the clock, its bonus and game over. */
public class ArcadeTimeAttackTest extends Player {

	private void enter(int modeY) {
		start();
		App.maxPack = 1;
		go(160, 190);
		go(160, modeY);
	}

	@Test
	public void arcadeByDifficultyScoresEachWonBoard() throws Exception {
		enter(250);
		go(160, 250); // Medium
		assertEquals(EnumGameMode.ARCADE, StagePlay.gameMode);
		assertEquals(EnumDifficulty.MEDIUM, StagePlay.difficulty);
		List<int[]> ls = winBoard();
		// 10 a line or more, less a point a second, and never under 5 a line.
		assertTrue(App.scoreArcade >= 5 * ls.size());
		assertTrue(texts.contains(String.valueOf(App.scoreArcade)));
		int score = App.scoreArcade;
		go(160, 390); // Hard
		assertEquals(EnumDifficulty.HARD, StagePlay.difficulty);
		winBoard();
		assertTrue(App.scoreArcade > score);
	}

	@Test
	public void timeAttacksClockRunsDownGainsABonusAndEndsTheGame() throws Exception {
		enter(360);
		assertEquals(EnumGameMode.TIMEATTACK, StagePlay.gameMode);
		board();
		long left = StagePlay.timeCurrent;
		assertTrue(left > 57000 && left <= 60000);
		frames(30);
		assertEquals(left - 990, StagePlay.timeCurrent, 66);
		List<int[]> ls = winBoard();
		left = StagePlay.timeCurrent;
		assertTrue(StagePlay.timeBonus >= 1000 * ls.size());
		go(160, 360); // Next
		board();
		assertEquals(1, App.maxLevelTimeAttack);
		// Stopped from the win to Next, the clock ran on for the 72 frames up to the new board's first,
		// however long the board took to build.
		assertEquals(left + StagePlay.timeBonus - 72 * 33, StagePlay.timeCurrent);
		frames((int) (StagePlay.timeCurrent / 33) + 300);
		texts.clear();
		frames(1);
		assertEquals(0, StagePlay.timeCurrent);
		assertTrue(texts.contains(activity.getString(R.string.res_game_over)));
		go(160, 360); // Retry
		board();
		assertFalse(StagePlay.help);
		assertTrue(StagePlay.timeCurrent > 57000);
	}

	/** A pause left with the back key is not counted in the level's time used. */
	@Test
	public void aPauseLeftWithBackIsNotCountedInTheTimeUsed() throws Exception {
		enter(360);
		board();
		long used = StagePlay.timeCurrentBis;
		activity.onBackPressed();
		frames(300);
		activity.onBackPressed();
		frames(3);
		assertFalse(StagePlay.paused);
		assertEquals(used + 100, StagePlay.timeCurrentBis, 100);
	}

	/**
	 * Until a new board is built its frames say to wait; none shows an empty board. Boards
	 * are built on their own thread, so several are tried.
	 */
	@Test
	public void aNewBoardShowsPleaseWaitUntilItIsBuilt() throws Exception {
		enter(250);
		tap(160, 140); // Easy
		String wait = activity.getString(R.string.res_pleasewait);
		for (int board = 0; board < 8; board++) {
			for (long end = deadline(); System.nanoTime() < end && !(Game.getCurrentStage() instanceof StagePlay && StagePlay.timeCurrent != 0);) {
				texts.clear();
				lines.clear();
				frames(1);
				if (Game.getCurrentStage() instanceof StagePlay && StagePlay.timeCurrent == 0)
					assertTrue(!lines.isEmpty() || texts.stream().anyMatch(t -> t.startsWith(wait)));
				Thread.sleep(2);
			}
			activity.onBackPressed();
			frames(30);
			tap(160, 220); // Reset: a new board
		}
	}
}
