package com.jalreto.game.engine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.util.SparseArray;

/**
 * The engine's static face: the offscreen buffer the stages draw on, the pak's bitmaps and sounds,
 * the current stage, and the music, sound and vibrate flags kept in the preferences.
 */
public final class Game {
	/** Design size of the buffer; an HD screen multiplies both by 1.5 or 2. */
	static final int DESIGN_WIDTH = 320, DESIGN_HEIGHT = 480;
	static final String PRIVACY_URL = "http://www.example.com/privacy";

	public static int mBufferWidth, mBufferHeight, mBufferCW, mBufferCH;
	public static Canvas mCanvas;
	static Bitmap mBuffer;
	static float mScale = 1f;

	private static Activity activity;
	private static final SparseArray<Bitmap> bitmaps = new SparseArray<Bitmap>();
	private static final SparseArray<Sound> sounds = new SparseArray<Sound>();
	private static boolean musicEnable, soundEnable, vibrateEnable;
	private static final Paint alphaPaint = new Paint();

	/** Binds the engine to the activity and sizes the buffer to the screen. */
	static void init(Activity a) {
		activity = a;
		bitmaps.clear();
		for (int i = 0; i < sounds.size(); i++)
			sounds.valueAt(i).release();
		sounds.clear();
		int w = Math.min(a.getResources().getDisplayMetrics().widthPixels, a.getResources().getDisplayMetrics().heightPixels);
		mScale = w >= 640 ? 2f : w >= 480 ? 1.5f : 1f;
		mBufferWidth = (int) (DESIGN_WIDTH * mScale);
		mBufferHeight = (int) (DESIGN_HEIGHT * mScale);
		mBufferCW = mBufferWidth / 2;
		mBufferCH = mBufferHeight / 2;
		mBuffer = Bitmap.createBitmap(mBufferWidth, mBufferHeight, Bitmap.Config.ARGB_8888);
		mCanvas = new Canvas(mBuffer);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(a);
		musicEnable = prefs.getBoolean("music", true);
		soundEnable = prefs.getBoolean("sound", true);
		vibrateEnable = prefs.getBoolean("vibrate", true);
	}

	public static Activity getContext() {
		return activity;
	}

	public static Context getApplication() {
		return activity.getApplication();
	}

	public static boolean isHD() {
		return mScale > 1f;
	}

	public static String getResString(int id) {
		return activity.getString(id);
	}

	// ---- pak

	/** Bitmap n of the pak, scaled to the buffer (design size times the HD factor). */
	public static Bitmap getBitmap(int index) {
		Bitmap b = bitmaps.get(index);
		if (b == null) {
			b = GamePak.readBitmap(index);
			if (mScale != 1f)
				b = Bitmap.createScaledBitmap(b, (int) (b.getWidth() * mScale), (int) (b.getHeight() * mScale), true);
			bitmaps.put(index, b);
		}
		return b;
	}

	/** Drops bitmap n from the cache; the next getBitmap reads it again. */
	public static void freeBitmap(int index) {
		bitmaps.remove(index);
	}

	public static Sound getSound(int index) {
		return sound(index, GamePak.soundPath(index), false);
	}

	public static Sound getMusic(int index) {
		return sound(index, GamePak.musicPath(index), true);
	}

	private static Sound sound(int index, String path, boolean music) {
		Sound s = sounds.get(index);
		if (s == null) {
			s = new Sound(path, music);
			sounds.put(index, s);
		}
		return s;
	}

	// ---- stages

	/** Leaves the current stage and enters stage n at the next frame. */
	public static void setStage(int n) {
		StageManager.next = n;
	}

	public static GameStage getCurrentStage() {
		return StageManager.current;
	}

	/** One frame: the pending stage change, then the stage's onAction and onRender. */
	static void frame() {
		TouchScreen.eventDown = TouchScreen.downSeen;
		TouchScreen.downSeen = false;
		if (StageManager.next != 0) {
			if (StageManager.current != null)
				StageManager.current.onLeave();
			StageManager.enter(StageManager.next);
			StageManager.next = 0;
			StageManager.current.onEnter();
		}
		if (StageManager.current != null) {
			StageManager.current.onAction();
			StageManager.current.onRender();
		}
	}

