/*
 * Stand-in for the outside com.furnace game engine, which no registry serves. Plain and small: the
 * members lib and cardsLib call, a frame loop on the main Looper (see Activity), a Canvas renderer,
 * sizes taken from the screen through the application's Parameters, and Android Intents for the
 * store, sharing and the privacy policy.
 */
package com.furnace;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;

import com.furnace.interfaces.ITouchable;
import com.furnace.node.Scene;

import java.util.ArrayList;
import java.util.List;

public class Engine {

	static Application app;
	static Parameters params;
	static Activity activity;
	static Scene scene;
	static final Renderer renderer = new Renderer();
	static final ArrayList<ITouchable> listeners = new ArrayList<ITouchable>();
	static final Tracker tracker = new Tracker();
	static final Counter actionCounter = new Counter(), renderCounter = new Counter(), renderRate = new Counter();
	static final Market market = new Market();
	static final Pack pack = new Pack();

	/** Analytics: logs each event name, sends nothing. */
	public static class Tracker {
		public void track(String event) {
			Log.i("Tracker", event);
		}
	}

	/** Frames counted over the last whole second; for the render rate, the frames per second wanted. */
	public static class Counter {
		int fps, n;
		long second;
		float wanted = 30;

		void tick(long now) {
			n++;
			if (now - second >= 1000) {
				fps = n;
				n = 0;
				second = now;
			}
		}

		public int getFPS() {
			return fps;
		}

		public void setFPS(float fps) {
			wanted = fps;
		}
	}

	/** The store pages of this application and of its publisher. */
	public static class Market {
		public String getCurrentGameUrl() {
			return "https://play.google.com/store/apps/details?id=" + getContext().getPackageName();
		}

		public String getPublisherUrl() {
			String p = getContext().getPackageName();
			int dot = p.indexOf('.', p.indexOf('.') + 1);
			return "https://play.google.com/store/search?q=" + Uri.encode(dot < 0 ? p : p.substring(0, dot));
		}
	}

	/** Pictures by drawable resource id. */
	public static class Pack {
		public Item get(int res) {
			return new Item(res);
		}
	}

	static Parameters params() {
		if (params == null)
			params = app.getParameters();
		return params;
	}

	/** One frame: the scene acts, this frame's listeners get the touches, then the scene draws on c. */
	static void frame(Canvas c, List<int[]> touches) {
		long now = SystemClock.elapsedRealtime();
		actionCounter.tick(now);
		listeners.clear();
		if (scene == null) {
			touches.clear();
			return;
		}
		scene.onAction();
		for (int[] t : touches)
			for (ITouchable l : new ArrayList<ITouchable>(listeners))
				if (t[0] == 0 ? l.onProcessTouchDown(t[1], t[2])
						: t[0] == 1 ? l.onProcessTouchUp(t[1], t[2]) : l.onProcessTouchMove(t[1], t[2]))
					break;
		touches.clear();
		renderer.canvas = c;
		c.drawColor(Color.BLACK);
		scene.onRender();
		renderCounter.tick(now);
	}

	public static Tracker getTracker() {
		return tracker;
	}

	public static Counter getRenderCounter() {
		return renderCounter;
	}

	public static Counter getActionCounter() {
		return actionCounter;
	}

	public static Counter getRenderRate() {
		return renderRate;
	}

	public static Market getMarket() {
		return market;
	}

	public static Pack getPack() {
		return pack;
	}

	public static Activity getActivity() {
		return activity;
	}

	public static Context getContext() {
		return app != null ? app : activity;
	}

	public static Renderer getRenderer() {
		return renderer;
	}

	/** 0: the stand-in draws on a Canvas only. */
	public static int getRendererType() {
		return 0;
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	static DisplayMetrics metrics() {
		return getContext().getResources().getDisplayMetrics();
	}

	public static int getScreenWidth() {
		return metrics().widthPixels;
	}

	public static int getScreenHeight() {
		return metrics().heightPixels;
	}

	public static int getScreenDiagonal() {
		return (int) Math.hypot(getScreenWidth(), getScreenHeight());
	}

	public static int getVirtualWidth() {
		return params().getVirtualWidth();
	}

	public static int getVirtualHeight() {
		return params().getVirtualHeight();
	}

	public static int scalei(int v) {
		return (int) scalef(v);
	}

	public static float scalef(int v) {
		return v * params().getMultiplier();
	}

	/** v density-independent pixels in screen pixels. */
	public static float dpi(int v) {
		return v * metrics().density;
	}

	public static float Buffer2ScreenX(float x) {
		return x * getScreenWidth() / getVirtualWidth();
	}

	public static float Buffer2ScreenY(float y) {
		return y * getScreenHeight() / getVirtualHeight();
	}

	public static String getResString(int id) {
		return getContext().getString(id);
	}

	/** Registers l for the touches of this frame only; the nodes register again on each action. */
	public static void addTouchListener(ITouchable l) {
		if (listeners.size() < params().getMaxTouchListeners())
			listeners.add(l);
	}

	public static void setScene(Scene s) {
		scene = s;
	}

	public static void Quit() {
		activity.finish();
	}

	/** A placeholder address: the real privacy page is not known. */
	public static void showPrivacyPolicy() {
		view("http://www.example.com/privacy");
	}

	public static void showMarket(String pkg) {
		view("market://details?id=" + pkg);
	}

	static void view(String url) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/** A plain text share through the chooser; the Facebook link is not used by it. */
	public static void share(String text, String subject, String title, String fbUrl) {
		Intent i = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
				.putExtra(Intent.EXTRA_SUBJECT, subject);
		activity.startActivity(Intent.createChooser(i, title));
	}

	public static boolean isMainThread() {
		return Looper.myLooper() == Looper.getMainLooper();
	}

	public static void postRunnable(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
