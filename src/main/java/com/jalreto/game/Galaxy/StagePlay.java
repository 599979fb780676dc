/*
 * Runs the play screen of a puzzle where the player traces connexions between dots, in challenge,
 * time attack or arcade mode. onEnter resets the shared static state and builds the buttons and
 * panels. It then loads a level, either from ManagerLevels through generateLevel or from
 * randomizeLevel on a worker thread. Each frame, onAction drives the pause overlay, the hint
 * replay, the win and game-over panels, the timers, undo and the touch logic that lays connexions,
 * while onRender draws an intro animation until factor passes 1 and then the live board. checkWin
 * scores a solved board and sets isWin, which turns onAction from board input to the panel
 * buttons.
 */
package com.jalreto.game.Galaxy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;

import com.jalreto.game.engine.AdMask;
import com.jalreto.game.engine.Button;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameArrayDyn;
import com.jalreto.game.engine.GameObject;
import com.jalreto.game.engine.GameStage;
import com.jalreto.game.engine.MathUtils;
import com.jalreto.game.engine.TouchScreen;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import java.util.ArrayList;
import java.util.Date;

public final class StagePlay extends GameStage {
	/**
	 * Time attack countdown in milliseconds. It seeds timePrevious, sets the first deadline in
	 * onEnter and is the base of the game-over total TIME_START + timeBonus.
	 */
	private final int TIME_START = 60000;
	/**
	 * Compared with levelIndex after a challenge win. ManagerLevels.LEVELS, not this value, is
	 * what makes nextChallenge roll into the next pack.
	 */
	public static int MAXLEVELS = 19;
	/**
	 * The three pools are static so the static helpers (deactivateDots, deactivateConnexions,
	 * checkWin, clearLast) can reach the board. onEnter replaces them with new pools on every
	 * entry.
	 */
	private static GameArrayDyn<ObjectDot> gaDots;
	private static GameArrayDyn<ObjectConnexion> gaConnexions;
	private static GameArrayDyn<ObjectStar> gaStars;
	public static boolean isWin;
	public static boolean isClear;
	public static int pack;
	public static int levelIndex;
	public static boolean help;
	public static EnumGameMode gameMode;
	/**
	 * Connexions laid in the current path, in order. Undo and backtracking remove from the end,
	 * and an empty stack returns the board to the isClear state. It is recreated empty by onEnter,
	 * generateLevel and randomizeLevel.
	 */
	public static ArrayList<ObjectConnexion> stackConnexions;
	private Button btnUndo;
	private Button btnHelp;
	private ClassLevel level;
	/**
	 * In challenge and arcade this is the moment play began. In time attack it is the deadline:
	 * onEnter sets it 60000 ms ahead and resuming pushes it later.
	 */
	public static long timeStart;
	/**
	 * Start of the current time attack level, used only to measure timeCurrentBis, the time spent
	 * on that level.
	 */
	public static long timeStartBis;
	/**
	 * Elapsed ms in challenge and arcade, remaining ms in time attack (clamped at 0). onRender
	 * shows it and the star and score rules read it.
	 */
	public static long timeCurrent;
	public static long timeCurrentBis;
	/**
	 * Sum of the difficultyLevel * 1000 bonuses earned in this time attack run, added on top of
	 * the remaining time.
	 */
	public static long timeBonus;
	public static long timePrevious;
	public static long timeTotal;
	public static boolean paused;
	/**
	 * elapsedRealtime when a pause began or a time attack level was won. Resuming adds now -
	 * timePause to the start times so that gap is not counted.
	 */
	public static long timePause;
	/**
	 * Intro animation progress, raised by 0.04 per rendered frame. ready turns true once it
	 * exceeds 1, after about 25 to 26 frames.
	 */
	private float factor;
	private boolean ready;
	/**
	 * Hint replay state: helped is the index of the connexion being drawn and factorHelp is its 0
	 * to 1 progress.
	 */
	private float factorHelp;
	private int helped;
	/**
	 * True while randomizeLevel's worker thread fills the pools. onAction skips all board logic
	 * and onRender shows the wait text until the thread clears it.
	 */
	private boolean loading;
	private int timerLoading;
	/**
	 * Time attack levels cleared in this run. Board size is (levelTimeAttack / 4) + 3, so levels 0
	 * to 3 use 3, levels 4 to 7 use 4, and so on.
	 */
	private int levelTimeAttack;
	private static LayoutGameOver layoutGameOver;
	private static LayoutWinChallenge layoutWinChallenge;
	private static LayoutWinTimeAttack layoutWinTimeAttack;
	private static LayoutWinArcade layoutWinArcade;
	private static LayoutPlayPause layoutPlayPause;
	private static LayoutEndPack layoutEndPack;
	public static EnumDifficulty difficulty;
	/**
	 * Dot picked as the start of a path before any connexion is laid; null when nothing is picked.
	 */
	public static ObjectDot dotActive;
	/**
	 * Level weight. In challenge it comes from the level data, or 10 if reading it throws. Random
	 * levels add 1, 2 or 3 per normal, optional or one-way connexion. It sets star thresholds in
	 * seconds and the time attack bonus in thousands of ms.
	 */
	private static int difficultyLevel;
	/**
	 * Makes the arcade help offer fire once per entry.
	 */
	private static boolean askHelp;
	/**
	 * Throttle counter for playVibration, reset only by onEnter.
	 */
	private static int timerVibration;