	// ---- Android

	public static void Quit() {
		activity.finish();
	}

	public static void showPrivacyPolicy() {
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PRIVACY_URL)));
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void vibrate(long ms) {
		if (vibrateEnable)
			((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(ms);
	}

	public static boolean getMusicEnable() {
		return musicEnable;
	}

	public static void setMusicEnable(boolean on) {
		musicEnable = on;
		save("music", on);
	}

	public static boolean getSoundEnable() {
		return soundEnable;
	}

	public static void setSoundEnable(boolean on) {
		soundEnable = on;
		save("sound", on);
	}

	public static boolean getVibrateEnable() {
		return vibrateEnable;
	}

	public static void setVibrateEnable(boolean on) {
		vibrateEnable = on;
		save("vibrate", on);
	}

	private static void save(String key, boolean on) {
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean(key, on).apply();
	}

	// ---- drawing on the buffer

	public static void drawBitmap(Bitmap b, int x, int y) {
		mCanvas.drawBitmap(b, x, y, null);
	}

	public static void drawBitmap(Bitmap b, int x, int y, Paint p) {
		mCanvas.drawBitmap(b, x, y, p);
	}

	public static void drawBitmap(Bitmap b, int x, int y, int w, int h) {
		drawBitmap(b, x, y, w, h, null);
	}

	public static void drawBitmap(Bitmap b, int x, int y, int w, int h, Paint p) {
		mCanvas.drawBitmap(b, null, new Rect(x, y, x + w, y + h), p);
	}

	/** Draws b centred on (cx, cy), turned by angle degrees and scaled. */
	public static void drawBitmap(Bitmap b, int cx, int cy, int angle, float scale, Paint p) {
		mCanvas.save();
		mCanvas.translate(cx, cy);
		mCanvas.rotate(angle);
		mCanvas.scale(scale, scale);
		mCanvas.drawBitmap(b, -b.getWidth() / 2f, -b.getHeight() / 2f, p);
		mCanvas.restore();
	}

	public static void drawBitmapAlpha(Bitmap b, int x, int y, int alpha) {
		alphaPaint.setAlpha(alpha);
		mCanvas.drawBitmap(b, x, y, alphaPaint);
	}

	/** Stretches b from (x1,y1) to (x2,y2), its height across the segment. */
	public static void drawBitmapLine(Bitmap b, int x1, int y1, int x2, int y2, Paint p) {
		float len = alongSegment(x1, y1, x2, y2);
		mCanvas.drawBitmap(b, null, new android.graphics.RectF(0, -b.getHeight() / 2f, len, b.getHeight() / 2f), p);
		mCanvas.restore();
	}

	/**
	 * Repeats b at its own size from (x1,y1) towards (x2,y2), its left-to-right along the segment,
	 * so a pattern such as an arrow keeps its shape and direction.
	 */
	public static void drawBitmapLineAngle(Bitmap b, int x1, int y1, int x2, int y2, Paint p) {
		float len = alongSegment(x1, y1, x2, y2);
		mCanvas.clipRect(0, -b.getHeight() / 2f, len, b.getHeight() / 2f);
		for (float d = 0; d < len; d += b.getWidth())
			mCanvas.drawBitmap(b, d, -b.getHeight() / 2f, p);
		mCanvas.restore();
	}

	/** Saves the canvas and turns it so that x runs from (x1,y1) along the segment; gives its length. */
	private static float alongSegment(int x1, int y1, int x2, int y2) {
		mCanvas.save();
		mCanvas.translate(x1, y1);
		mCanvas.rotate((float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1)));
		return (float) Math.hypot(x2 - x1, y2 - y1);
	}

	public static void drawText(String text, int x, int y, Paint p) {
		mCanvas.drawText(text, x, y, p);
	}
}
