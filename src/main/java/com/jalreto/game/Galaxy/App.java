package com.jalreto.game.Galaxy;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Sound;
import com.jalreto.game.engine.StageManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The game's shared state: musics and sounds, paints, the player's progress (kept by
 * ManagerProgress), the stage to go to once the showing layout has slid out, and the house ads.
 */
public final class App {
	/** Pak indices of the musics and sounds (the pak's other sounds are the buttons' 237). */
	static final int MUSIC_MENU = 243, MUSIC_GAME = 244, SND_VICTORY = 238, SND_CONNEXION = 239, SND_STAR = 240;
	/** Pak bitmap of the logo that background() draws at yLogo. */
	static final int LOGO = 44;

	public static Sound musicMenu, musicGame, sndVictory, sndConnexion, sndStar1, sndStar2, sndStar3;
	public static Paint paintDefault, paintPlayLeft, paintPlayRight, paintTitle;
	public static float multiplier = 1f, yLogo, factor;

	public static int nextStage = -1;
	public static boolean isReadyForNext;

	public static int maxPack, maxLevel, maxLevelTimeAttack, scoreArcade;
	public static HashMap<Integer, ClassScore> scores;
	public static long helpDate;
	public static ArrayList<Integer> solutions;

	private static ImageView banner, square;

	/**
	 * Start of the game, once the engine has its activity: state, progress and stages, then the
	 * menu at the next frame.
	 */
	static void start() {
		multiplier = (float) Game.mBufferWidth / 320;
		paintDefault = paint(Paint.Align.CENTER, 20);
		paintTitle = paint(Paint.Align.CENTER, 36);
		paintTitle.setTypeface(Typeface.DEFAULT_BOLD);
		paintPlayLeft = paint(Paint.Align.LEFT, 24);
		paintPlayRight = paint(Paint.Align.RIGHT, 24);
		musicMenu = Game.getMusic(MUSIC_MENU);
		musicGame = Game.getMusic(MUSIC_GAME);
		sndVictory = Game.getSound(SND_VICTORY);
		sndConnexion = Game.getSound(SND_CONNEXION);
		sndStar1 = Game.getSound(SND_STAR);
		sndStar2 = Game.getSound(SND_STAR + 1);
		sndStar3 = Game.getSound(SND_STAR + 2);
		banner = square = null;
		ManagerProgress.init();
		StageManager.set(new StageMenu(), new StagePlay(), new StageMode(), new StageDifficulty(), new StagePack(),
				new StageOptions(), new StageTutorial());
		Game.setStage(1);
	}

	private static Paint paint(Paint.Align align, int size) {
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(Color.WHITE);
		p.setTextAlign(align);
		p.setTextSize(LayoutUtils.s(size));
		return p;
	}

	/** Goes to nextStage once the layout showing has slid out, then clears both. */
	public static void goNext() {
		if (isReadyForNext && nextStage != -1) {
			Game.setStage(nextStage);
			nextStage = -1;
			isReadyForNext = false;
		}
	}

	/** The sky over the whole buffer, and the logo at yLogo. */
	public static void background() {
		Game.drawBitmap(Game.getBitmap(0), 0, 0, Game.mBufferWidth, Game.mBufferHeight);
		Bitmap logo = Game.getBitmap(LOGO);
		Game.drawBitmap(logo, Game.mBufferCW - logo.getWidth() / 2, (int) yLogo);
	}

	/** Saves the progress, stops the music and closes the game. */
	public static void exit() {
		ManagerProgress.save();
		ManagerProgress.flushSave();
		musicMenu.stop();
		musicGame.stop();
		Game.Quit();
	}

	/** House banner over the ad band, the bottom 50 of the 480 design rows. */
	public static void showBanner() {
		if (banner == null)
			banner = ad(R.drawable.autopromo_banner, 0, 430, 320, 50);
		banner.setVisibility(View.VISIBLE);
	}

	public static void hideBanner() {
		if (banner != null)
			banner.setVisibility(View.GONE);
	}

	/** House square ad, between the title and the buttons of the quit prompt. */
	public static void showSquare() {
		if (square == null)
			square = ad(R.drawable.autopromo_square, 35, 70, 250, 250);
		square.setVisibility(View.VISIBLE);
	}

	public static void hideSquare() {
		if (square != null)
			square.setVisibility(View.GONE);
	}

	/** An image laid over the game view at a box given in design units (320 x 480). */
	private static ImageView ad(int drawable, int x, int y, int w, int h) {
		Activity activity = Game.getContext();
		View content = activity.findViewById(android.R.id.content);
		float sx = content.getWidth() / 320f, sy = content.getHeight() / 480f;
		ImageView image = new ImageView(activity);
		image.setImageResource(drawable);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams((int) (w * sx), (int) (h * sy));
		lp.leftMargin = (int) (x * sx);
		lp.topMargin = (int) (y * sy);
		activity.addContentView(image, lp);
		return image;
	}
}