	/**
	 * Starts a fresh level in the current gameMode. Reset, both retry buttons and the arcade
	 * difficulty buttons also call it, so every piece of per-level state it touches must be set
	 * here from scratch.
	 */
	@Override
	public void onEnter() {
		App.hideBanner();
		AdMask.setColor(0xFF09397B);
		// Music is swapped only when the menu track is playing, so re-entering from a retry leaves
		// the game track as it is.
		if (App.musicMenu != null && App.musicMenu.isPlaying()) {
			App.musicMenu.stop();
			if (App.musicGame != null && !App.musicGame.isPlaying()) {
				App.musicGame.play();
			}
		}

		// Frees a set of cached bitmaps by engine id, then requests a collection before the
		// board's objects are created.
		Game.freeBitmap(51);
		Game.freeBitmap(52);
		Game.freeBitmap(53);
		Game.freeBitmap(45);
		Game.freeBitmap(App.LOGO);
		Game.freeBitmap(31);
		Game.freeBitmap(50);
		Game.freeBitmap(38);
		Game.freeBitmap(39);
		Game.freeBitmap(40);
		Game.freeBitmap(41);
		Game.freeBitmap(42);
		Game.freeBitmap(43);
		System.gc();

		loading = false;
		help = false;
		helped = 0;
		factorHelp = 0f;
		ready = false;
		factor = 0;
		askHelp = false;
		timerLoading = 0;
		timerVibration = 0;

		// btnHelp stays null outside challenge, and every later use checks for null. With both
		// buttons, undo sits 70 left of centre and help at centre. Alone, undo sits 30 left of
		// centre.
		btnHelp = null;
		if (gameMode == EnumGameMode.CHALLENGE) {
			btnUndo = new Button(Game.mBufferCW - LayoutUtils.s(70), Game.mBufferHeight - LayoutUtils.s(70), LayoutUtils.s(100), LayoutUtils.s(100),
					false, null, null, Game.getBitmap(21), Game.getBitmap(22), null);
			btnUndo.setNinePatch(false);
			btnHelp = new Button(Game.mBufferCW + LayoutUtils.s(0), Game.mBufferHeight - LayoutUtils.s(70), LayoutUtils.s(100),
					LayoutUtils.s(100), false, null, null, Game.getBitmap(19), Game.getBitmap(20), null);
			btnHelp.setNinePatch(false);
		}
		else {
			btnUndo = new Button(Game.mBufferCW - LayoutUtils.s(30), Game.mBufferHeight - LayoutUtils.s(70), LayoutUtils.s(100), LayoutUtils
					.s(100), false, null, null, Game.getBitmap(21), Game.getBitmap(22), null);
			btnUndo.setNinePatch(false);

		}
		// Each anonymous subclass tells its pool how to build a new element when allocate needs
		// one.
		gaDots = new GameArrayDyn<ObjectDot>() {
			@Override
			public ObjectDot createObject() {
				return new ObjectDot();
			}
		};
		gaConnexions = new GameArrayDyn<ObjectConnexion>() {
			@Override
			public ObjectConnexion createObject() {
				return new ObjectConnexion();
			}
		};
		gaStars = new GameArrayDyn<ObjectStar>() {
			@Override
			public ObjectStar createObject() {
				return new ObjectStar();
			}
		};
		// Five background stars, created once per entry and drawn under the board.
		for (int i = 0; i < 5; i++) {
			gaStars.allocate();
		}

		stackConnexions = new ArrayList<ObjectConnexion>();
		isClear = true;
		isWin = false;
		paused = false;
		layoutPlayPause = new LayoutPlayPause();
		// For time attack, remaining time is later computed as timeStart - now + timeBonus.
		// timePrevious starts at the full 60000 ms.
		if (gameMode == EnumGameMode.TIMEATTACK) {
			timeStart = SystemClock.elapsedRealtime() + TIME_START;
			timeStartBis = SystemClock.elapsedRealtime();
			timeBonus = 0;
			timePrevious = TIME_START;
			timeTotal = 0;
			layoutWinTimeAttack = new LayoutWinTimeAttack();
			layoutGameOver = new LayoutGameOver();
		}
		else if (gameMode == EnumGameMode.CHALLENGE) {
			timeStart = SystemClock.elapsedRealtime();
			layoutWinChallenge = new LayoutWinChallenge();
			layoutEndPack = new LayoutEndPack();
		}
		else if (gameMode == EnumGameMode.ARCADE) {
			timeStart = SystemClock.elapsedRealtime();
			layoutWinArcade = new LayoutWinArcade();
		}
		timePause = 0;
		timeCurrent = 0;
		timeCurrentBis = 0;
		// levelTimeAttack is reset before the level is built, so a retry after game over starts
		// again from 3-dot boards: (0 / 4) + 3 = 3.
		levelTimeAttack = 0;

		if (gameMode == EnumGameMode.CHALLENGE) {
			generateLevel();
		}
		else if (gameMode == EnumGameMode.ARCADE) {
			// Arcade sizes: EASY 3, MEDIUM 4, HARD 5 on HD screens and 4 otherwise. randomizeLevel
			// then picks between d and d + d/2 dots, for example 4 or 5 for d = 4.
			if (difficulty == EnumDifficulty.EASY) {
				randomizeLevel(3);
			}
			else if (difficulty == EnumDifficulty.MEDIUM) {
				randomizeLevel(4);
			}
			else if (difficulty == EnumDifficulty.HARD) {
				if (Game.isHD()) {
					randomizeLevel(5);
				}
				else {
					randomizeLevel(4);
				}
			}
		}
		else if (gameMode == EnumGameMode.TIMEATTACK) {
			randomizeLevel((levelTimeAttack / 4) + 3);
		}
		dotActive = null;
	}

