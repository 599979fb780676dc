/*
 * Stand-in for the outside com.furnace game engine (see Engine): the activity shows one View that
 * runs the frame loop on the main Looper. Each frame the scene acts and draws on a bitmap of the
 * virtual size, which the view shows stretched to its own size; touches reach the frame's listeners
 * in virtual coordinates. The options menu is handed on as MenuEx and MenuItemEx.
 */
package com.furnace;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.furnace.menus.MenuEx;
import com.furnace.menus.MenuItemEx;

import java.util.ArrayList;

public class Activity extends android.app.Activity {

	FrameView view;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		Engine.activity = this;
		setRequestedOrientation(Engine.params().getAppOrientation());
		Engine.scene = Engine.params().getRootScene();
		view = new FrameView(this);
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Engine.activity = this;
		view.start();
	}

	@Override
	protected void onPause() {
		view.stop();
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		Engine.scene.onBackButton();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return onCreateOptionsMenu(new MenuEx(menu));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return onOptionsItemSelected(new MenuItemEx(item));
	}

	public boolean onCreateOptionsMenu(MenuEx menu) {
		return true;
	}

	public boolean onOptionsItemSelected(MenuItemEx item) {
		return false;
	}

	static class FrameView extends View implements Runnable {
		final Handler handler = new Handler(Looper.getMainLooper());
		final ArrayList<int[]> touches = new ArrayList<int[]>();
		final Bitmap frame = Bitmap.createBitmap(Engine.getVirtualWidth(), Engine.getVirtualHeight(),
				Bitmap.Config.ARGB_8888);
		final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		FrameView(Context c) {
			super(c);
		}

		void start() {
			stop();
			handler.post(this);
		}

		void stop() {
			handler.removeCallbacks(this);
		}

		public void run() {
			handler.postDelayed(this, (long) (1000 / Engine.renderRate.wanted));
			Engine.frame(new Canvas(frame), touches);
			invalidate();
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			int a = e.getActionMasked();
			int kind = a == MotionEvent.ACTION_DOWN ? 0 : a == MotionEvent.ACTION_UP ? 1 : a == MotionEvent.ACTION_MOVE ? 2 : -1;
			if (kind >= 0 && touches.size() < Engine.params().getMaxTouchQueueLength())
				touches.add(new int[] { kind, (int) (e.getX() * frame.getWidth() / getWidth()),
						(int) (e.getY() * frame.getHeight() / getHeight()) });
			return true;
		}

		@Override
		protected void onDraw(Canvas c) {
			c.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		}
	}
}
