package com.jalreto.game.cards;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalreto.game.cardsLib.Deck;
import com.jalreto.game.cardsLib.Game;
import com.jalreto.game.cardsLib.State;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the Klondike example from CardsActivity under Robolectric and plays the steps of the system
 * property "script", split by ';':
 *   wait MS | tap X Y | drag X1 Y1 X2 Y2 | back | menu ID | button TEXT
 * (screen pixels; menu ID is an options-menu item, button a button of the dialog showing).
 * The system property "seed", when given, fixes the deal. After each step it writes
 * target/cards-NN.png and prints the moves, the time, the piles (size:top card, ? when face down;
 * waste, stock, the 4 foundations, the 7 columns), and any dialog or Intent started. It asserts
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CardsStart {
	CardsActivity activity;

	@Test
	public void play() throws Exception {
		if (Long.getLong("seed") != null)
			Klondike.random = new java.util.Random(Long.getLong("seed"));
		activity = Robolectric.buildActivity(CardsActivity.class).setup().get();
		String[] steps = System.getProperty("script", "wait 1000").split(";");
		for (int n = 0; n < steps.length; n++) {
			String[] s = steps[n].trim().split("\\s+", 2);
			String[] a = s.length > 1 ? s[1].split("\\s+") : new String[0];
			switch (s[0]) {
			case "wait":
				frames(Long.parseLong(a[0]));
				break;
			case "tap":
				touch(MotionEvent.ACTION_DOWN, a[0], a[1], 100);
				touch(MotionEvent.ACTION_UP, a[0], a[1], 300);
				break;
			case "drag":
				touch(MotionEvent.ACTION_DOWN, a[0], a[1], 66);
				for (int k = 1; k <= 8; k++)
					touch(MotionEvent.ACTION_MOVE, between(a[0], a[2], k), between(a[1], a[3], k), 66);
				touch(MotionEvent.ACTION_UP, a[2], a[3], 400);
				break;
			case "back":
				activity.onBackPressed();
				frames(100);
				break;
			case "menu":
				shadowOf(activity).clickMenuItem(Integer.parseInt(a[0]));
				frames(300);
				break;
			case "button":
				press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), s[1]);
				frames(300);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + steps[n]);
			}
			shot(n + 1, steps[n].trim());
		}
	}

	static String between(String from, String to, int k) {
		float a = Float.parseFloat(from);
		return String.valueOf(a + (Float.parseFloat(to) - a) * k / 8);
	}

	void touch(int action, String x, String y, long then) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, Float.parseFloat(x), Float.parseFloat(y), 0);
		activity.getWindow().getDecorView().dispatchTouchEvent(e);
		e.recycle();
		frames(then);
	}

	/** The game's frames for ms of its time. */
	static void frames(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	static boolean press(View v, String label) {
		if (v instanceof android.widget.Button && label.equalsIgnoreCase(((TextView) v).getText().toString()))
			return v.performClick();
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (press(((ViewGroup) v).getChildAt(i), label))
				return true;
		return false;
	}

	void shot(int n, String step) throws Exception {
		View screen = activity.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(b));
		File png = new File("target", String.format("cards-%02d.png", n));
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		StringBuilder piles = new StringBuilder();
		for (Deck<?> d : Deck.allDecks)
			piles.append(' ').append(d.size()).append(d.isEmpty() ? "" : d.lastCard().isBack() ? ":?" : ":" + d.lastCard());
		String line = String.format("%02d %-22s moves=%d time=%s piles=[%s ]", n, step, State.moves(), Game.chrono.getText(), piles);
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing())
			line += " dialog=\"" + (d instanceof AlertDialog ? shadowOf((AlertDialog) d).getTitle() : shadowOf(d).getTitle()) + '"';
		Intent i = shadowOf(activity).getNextStartedActivity();
		if (i != null)
			line += " intent=" + (i.getAction() != null ? i.getAction() : i.getComponent().getShortClassName()) + (i.getData() != null ? " " + i.getData() : "");
		if (activity.isFinishing())
			line += " finishing";
		System.out.println(line + " png=" + png);
	}
}