	/**
	 * Per-frame logic. Pause handling runs first, then hint replay, then panels or play. Nothing
	 * after the pause block runs while loading is true.
	 */
	@Override
	public void onAction() {
		// The pause overlay is updated every frame so its buttons respond while the board is
		// frozen.
		layoutPlayPause.onAction();
		if (layoutPlayPause.enabled) {
			if (layoutPlayPause.BtnContinue.onClick) {
				// Continue shifts both start times forward by the pause length. After a 5000 ms
				// pause, for example, the clock resumes where it stopped.
				timeStart += SystemClock.elapsedRealtime() - timePause;
				timeStartBis += SystemClock.elapsedRealtime() - timePause;
				layoutPlayPause.hide();
				paused = false;
			}
			else if (layoutPlayPause.BtnReset.onClick) {
				onEnter();
			}
			else if (layoutPlayPause.BtnLeave.onClick) {
				StageMenu.moveLogo = true;
				if (App.musicGame != null && App.musicGame.isPlaying()) {
					App.musicGame.stop();
					if (App.musicMenu != null && !App.musicMenu.isPlaying()) {
						App.musicMenu.play();
					}
				}
				Game.setStage(1);
			}
			else if (layoutPlayPause.BtnMore.onClick) {
				// Pending progress is flushed before another activity takes the foreground.
				ManagerProgress.flushSave();
				Game.getContext().startActivityForResult(new Intent(Game.getContext(), MMUSIAMoreGamesActivity.class), 99998);
			}
		}
		if (!loading) {
			// Hint replay: each frame adds 0.05 to factorHelp and grows connexion helped from
			// dotStart toward dotEnd. Past 1 (about 20 frames) it is marked on and the next
			// connexion starts. The helped < size guard keeps helped - 1 in range.
			if (help && !paused) {
				factorHelp += 0.05F;
				float dx;
				float dy;
				ObjectConnexion connexion;
				for (int i = 0; i < gaConnexions.getSize(); i++) {
					if (i == helped) {
						connexion = gaConnexions.get(i);
						connexion.dotStart.isActive = true;
						dx = connexion.dotEnd.x - connexion.dotStart.x;
						dy = connexion.dotEnd.y - connexion.dotStart.y;
						connexion.isActive = true;
						connexion.t = factorHelp;
						connexion.v.x = connexion.dotStart.x + (connexion.t * dx);
						connexion.v.y = connexion.dotStart.y + (connexion.t * dy);
					}
				}
				if (factorHelp > 1 && helped < gaConnexions.getSize()) {
					helped++;
					gaConnexions.get(helped - 1).isOn = true;
					factorHelp = 0;
				}
				// In time attack the replay only starts from finishLevel when the clock hits 0.
				// Once every connexion is replayed, the game-over panel gets the total time
				// TIME_START + timeBonus and the level count.
				if (gameMode == EnumGameMode.TIMEATTACK) {
					if (helped == gaConnexions.getSize()) {
						layoutGameOver.show(TIME_START + timeBonus, levelTimeAttack);
						timeCurrent = 0;
					}
				}
				// A finished replay counts as a win with no reward: challenge scores 0 stars and
				// arcade shows a score of 100.
				if (helped == gaConnexions.getSize() && !isWin) {
					isWin = true;
					if (gameMode == EnumGameMode.CHALLENGE) {
						layoutWinChallenge.show(0);
						ManagerProgress.addScore(pack, levelIndex, 0);
					}
					else if (gameMode == EnumGameMode.TIMEATTACK) {
						timePause = SystemClock.elapsedRealtime();
						timeBonus += difficultyLevel * 1000;
						layoutWinTimeAttack.show(timePrevious - timeCurrent, difficultyLevel * 1000, timeCurrent + (difficultyLevel * 1000));
						timePrevious = timeCurrent + timeBonus;
					}
					else if (gameMode == EnumGameMode.ARCADE) {
						layoutWinArcade.show(timeCurrent, 100);
					}
				}
			}
			App.goNext();
			// While game over is shown, only its panel takes input, and Retry restarts the run
			// through onEnter.
			if (gameMode == EnumGameMode.TIMEATTACK && layoutGameOver.enabled) {
				layoutGameOver.onAction();
				if (layoutGameOver.btnRetry.onClick) {
					onEnter();
				}
			}
			else {
				// Exceptions thrown while the pools update are caught and dropped, and the frame
				// goes on.
				try {
					gaDots.onAction();
					gaConnexions.onAction();
					gaStars.onAction();
				}
				catch (Exception ex) {
				}

				if (gameMode == EnumGameMode.CHALLENGE) {
					layoutWinChallenge.onAction();
					layoutEndPack.onAction();
				}
				else if (gameMode == EnumGameMode.TIMEATTACK) {
					layoutWinTimeAttack.onAction();
				}
				else if (gameMode == EnumGameMode.ARCADE) {
					layoutWinArcade.onAction();
				}

				// After a win the board takes no input; only the current mode's panel buttons are
				// read.
				if (isWin) {
					if (gameMode == EnumGameMode.CHALLENGE) {
						if (layoutWinChallenge.btnNext.onClick) {
							// levelIndex is zero-based, so MAXLEVELS is the last level of a pack, and
							// winning it shows the end-of-pack panel.
							if (StagePlay.levelIndex == MAXLEVELS) {
								layoutWinChallenge.hide();
								ManagerProgress.flushSave();
								layoutEndPack.show();
							}
							else {
								// Clearing the pools and flags must happen before generateLevel,
								// which allocates into the pools and looks dots up by index from
								// 0. nextChallenge has already advanced levelIndex and pack.
								App.hideBanner();
								nextChallenge();
								layoutWinChallenge.hide();
								isClear = true;
								gaConnexions.clear();
								gaDots.clear();
								isWin = false;
								help = false;
								factorHelp = 0;
								helped = 0;
								dotActive = null;
								generateLevel();
							}
						}
						else if (layoutWinChallenge.btnRetry.onClick) {
							// Retry after a challenge win first unlocks the following level, then
							// replays the same one through onEnter. On a pack's last index
							// (levelIndex + 1 >= LEVELS) it unlocks the next pack at level 0.
							// Because maxPack then exceeds pack, the second check is skipped.
							if (levelIndex + 1 >= ManagerLevels.LEVELS) {
								if (pack + 1 > App.maxPack) {
									App.maxPack = pack + 1;
									App.maxLevel = 0;
								}
							}
							if (pack == App.maxPack && levelIndex + 1 > App.maxLevel) {
								App.maxLevel = levelIndex + 1;
							}
							GoogleAnalytics.track("challenge/" + pack + "/" + levelIndex);

							ManagerProgress.save();
							ManagerProgress.flushSave();
							onEnter();
						}
						else if (layoutEndPack.btnNext.onClick) {
							App.hideBanner();
							layoutEndPack.hide();
							isClear = true;
							gaConnexions.clear();
							gaDots.clear();
							isWin = false;
							help = false;
							factorHelp = 0;
							helped = 0;
							dotActive = null;
							nextChallenge();
							generateLevel();
						}
						else if (layoutEndPack.btnRate.onClick) {
							Util.openMarket(Game.getContext(), Game.getContext().getPackageName());
							GoogleAnalytics.track("endpack/rate");
						}
						else if (layoutEndPack.btnShare.onClick) {
							GoogleAnalytics.track("endpack/share");
							// Each shared string has its "%1s" placeholder replaced with the app
							// name.
							String title = Game.getResString(R.string.res_share_title).replace("%1s", Game.getResString(R.string.app_name));
							String text = Game.getResString(R.string.res_share_text).replace("%1s", Game.getResString(R.string.app_name));
							String subject = Game.getResString(R.string.res_share_subject).replace("%1s", Game.getResString(R.string.app_name));
							Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND, null);
							sendIntent.putExtra(Intent.EXTRA_TEXT, text);
							sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
							sendIntent.setType("text/*");
							Game.getContext().startActivity(Intent.createChooser(sendIntent, title));
						}
					}
					else if (gameMode == EnumGameMode.TIMEATTACK) {
						// This button's onAction is called here directly before its click flag is
						// read.
						layoutWinTimeAttack.btnNext.onAction();
						if (layoutWinTimeAttack.btnNext.onClick) {
							// Randomize Level
							App.hideBanner();
							// nextTimeAttack runs before randomizeLevel, so the board size uses
							// the new level count. It also moves timeStart past the time spent on
							// the win panel.
							nextTimeAttack();
							layoutWinTimeAttack.hide();
							isClear = true;
							gaConnexions.clear();
							gaDots.clear();
							isWin = false;
							help = false;
							factorHelp = 0;
							helped = 0;
							dotActive = null;
							randomizeLevel((levelTimeAttack / 4) + 3);
							GoogleAnalytics.track("timeattack/" + levelTimeAttack);
						}
					}
					else if (gameMode == EnumGameMode.ARCADE) {
						// Each difficulty button stores the choice and restarts through onEnter,
						// which reads difficulty to size the next arcade board.
						if (layoutWinArcade.btnEasy.onClick) {
							GoogleAnalytics.track("arcade/easy");
							difficulty = EnumDifficulty.EASY;
							nextArcade();
							onEnter();
						}
						else if (layoutWinArcade.btnMedium.onClick) {
							GoogleAnalytics.track("arcade/medium");
							difficulty = EnumDifficulty.MEDIUM;
							nextArcade();
							onEnter();
						}
						else if (layoutWinArcade.btnHard.onClick) {
							GoogleAnalytics.track("arcade/hard");
							difficulty = EnumDifficulty.HARD;
							nextArcade();
							onEnter();
						}
					}
				}
				else if (!paused) {
					// With nothing laid and the finger up, a half-started selection is dropped and
					// the board returns to the clear state.
					if (!isClear && stackConnexions.size() == 0 && !TouchScreen.pressed) {
						isClear = true;
						deactivateDots();
						deactivateConnexions();
					}
					if (ready) {
						if (StagePlay.gameMode == EnumGameMode.TIMEATTACK) {
							// Example: deadline T0 + 60000, now T0 + 45000 and a bonus of 3000
							// give 18000 ms left. At 0, finishLevel starts the replay that ends in
							// game over; the !help check keeps it from firing again.
							timeCurrent = timeStart - SystemClock.elapsedRealtime() + timeBonus;
							timeCurrentBis = SystemClock.elapsedRealtime() - timeStartBis;
							if(timeCurrent <= 0){
								timeCurrent = 0;
							}
							if (timeCurrent <= 0 && !help) {
								finishLevel();
							}
						}
						else if (StagePlay.gameMode == EnumGameMode.ARCADE) {
							timeCurrent = SystemClock.elapsedRealtime() - timeStart;
							// After 120000 ms in arcade, action 1 offers the solution once.
							if (!askHelp && gameMode == EnumGameMode.ARCADE && timeCurrent > 120000) {
								call(1);
								askHelp = true;
							}
						}
						else {
							timeCurrent = SystemClock.elapsedRealtime() - timeStart;
						}
					}
					// Buttons are updated only during live play. Undo is also skipped while the
					// time attack game-over panel is shown.
					if (!isWin && !paused) {
						if (gameMode != EnumGameMode.TIMEATTACK || (gameMode == EnumGameMode.TIMEATTACK && !layoutGameOver.enabled)) {
							btnUndo.onAction();
						}
						if (btnHelp != null) {
							btnHelp.onAction();
						}
					}
					// Action id 0 is the hint branch of onCall.
					if (!help && btnHelp != null && btnHelp.onClick) {
						call(0);
					}
					// Undo with a path laid removes the last connexion, makes its start dot the
					// active tip again and rewinds every connexion's drawn tip to its start. If
					// the stack becomes empty, the first dot is released too and the board becomes
					// clear.
					if (!help && stackConnexions.size() > 0 && btnUndo.onClick) {
						ObjectConnexion c = stackConnexions.get(stackConnexions.size() - 1);
						c.dotStart.isActive = true;
						c.dotEnd.isActive = false;
						c.dotEnd.isConnected = false;
						c.isOn = false;
						c.isAdded = false;
						for (int i = 0; i < gaConnexions.getSize(); i++) {
							ObjectConnexion co = gaConnexions.get(i);
							co.v.x = co.dotStart.x;
							co.v.y = co.dotStart.y;
							co.t = 0;
						}
						stackConnexions.remove(stackConnexions.size() - 1);
						if (stackConnexions.size() == 0) {
							c.dotStart.isConnected = false;
							c.dotStart.isActive = false;
							isClear = true;
							dotActive = null;
						}
					}
					else if (!help && btnUndo.onClick) {
						for (int i = 0; i < gaConnexions.getSize(); i++) {
							ObjectConnexion c = gaConnexions.get(i);
							c.v.x = c.dotStart.x;
							c.v.y = c.dotStart.y;
							c.t = 0;
							c.dotStart.isConnected = false;
							c.dotStart.isActive = false;
							c.dotEnd.isActive = false;
							c.dotEnd.isConnected = false;
						}
						isClear = true;
						dotActive = null;
					}
					// Touches in the bottom strip, where the buttons sit, never reach the board.
					if (!help && TouchScreen.y < Game.mBufferHeight - LayoutUtils.s(100)) {
						// No path yet: a press on a dot toggles it as dotActive. Then the
						// connexion nearest the touch that has dotActive as an end is picked. If
						// none qualifies, mini stays 0 and connexion 0 is examined; the return
						// below exits when neither of its ends is active.
						if (!btnUndo.onClick && isClear && TouchScreen.pressed) {
							if (TouchScreen.eventDown) {
								for (int i = 0; i < gaDots.getSize(); i++) {
									ObjectDot d = gaDots.get(i);
									if (d.isTouched() && dotActive == null) {
										deactivateDots();
										gaDots.get(i).isActive = true;
										dotActive = gaDots.get(i);
										break;
									}
									else if (d.isTouched() && dotActive != null && dotActive.equals(gaDots.get(i))) {
										gaDots.get(i).isActive = false;
										dotActive = null;
										break;
									}
								}
							}
							float min = 1000;
							int mini = 0;
							for (int i = 0; i < gaConnexions.getSize(); i++) {
								ObjectConnexion c = gaConnexions.get(i);
								float dist = c.distToTouch();
								if (dotActive != null && dist < min && (c.dotEnd.equals(dotActive) || c.dotStart.equals(dotActive))) {
									min = dist;
									mini = i;
								}
							}
							try {
								ObjectConnexion c = gaConnexions.get(mini);
								// Normal and optional connexions can be started from either end;
								// switchDots turns them around so drawing starts at the active
								// dot. A one-way connexion starts only from its dotStart, and
								// trying the other end vibrates.
								if (c.type != EnumConnexionType.ONEWAY) {// Normal
																			// and
																			// Optional
									if (!c.dotStart.isActive && !c.dotEnd.isActive)
										return;
									if (c.dotEnd.isActive) {
										c.switchDots();
									}
									deactivateConnexions();
									c.activate();
								}
								else {// One-way connexions
									if (c.dotStart.isActive) {
										deactivateConnexions();
										c.activate();
									}
									else {
										playVibration();
									}
								}
							}
							catch (Exception ex) {
							}
						}
						else if (!btnUndo.onClick && !isClear && TouchScreen.pressed) {
							// Path in progress: the nearest connexion not yet added, or the last
							// one added, is the candidate. The previous stack top is flagged
							// isLast so it stays eligible for backtracking.
							float min = 1000;
							int mini = 0;
							for (int i = 0; i < gaConnexions.getSize(); i++) {
								ObjectConnexion c = gaConnexions.get(i);
								float dist = c.distToTouch();
								if (dist < min && (!c.isAdded || c.isLast)) {
									min = dist;
									mini = i;
								}
							}
							final ObjectConnexion c = gaConnexions.get(mini);
							c.isLast = false;
							try {
								stackConnexions.get(stackConnexions.size() - 1).isLast = true;
							}
							catch (Exception ex) {
							}
							if (c.type != EnumConnexionType.ONEWAY) {// Normal
																		// and
																		// Optional
								if (!c.isOn && (c.dotStart.isActive || c.dotEnd.isActive)) {
									if (c.dotEnd.isActive) {
										c.switchDots();
									}
									deactivateConnexions();
									c.activate();
								}
								else if (!Util.lock && c.isOn && c.dotEnd.isActive) {
									if (c.isAdded) {
										c.isAdded = false;
										try {
											stackConnexions.remove(stackConnexions.size() - 1);
										}
										catch (Exception ex) {
										}
									}
									if (stackConnexions.size() > 0) {
										c.dotStart.isActive = true;
										c.dotEnd.isActive = false;
										c.dotEnd.isConnected = false;
									}
									else {
										c.dotStart.isActive = false;
										c.dotEnd.isActive = false;
										c.dotEnd.isConnected = false;
										dotActive = null;
										isClear = true;
									}
									deactivateConnexions();
									c.isOn = false;
									c.activate();
								}
							}
							else {// One-way connexions
								// One-way connexions follow the same rules, but only from
								// dotStart; touching an off one from its end vibrates.
								if (!c.isOn && c.dotStart.isActive) {
									deactivateConnexions();
									c.activate();
								}
								else if (!c.isOn) {
									playVibration();
								}
								else if (!Util.lock && c.isOn && c.dotEnd.isActive) {
									if (c.isAdded) {
										c.isAdded = false;
										try {
											stackConnexions.remove(stackConnexions.size() - 1);
										}
										catch (Exception ex) {
										}
									}
									if (stackConnexions.size() > 0) {
										c.dotStart.isActive = true;
										c.dotEnd.isActive = false;
										c.dotEnd.isConnected = false;
									}
									else {
										c.dotStart.isActive = false;
										c.dotEnd.isActive = false;
										c.dotEnd.isConnected = false;
										dotActive = null;
										isClear = true;
									}
									deactivateConnexions();
									c.isOn = false;
									c.activate();
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Leaving after a challenge win scores stars again from the final time and advances to the
	 * next level. Example: difficultyLevel 8 and 10 s give 10 < 16, so 2 stars. Progress is
	 * flushed in every case.
	 */
	@Override
	public void onLeave() {
		super.onLeave();

		if (isWin && gameMode == EnumGameMode.CHALLENGE) {
			int stars;
			if (timeCurrent / 1000 < difficultyLevel) {
				stars = 3;
			}
			else if (timeCurrent / 1000 < difficultyLevel * 2) {
				stars = 2;
			}
			else if (timeCurrent / 1000 < difficultyLevel * 3) {
				stars = 1;
			}
			else
				stars = 0;
			ManagerProgress.addScore(pack, levelIndex, stars);
			nextChallenge();
		}
		ManagerProgress.flushSave();
	}

	/**
	 * Draws the background, stars and board, then panels and buttons, the mode label, the clock
	 * and the pause overlay.
	 */
	@Override
	public void onRender() {
		Game.drawBitmap(Game.getBitmap(0), 0, 0, Game.mBufferWidth, Game.mBufferHeight);
		gaStars.onRender();
		if (loading) {
			timerLoading++;
			// The wait text cycles every 30 frames: frames 0 to 9 show ".", 10 to 19 "..", 20 to
			// 29 "...".
			Game.drawText(Game.getResString(R.string.res_pleasewait)
					+ ((timerLoading % 30) < 10 ? "." : (timerLoading % 30) < 20 ? ".." : (timerLoading % 30) < 30 ? "..." : ""),
					LayoutUtils.s(90), Game.mBufferCH, App.paintPlayLeft);
		}
		// Intro: every dot and line slides from the screen centre to its place with lerpOvershoot
		// driven by factor. Each connexion type uses its own bitmap, and ready is set once factor
		// passes 1.
		if (!ready && !loading) {
			factor += 0.04F;
			ObjectDot d;
			ObjectConnexion c;
			for (int i = 0; i < gaDots.getSize(); i++) {
				d = gaDots.get(i);
				Game.drawBitmap(Game.getBitmap(18), (int) MathUtils.lerpOvershoot(Game.mBufferCW, d.x - LayoutUtils.s(23), factor),
						(int) MathUtils.lerpOvershoot(Game.mBufferCH, d.y - LayoutUtils.s(23), factor), LayoutUtils.s(45), LayoutUtils.s(45));
			}
			for (int i = 0; i < gaConnexions.getSize(); i++) {
				c = gaConnexions.get(i);
				if (c.type == EnumConnexionType.NORMAL) {
					Game.drawBitmapLine(Game.getBitmap(4), (int) MathUtils.lerpOvershoot(Game.mBufferCW, c.dotStart.x, factor),
							(int) MathUtils.lerpOvershoot(Game.mBufferCH, c.dotStart.y, factor), (int) MathUtils.lerpOvershoot(Game.mBufferCW,
									c.dotEnd.x, factor), (int) MathUtils.lerpOvershoot(Game.mBufferCH, c.dotEnd.y, factor), null);
				}
				else if (c.type == EnumConnexionType.OPTIONAL) {
					Game.drawBitmapLineAngle(Game.getBitmap(3), (int) MathUtils.lerpOvershoot(Game.mBufferCW, c.dotStart.x, factor),
							(int) MathUtils.lerpOvershoot(Game.mBufferCH, c.dotStart.y, factor), (int) MathUtils.lerpOvershoot(Game.mBufferCW,
									c.dotEnd.x, factor), (int) MathUtils.lerpOvershoot(Game.mBufferCH, c.dotEnd.y, factor), null);
				}
				else if (c.type == EnumConnexionType.ONEWAY) {
					Game.drawBitmapLineAngle(Game.getBitmap(2), (int) MathUtils.lerpOvershoot(Game.mBufferCW, c.dotStart.x, factor),
							(int) MathUtils.lerpOvershoot(Game.mBufferCH, c.dotStart.y, factor), (int) MathUtils.lerpOvershoot(Game.mBufferCW,
									c.dotEnd.x, factor), (int) MathUtils.lerpOvershoot(Game.mBufferCH, c.dotEnd.y, factor), null);
				}
			}
			if (factor > 1) {
				ready = true;
			}
		}
		else {
			// After the intro the pools draw themselves; exceptions are dropped as in onAction.
			try {
				gaConnexions.onRender();
				gaDots.onRender();
			}
			catch (Exception ex) {
			}
		}

		// The end-of-pack panel draws only while the challenge win panel is hidden, and the time
		// attack win panel only while game over is hidden.
		if (gameMode == EnumGameMode.CHALLENGE) {
			layoutWinChallenge.onRender();
			if (!layoutWinChallenge.enabled) {
				layoutEndPack.onRender();
			}
		}
		else if (gameMode == EnumGameMode.TIMEATTACK) {
			layoutGameOver.onRender();
			if (!layoutGameOver.enabled) {
				layoutWinTimeAttack.onRender();
			}
		}
		else if (gameMode == EnumGameMode.ARCADE) {
			layoutWinArcade.onRender();
		}
		if (!isWin && !paused) {
			if (gameMode != EnumGameMode.TIMEATTACK || (gameMode == EnumGameMode.TIMEATTACK && !layoutGameOver.enabled)) {
				btnUndo.onRender();
			}
			if (btnHelp != null) {
				btnHelp.onRender();
			}
		}
		if (gameMode == EnumGameMode.CHALLENGE) {
			Game.drawText((pack + 1) + " - " + (levelIndex + 1), LayoutUtils.s(10), Game.mBufferHeight - LayoutUtils.s(10),
					App.paintPlayLeft);
		}
		else if (gameMode == EnumGameMode.ARCADE) {
			Game
					.drawText(difficulty == EnumDifficulty.EASY ? Game.getResString(R.string.res_easy)
							: difficulty == EnumDifficulty.MEDIUM ? Game.getResString(R.string.res_medium) : Game
									.getResString(R.string.res_hard), LayoutUtils.s(5), Game.mBufferHeight - LayoutUtils.s(10),
							App.paintPlayLeft);
		}
		else if (gameMode == EnumGameMode.TIMEATTACK) {
			Game
					.drawText(String.valueOf(levelTimeAttack), LayoutUtils.s(15), Game.mBufferHeight - LayoutUtils.s(10),
							App.paintPlayLeft);
		}
		// m:ss clock from timeCurrent, for example 75000 ms gives "1:15" and 65000 ms gives
		// "1:05".
		Game.drawText((timeCurrent / 1000 / 60) + ":" + (((timeCurrent / 1000) % 60) < 10 ? "0" : "") + ((timeCurrent / 1000) % 60),
				Game.mBufferWidth - LayoutUtils.s(10), Game.mBufferHeight - LayoutUtils.s(10), App.paintPlayRight);

		layoutPlayPause.onRender();
		// The mask is drawn when any of these panels is up. isLayoutVisible treats a panel not yet
		// created (null) as hidden.
		if (isLayoutVisible(StagePlay.layoutWinChallenge) || isLayoutVisible(StagePlay.layoutWinTimeAttack) || isLayoutVisible(StagePlay.layoutWinArcade) || isLayoutVisible(StagePlay.layoutPlayPause)) {
			AdMask.onRender();
		}
	}

	private boolean isLayoutVisible(GameObject layout){
		return layout == null ? false : layout.enabled;
	}
	
	/**
	 * On an end panel, Back swaps music and leaves, to stage 1 from time attack or arcade and to
	 * stage 5 from challenge. Otherwise it toggles pause, recording timePause when pausing.
	 */
	@Override
	public void onBackButton() {
		if (gameMode == EnumGameMode.TIMEATTACK && (layoutGameOver.enabled || layoutWinTimeAttack.enabled)) {
			if (App.musicGame != null && App.musicGame.isPlaying()) {
				App.musicGame.stop();
				if (App.musicMenu != null && !App.musicMenu.isPlaying()) {
					App.musicMenu.play();
				}
			}
			StageMenu.moveLogo = true;
			Game.setStage(1);
		}
		else if (gameMode == EnumGameMode.ARCADE && layoutWinArcade.enabled) {
			if (App.musicGame != null && App.musicGame.isPlaying()) {
				App.musicGame.stop();
				if (App.musicMenu != null && !App.musicMenu.isPlaying()) {
					App.musicMenu.play();
				}
			}
			StageMenu.moveLogo = true;
			Game.setStage(1);
		}
		else if (gameMode == EnumGameMode.CHALLENGE && (layoutWinChallenge.enabled || layoutEndPack.enabled)) {
			if (App.musicGame != null && App.musicGame.isPlaying()) {
				App.musicGame.stop();
				if (App.musicMenu != null && !App.musicMenu.isPlaying()) {
					App.musicMenu.play();
				}
			}
			Game.setStage( 5);
		}
		else if (!paused && !isWin) {
			timePause = SystemClock.elapsedRealtime();
			layoutPlayPause.show();
			paused = true;
		}
		else if (!isWin) {
			// Resuming here moves both start times forward by the pause length, as Continue does.
			timeStart += SystemClock.elapsedRealtime() - timePause;
			timeStartBis += SystemClock.elapsedRealtime() - timePause;
			layoutPlayPause.hide();
			paused = false;
		}
	}

	@Override
	public boolean enterOnResume() {
		return false;
	}

	/**
	 * Builds a challenge level. dots[i] holds {x, y}. connexions[i] holds {start dot index, end
	 * dot index, type}, where 0 is normal, 1 one-way, 2 optional and any other value stays normal.
	 * The dot indices assume gaDots was empty before this call.
	 */
	private void generateLevel() {
		stackConnexions = new ArrayList<ObjectConnexion>();
		level = ManagerLevels.getLevel(pack, StagePlay.levelIndex);
		try {
			difficultyLevel = level.difficulty;
		}
		catch (Exception ex) {
			difficultyLevel = 10;
		}
		ClassVector v;
		for (int i = 0; i < level.dots.length; i++) {
			ObjectDot d = gaDots.allocate();
			v = new ClassVector(level.dots[i][0], level.dots[i][1]);
			d.display((int) v.x, (int) v.y);
		}
		for (int i = 0; i < level.connexions.length; i++) {
			ObjectConnexion c = gaConnexions.allocate();
			EnumConnexionType t = EnumConnexionType.NORMAL;
			if (level.connexions[i][2] == 0)
				t = EnumConnexionType.NORMAL;
			else if (level.connexions[i][2] == 1)
				t = EnumConnexionType.ONEWAY;
			else if (level.connexions[i][2] == 2)
				t = EnumConnexionType.OPTIONAL;
			c.display(gaDots.get(level.connexions[i][0]), gaDots.get(level.connexions[i][1]), t);
		}
	}

	/**
	 * Calls deactivate on every connexion so only the one activated next is drawing.
	 */
	public static void deactivateConnexions() {
		for (int i = 0; i < gaConnexions.getSize(); i++) {
			gaConnexions.get(i).deactivate();
		}
	}

	/**
	 * Drops the active flag on every dot; isConnected is left unchanged.
	 */
	public static void deactivateDots() {
		for (int i = 0; i < gaDots.getSize(); i++) {
			gaDots.get(i).isActive = false;
		}
	}

	/**
	 * Returns false during the hint replay or while any enabled non-optional connexion is off.
	 * Otherwise it scores the win for the mode, plays the victory sound, sets isWin and returns
	 * true.
	 */
	public static boolean checkWin() {
		if (!help) {
			ObjectConnexion c;
			for (int i = 0; i < gaConnexions.getSize(); i++) {
				c = gaConnexions.get(i);
				// Optional connexions, and those hidden while the board was built, are not needed
				// to win. Any other connexion that is off means the level is not solved yet.
				if (c.enabled && !c.isOn && c.type != EnumConnexionType.OPTIONAL)
					return false;
			}
			int score;
			if (gameMode == EnumGameMode.CHALLENGE) {
				int stars;
				// Stars by seconds against difficultyLevel. Example: difficulty 12 and 20 s give
				// 20 < 24, so 2 stars.
				if (timeCurrent / 1000 < difficultyLevel) {
					stars = 3;
				}
				else if (timeCurrent / 1000 < difficultyLevel * 2) {
					stars = 2;
				}
				else if (timeCurrent / 1000 < difficultyLevel * 3) {
					stars = 1;
				}
				else
					stars = 0;
				layoutWinChallenge.show(stars);
				ManagerProgress.addScore(pack, levelIndex, stars);
			}
			else if (gameMode == EnumGameMode.TIMEATTACK) {
				// The time attack win pauses the clock at timePause, adds difficultyLevel * 1000
				// ms, and shows the level's own time, the bonus and the new remaining time.
				timePause = SystemClock.elapsedRealtime();
				timeBonus += difficultyLevel * 1000;
				layoutWinTimeAttack.show(timeCurrentBis, difficultyLevel * 1000, timeCurrent + (difficultyLevel * 1000));
				timePrevious = timeCurrent + timeBonus;
			}
			else if (gameMode == EnumGameMode.ARCADE) {
				// Arcade score: 10, 30 or 20 points per normal, optional or one-way connexion in
				// the pool, minus elapsed seconds, floored at 5 per connexion. Example: 6 normal,
				// 1 optional and 2 one-way give 130; after 95 s that is 35, raised to the floor of
				// 45.
				score = 0;
				for (int i = 0; i < gaConnexions.getSize(); i++) {
					c = gaConnexions.get(i);
					switch (c.type) {
						case NORMAL:
							score += 10;
							break;
						case OPTIONAL:
							score += 30;
							break;
						case ONEWAY:
							score += 20;
							break;
					}
				}
				score -= timeCurrent / 1000;
				final int minscore = gaConnexions.getSize() * 5;
				if (score < minscore) {
					score = minscore;
				}
				App.scoreArcade += score;
				layoutWinArcade.show(timeCurrent, score);
			}
			App.sndVictory.play();
			isWin = true;
			return true;
		}
		return false;
	}

	/**
	 * Builds a random board on a new thread while loading is true. A board left with fewer than 3
	 * visible dots is cleared and retried with d + 1, which starts another thread, so loading
	 * stays true until a board succeeds.
	 */
	public void randomizeLevel(final int d) {
		stackConnexions = new ArrayList<ObjectConnexion>();
		loading = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				difficultyLevel = 0;
				// Dot count is d plus a random 0 to d/2, rounded down, with a minimum of 3.
				int nbdots = (int) (Math.random() * d / 2.0) + d;
				if (nbdots < 3)
					nbdots = 3;
				ArrayList<ClassVector> dots = new ArrayList<ClassVector>();
				ArrayList<ClassSegment> segments = new ArrayList<ClassSegment>();
				ClassVector dot1;
				ClassVector dot2;
				ClassSegment segment;
				for (int i = 0; i < nbdots; i++) {
					// Coordinates fall in 25 to 294 for x and 25 to 354 for y.
					dots.add(new ClassVector((int) (Math.random() * 270.0 + 25.0), (int) (Math.random() * 330.0) + 25));
				}
				for (int j = 0; j < nbdots; j++) {
					dot1 = dots.get(j);
					for (int k = j + 1; k < nbdots; k++) {
						dot2 = dots.get(k);
						segments.add(new ClassSegment(dot1, dot2));
					}
				}
				// Spacing pass: a dot nearer than 120 - 10 * nbdots to a segment not passing
				// through it (70 for 5 dots) is re-rolled and all segments rebuilt. After more
				// than 5 passes every dot is re-rolled.
				boolean close = true;
				int trys = 0;
				while (close) {
					trys++;
					close = false;
					for (int i = 0; i < nbdots && !close; i++) {
						ClassVector dot = dots.get(i);
						for (int j = 0; j < segments.size() && !close; j++) {
							segment = segments.get(j);
							if (segment.distToDot(dot) < 120 - (nbdots * 10) && segment.distToDot(dot) != 0) {
								dots.set(i, new ClassVector((int) (Math.random() * 270.0 + 25.0), (int) (Math.random() * 330.0) + 25));
								segments.clear();
								for (int k = 0; k < nbdots; k++) {
									dot1 = dots.get(k);
									for (int m = k + 1; m < nbdots; m++) {
										dot2 = dots.get(m);
										segments.add(new ClassSegment(dot1, dot2));
									}
								}
								close = true;
								break;
							}
						}
					}
					if (trys > 5) {
						dots.clear();
						segments.clear();
						for (int z = 0; z < nbdots; z++) {
							dots.add(new ClassVector((int) (Math.random() * 270.0 + 25.0), (int) (Math.random() * 330.0) + 25));
						}
						for (int j = 0; j < nbdots; j++) {
							dot1 = dots.get(j);
							for (int k = j + 1; k < nbdots; k++) {
								dot2 = dots.get(k);
								segments.add(new ClassSegment(dot1, dot2));
							}
						}
						trys = 0;
						close = true;
					}
				}
				for (int i = 0; i < dots.size(); i++) {
					ObjectDot d = gaDots.allocate();
					d.display((int) (dots.get(i).x), (int) (dots.get(i).y));
				}
				// The connexions form a random walk. Each one joins current to a different random
				// dot, and that dot becomes the next current. The target count is n(n - 1)/2 minus
				// a random 0 to n - 1.
				int current = (int) (Math.random() * gaDots.getSize());
				int nbconnexions = (((nbdots - 1) * nbdots) / 2) - (int) (Math.random() * nbdots);
				int next;
				EnumConnexionType type;
				ObjectConnexion connexion;
				boolean stop = false;
				for (int j = 0; j < nbconnexions && !stop; j++) {
					connexion = gaConnexions.allocate();
					if (j == 0) { // le premier toujours normal.
						type = EnumConnexionType.NORMAL;
					}
					else {
						// After the first, rolls 0 to 2 give normal (1/2), 3 optional (1/6) and 4
						// to 5 one-way (1/3).
						int roll = (int) (Math.random() * 6);
						if (roll < 3) {
							type = EnumConnexionType.NORMAL;
						}
						else if (roll < 4) {
							type = EnumConnexionType.OPTIONAL;
						}
						else {
							type = EnumConnexionType.ONEWAY;
						}
					}
					next = (int) (Math.random() * gaDots.getSize());
					while (next == current) {
						next = (int) (Math.random() * gaDots.getSize());
					}
					connexion.display(gaDots.get(current), gaDots.get(next), type);
					// A connexion equal to an earlier one gets its end re-rolled. On the fifth
					// pass it is hidden and the walk stops.
					boolean existing = true;
					int tryz = 0;
					while (existing && !stop) {
						tryz++;
						existing = false;
						for (int k = 0; k < gaConnexions.getSize() - 1; k++) {
							if (connexion.equals(gaConnexions.get(k))) {
								existing = true;
								next = (int) (Math.random() * gaDots.getSize());
								while (next == current) {
									next = (int) (Math.random() * gaDots.getSize());
								}
								connexion.display(gaDots.get(current), gaDots.get(next), type);
							}
						}
						if (tryz == 5) {
							connexion.hide();
							stop = true;
						}
					}
					if (type == EnumConnexionType.NORMAL)
						difficultyLevel += 1;
					else if (type == EnumConnexionType.OPTIONAL)
						difficultyLevel += 2;
					else if (type == EnumConnexionType.ONEWAY)
						difficultyLevel += 3;
					current = next;
				}
				// Dots touched by no enabled connexion are hidden and no longer counted toward the
				// 3-dot minimum.
				ObjectDot dot;
				for (int i = 0; i < gaDots.getSize(); i++) {
					dot = gaDots.get(i);
					boolean isConnected = false;
					for (int j = 0; j < gaConnexions.getSize(); j++) {
						connexion = gaConnexions.get(j);
						if (connexion.enabled && (connexion.dotEnd.equals(dot) || (connexion.dotStart.equals(dot)))) {
							isConnected = true;
						}
					}
					if (!isConnected) {
						dot.hide();
						nbdots--;
					}
				}
				if (nbdots < 3) {
					gaDots.clear();
					gaConnexions.clear();
					randomizeLevel(d + 1);
				}
				else
					loading = false;
			}
		}).start();
	}

	/**
	 * Finds the connexion joining the segment's ends in either order and returns its dot equal to
	 * s.vEnd; null when none matches.
	 */
	public ObjectDot getNextDot(ClassSegment s) {
		for (int i = 0; i < gaConnexions.getSize(); i++) {
			ObjectConnexion connexion = gaConnexions.get(i);
			if (connexion.dotStart.equals(s.vStart) && connexion.dotEnd.equals(s.vEnd)) {
				return connexion.dotEnd;
			}
			else if (connexion.dotStart.equals(s.vEnd) && connexion.dotEnd.equals(s.vStart)) {
				return connexion.dotStart;
			}
		}
		return null;
	}

	/**
	 * Returns a new list of the segments with dot at either end; the input list is left as it is.
	 */
	public ArrayList<ClassSegment> segmentsByDot(ClassVector dot, ArrayList<ClassSegment> _segments) {
		ArrayList<ClassSegment> segments = new ArrayList<ClassSegment>();
		for (int i = 0; i < _segments.size(); i++) {
			ClassSegment segment = _segments.get(i);
			if (segment.vStart.equals(dot) || segment.vEnd.equals(dot)) {
				segments.add(segment);
			}
		}
		return segments;
	}

	/**
	 * Restarts the clock and advances to the next challenge level, rolling into the next pack at
	 * ManagerLevels.LEVELS. It raises the unlock marks App.maxPack and App.maxLevel when passed,
	 * then saves.
	 */
	public void nextChallenge() {
		timeStart = SystemClock.elapsedRealtime();
		levelIndex++;
		if (levelIndex >= ManagerLevels.LEVELS) {
			pack++;
			levelIndex = 0;
			if (pack > App.maxPack) {
				App.maxPack = pack;
				App.maxLevel = levelIndex;
			}
		}
		if (pack == App.maxPack && levelIndex > App.maxLevel) {
			App.maxLevel = levelIndex;
		}
		GoogleAnalytics.track("challenge/" + pack + "/" + levelIndex);
		ManagerProgress.save();
	}

	public void nextTimeAttack() {
		// timePause was set at the win, so adding now - timePause keeps the time spent on the win
		// panel off the countdown.
		timeStart += SystemClock.elapsedRealtime() - timePause;
		timeStartBis = SystemClock.elapsedRealtime();
		timeCurrentBis = 0;
		levelTimeAttack++;
		if (levelTimeAttack > App.maxLevelTimeAttack) {
			App.maxLevelTimeAttack = levelTimeAttack;
		}
		ManagerProgress.save();
	}

	public void nextArcade() {
		ManagerProgress.save();
	}

	/**
	 * Resets every connexion and dot and restores each connexion's original direction. Setting
	 * help then starts the replay in onAction from connexion index helped.
	 */
	public void finishLevel() {
		for (int i = 0; i < gaConnexions.getSize(); i++) {
			ObjectConnexion connexion = gaConnexions.get(i);
			connexion.isActive = false;
			connexion.isOn = false;
			connexion.dotStart.isConnected = false;
			connexion.dotEnd.isConnected = false;
			connexion.t = 0;
			if (connexion.switched)
				connexion.switchDots();
		}
		deactivateDots();
		help = true;
	}

	/**
	 * Clears the isLast flag on every connexion.
	 */
	public static void clearLast() {
		for (int i = 0; i < gaConnexions.getSize(); i++) {
			gaConnexions.get(i).isLast = false;
		}
	}

	@Override
	public void onCall(int actionId) {
		// Hint: a level whose solution is already recorded replays at once. Within 3600000 ms of
		// the last hint only a notice is shown. Otherwise a confirm dialog stores the time and the
		// solution, then replays. Both messages have "{0}" replaced with "1".
		if (actionId == 0) {
			if (ManagerProgress.hasSolution(pack, levelIndex)) {
				finishLevel();
			}
			else if (App.helpDate != -1 && (new Date().getTime() - App.helpDate <= 3600000L)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Game.getContext());
				builder.setMessage(Game.getResString(R.string.ask_a_hint_24h).replace("{0}", "1")).setCancelable(true).setPositiveButton(
						Game.getResString(R.string.res_ok), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
			else {
				AlertDialog.Builder builder = new AlertDialog.Builder(Game.getContext());
				builder.setMessage(Game.getResString(R.string.ask_a_hint_warning).replace("{0}", "1").replace("(s)", "")).setCancelable(
						true).setPositiveButton(Game.getResString(R.string.res_yes), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						App.helpDate = new Date().getTime();
						GoogleAnalytics.track("help/" + pack + "/" + levelIndex);
						ManagerProgress.recordSolution(pack, levelIndex);
						ManagerProgress.save();
						ManagerProgress.flushSave();
						finishLevel();
					}
				}).setNegativeButton(Game.getResString(R.string.res_no), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
		else if (actionId == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(Game.getContext());
			builder.setMessage(Game.getResString(R.string.res_want_help)).setCancelable(true).setPositiveButton(
					Game.getResString(R.string.res_yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							App.helpDate = new Date().getTime();
							GoogleAnalytics.track("help/arcade");
							finishLevel();
						}
					}).setNegativeButton(Game.getResString(R.string.res_no), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
	}

	/**
	 * Vibrates on calls 0, 20, 40 and so on, so a finger held on a blocked one-way connexion does
	 * not buzz every frame.
	 */
	private void playVibration() {
		if (timerVibration % 20 == 0) {
			Game.vibrate(200);
		}
		timerVibration++;
	}
}
