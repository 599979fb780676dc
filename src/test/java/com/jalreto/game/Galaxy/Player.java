package com.jalreto.game.Galaxy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalreto.game.engine.Game;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays Galaxy as a player does: starts GameActivity, runs its frames, taps and drags on its view
 * (in buffer units, 320 x 480 here), and reads the board off what each frame draws.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Player {
	ActivityController<GameActivity> controller;
	GameActivity activity;
	/** What the last frames drew: texts, and lines {x1, y1, x2, y2, type 0 normal 1 one-way 2 optional}. */
	final List<String> texts = new ArrayList<>();
	final List<int[]> lines = new ArrayList<>();

	void start() {
		if (controller != null)
			controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		Game.mCanvas = new Recorder();
		frames(30);
	}

	static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33L * n));
	}

	/** The wall-clock end of a wait for the board generation thread. */
	static long deadline() {
		return System.nanoTime() + 20_000_000_000L;
	}

	void touch(int action, float x, float y) {
		View v = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, (x + .5f) * v.getWidth() / Game.mBufferWidth,
				(y + .5f) * v.getHeight() / Game.mBufferHeight, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(1);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(1);
	}

	/** Taps, then lets the layout showing slide out and the next one slide in. */
	void go(int x, int y) {
		tap(x, y);
		frames(70);
	}

	/** One stroke through the points, about 10 units a frame. */
	void drag(List<int[]> pts, boolean lift) {
		touch(MotionEvent.ACTION_DOWN, pts.get(0)[0], pts.get(0)[1]);
		frames(1);
		moves(pts);
		if (lift) {
			int[] z = pts.get(pts.size() - 1);
			touch(MotionEvent.ACTION_UP, z[0], z[1]);
			frames(2);
		}
	}

	void moves(List<int[]> pts) {
		for (int i = 1; i < pts.size(); i++) {
			int[] a = pts.get(i - 1), b = pts.get(i);
			int n = (int) Math.ceil(Math.hypot(b[0] - a[0], b[1] - a[1]) / 10);
			for (int k = 1; k <= n; k++) {
				touch(MotionEvent.ACTION_MOVE, a[0] + (b[0] - a[0]) * k / (float) n, a[1] + (b[1] - a[1]) * k / (float) n);
				frames(1);
			}
		}
	}

	/** From the menu through modes and the pack picker (page maxPack) to level l's cell. */
	void challenge(int l) {
		go(160, 190);
		go(160, 140);
		go(l % 4 * 80 + 40, 90 + l / 4 * 65);
	}

	static List<int[]> pts(int... xy) {
		List<int[]> l = new ArrayList<>();
		for (int i = 0; i < xy.length; i += 2)
			l.add(new int[] { xy[i], xy[i + 1] });
		return l;
	}

	/**
	 * Waits for the play stage's board to be built and shown, and gives its lines. No frame runs while
	 * the generation thread builds it, so the game's clock does not depend on that thread's speed.
	 */
	List<int[]> board() throws Exception {
		Field loading = StagePlay.class.getDeclaredField("loading");
		loading.setAccessible(true);
		for (long end = deadline(); System.nanoTime() < end;) {
			if (Game.getCurrentStage() instanceof StagePlay && loading.getBoolean(Game.getCurrentStage())) {
				Thread.sleep(2);
				continue;
			}
			lines.clear();
			frames(1);
			if (Game.getCurrentStage() instanceof StagePlay && StagePlay.timeCurrent != 0 && !lines.isEmpty())
				return new ArrayList<>(lines);
		}
		throw new AssertionError("no board");
	}

	/** Traces the board shown in one stroke over every line but the optional ones; gives its lines. */
	List<int[]> solve() throws Exception {
		List<int[]> ls = board();
		for (int[] s : ls)
			for (int e = 0; e < 2; e++) {
				List<int[]> path = pts(s[2 * e], s[2 * e + 1]);
				if (walk(ls, new boolean[ls.size()], path)) {
					drag(path, true);
					frames(70);
					return ls;
				}
			}
		throw new AssertionError("no stroke");
	}

	/** Wins the random board shown. */
	List<int[]> winBoard() throws Exception {
		List<int[]> ls = solve();
		if (!StagePlay.isWin)
			throw new AssertionError("board not won");
		return ls;
	}

	private static boolean walk(List<int[]> ls, boolean[] used, List<int[]> path) {
		boolean done = true;
		for (int i = 0; i < ls.size(); i++)
			done &= used[i] || ls.get(i)[4] == 2;
		if (done)
			return true;
		int[] at = path.get(path.size() - 1);
		for (int i = 0; i < ls.size(); i++) {
			int[] s = ls.get(i);
			int[] next = used[i] ? null : s[0] == at[0] && s[1] == at[1] ? new int[] { s[2], s[3] }
					: s[4] != 1 && s[2] == at[0] && s[3] == at[1] ? new int[] { s[0], s[1] } : null;
			if (next != null) {
				used[i] = true;
				path.add(next);
				if (walk(ls, used, path))
					return true;
				path.remove(path.size() - 1);
				used[i] = false;
			}
		}
		return false;
	}

	/** The buffer's canvas, noting the texts and the dot-to-dot lines drawn on it. */
	private class Recorder extends Canvas {
		private float tx, ty, deg, len;

		Recorder() {
			super(Bitmap.createBitmap(Game.mBufferWidth, Game.mBufferHeight, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void translate(float x, float y) {
			tx = x;
			ty = y;
		}

		@Override
		public void rotate(float d) {
			deg = d;
		}

		@Override
		public boolean clipRect(float l, float t, float r, float b) {
			len = r;
			return true;
		}

		@Override
		public void drawBitmap(Bitmap b, Rect src, RectF dst, Paint p) {
			line(b == Game.getBitmap(4) ? 0 : -1, dst.right);
		}

		@Override
		public void drawBitmap(Bitmap b, float x, float y, Paint p) {
			if (x == 0)
				line(b == Game.getBitmap(2) ? 1 : b == Game.getBitmap(3) ? 2 : -1, len);
		}

		@Override
		public void drawText(String text, float x, float y, Paint p) {
			texts.add(text);
		}

		private void line(int type, float l) {
			double r = Math.toRadians(deg);
			if (type >= 0)
				lines.add(new int[] { Math.round(tx), Math.round(ty), (int) Math.round(tx + l * Math.cos(r)),
						(int) Math.round(ty + l * Math.sin(r)), type });
		}
	}
}
