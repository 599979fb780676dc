/*
 * The test builds MainActivity, then runs and reports each non-blank script step in turn. run
 * parses a step into touch events, a back press, a menu click or a dialog action, each followed by
 * idle so the game gets frames. idle also replaces the activity with a GameActivity once one is
 * started, so later steps and reports act on the screen that shows. report draws the screen and
 * any dialog to a PNG and prints a line of what shows. When no store address is given, the store
 * started here is stopped after the last step.
 */
package com.jalreto.game.Galaxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backupstore.BackupStoreServer;

/**
 * Starts Galaxy as Android does, from MainActivity, under Robolectric, and plays the script given in
 * the system property "script": steps split by ';', each one of
 *   wait MS | tap X Y | drag X1 Y1 X2 Y2 | back | menu ID | button TEXT | type TEXT
 * (screen pixels; menu ID is an options-menu item; button and type act on the dialog showing).
 * After each step it writes target/galaxy-NN.png and prints one line of what shows. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalaxyStart {
	private Activity activity;

	@Test
	public void play() throws Exception {
		// A store given by -Dgalaxy.backup.store outlives this run; else one lives as long as the run.
		BackupStoreServer store = System.getProperty(BackupUI.STORE_PROPERTY) == null ? BackupStoreServer.start(0) : null;
		// Set before the activity is built, so anything that reads the property later finds this
		// run's store.
		if (store != null)
			System.setProperty(BackupUI.STORE_PROPERTY, store.address());
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Report 0 shows the screen right after setup, before any step.
		report(0, "start");
		// Empty pieces, such as one after a trailing ';', are skipped but keep their number: "wait
		// 500;;back" writes reports 01 and 03.
		String[] steps = System.getProperty("script", "wait 1500").split(";");
		for (int i = 0; i < steps.length; i++) {
			String step = steps[i].trim();
			if (step.length() > 0) {
				// Only the command word is split off, so the text of button and type keeps its
				// spaces.
				run(step.split("\\s+", 2));
				report(i + 1, step);
			}
		}
		if (store != null)
			store.stop();
	}

	private void run(String[] s) throws Exception {
		String arg = s.length > 1 ? s[1] : "";
		// For a step with no argument, n is one empty string, so a step that parses a number from
		// it throws.
		String[] n = arg.split("\\s+");
		switch (s[0]) {
		case "wait":
			idle(Long.parseLong(n[0]));
			break;
		case "tap":
			// The release comes 100 ms after the press, and 100 ms more follow, so the game sees
			// each in a frame.
			touch(MotionEvent.ACTION_DOWN, n[0], n[1]);
			idle(100);
			touch(MotionEvent.ACTION_UP, n[0], n[1]);
			idle(100);
			break;
		case "drag":
			float x1 = Float.parseFloat(n[0]), y1 = Float.parseFloat(n[1]);
			float x2 = Float.parseFloat(n[2]), y2 = Float.parseFloat(n[3]);
			touch(MotionEvent.ACTION_DOWN, x1, y1);
			idle(100);
			// Ten moves go evenly toward the end point: from x 0 to 100 they reach 10, 20, ...
			// 100, two 33 ms frames apart.
			for (int k = 1; k <= 10; k++) {
				touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * k / 10, y1 + (y2 - y1) * k / 10);
				idle(66);
			}
			touch(MotionEvent.ACTION_UP, x2, y2);
			idle(100);
			break;
		case "back":
			activity.onBackPressed();
			idle(100);
			break;
		case "menu":
			shadowOf(activity).clickMenuItem(Integer.parseInt(n[0]));
			idle(100);
			break;
		case "button":
			// Clicks the first matching view of the latest dialog; when nothing matches, nothing
			// is clicked.
			click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), arg);
			idle(300);
			break;
		case "type":
			// type runs no frames; the text sits in the field until a later step acts on it.
			edit(ShadowDialog.getLatestDialog().getWindow().getDecorView(), arg);
			break;
		default:
			throw new IllegalArgumentException("unknown step " + s[0]);
		}
	}

	private void touch(int action, String x, String y) {
		touch(action, Float.parseFloat(x), Float.parseFloat(y));
	}

	private void touch(int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		View v = activity.getWindow().getDecorView();
		// Down time and event time are both now, and x and y are in the decor view's pixels.
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Lets the game run ms of its time, in frames, giving its worker threads real time too. */
	private void idle(long ms) throws InterruptedException {
		// ms is rounded up to whole 33 ms frames: idle(100) runs four frames, 132 ms of looper
		// time.
		for (long t = 0; t < ms; t += 33) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
			// The looper only moves a clock forward, so this short sleep gives the game's other
			// threads real time to run.
			Thread.sleep(2);
			// A started GameActivity is taken off the queue and built here; other started
			// activities stay queued for report to print.
			Intent next = shadowOf(activity).peekNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getClassName().equals(GameActivity.class.getName())) {
				shadowOf(activity).getNextStartedActivity();
				activity = Robolectric.buildActivity(GameActivity.class, next).setup().get();
			}
		}
	}

	/**
	 * Depth first, the first TextView whose text equals the given text, ignoring case, is clicked;
	 * EditText is skipped so typed text is never taken for a button. Returns whether a view was
	 * clicked.
	 */
	private static boolean click(View v, String text) {
		if (v instanceof TextView && text.equalsIgnoreCase(((TextView) v).getText().toString()) && !(v instanceof EditText))
			return v.performClick();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (click(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	/**
	 * The first EditText found depth first gets the text.
	 */
	private static boolean edit(View v, String text) {
		if (v instanceof EditText) {
			((EditText) v).setText(text);
			return true;
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (edit(((ViewGroup) v).getChildAt(i), text))
					return true;
		return false;
	}

	private void report(int n, String step) throws Exception {
		View root = activity.getWindow().getDecorView();
		// At least 1 x 1, since createBitmap refuses a zero size, as a view has before layout.
		Bitmap shot = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shot);
		root.draw(canvas);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			// A dialog is a window of its own: draw it over the screen, centred, as Android shows it.
			View top = d.getWindow().getDecorView();
			// A 300 x 200 dialog on a 480 x 800 screen is drawn from (90, 300).
			canvas.translate((shot.getWidth() - top.getWidth()) / 2f, (shot.getHeight() - top.getHeight()) / 2f);
			top.draw(canvas);
		}
		// The target folder must already exist, or opening the file throws.
		File png = new File("target", String.format("galaxy-%02d.png", n));
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The step is padded to 24 columns so the fields of successive lines mostly line up.
		StringBuilder line = new StringBuilder(String.format("%02d %-24s", n, step));
		line.append(" screen=").append(activity.getClass().getSimpleName());
		if (com.jalreto.game.engine.Game.getCurrentStage() != null && activity instanceof GameActivity)
			line.append(" stage=").append(com.jalreto.game.engine.Game.getCurrentStage().getClass().getSimpleName());
		if (ShadowToast.getTextOfLatestToast() != null)
			line.append(" toast=\"").append(ShadowToast.getTextOfLatestToast()).append('"');
		// Cleared so the next report shows only a toast raised after this one.
		ShadowToast.reset();
		if (d != null && d.isShowing())
			line.append(" dialog=\"").append(d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle() : shadowOf(d).getTitle()).append('"');
		// Taking an intent removes it from its queue, so each started activity is reported once;
		// the application's queue is read first.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		if (i == null)
			i = shadowOf(activity).getNextStartedActivity();
		if (i != null)
			line.append(" intent=").append(i.getAction() != null ? i.getAction() : i.getComponent().getShortClassName()).append(i.getData() != null ? " " + i.getData() : "");
		line.append(" png=").append(png.getPath());
		System.out.println(line);
	}
}
