package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Context;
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

import com.jalreto.game.engine.menus.MenuEx;
import com.jalreto.game.engine.menus.MenuItemEx;

/**
 * The game's activity: one view showing the buffer scaled to the screen, and a frame loop on the
 * main Looper, about 30 frames a second while the activity is resumed. Touches on the view go to
 * TouchScreen, the back key to the stage's onBackButton, the options menu to MenuEx/MenuItemEx.
 */
public class GameActivity extends Activity {
	static final long FRAME_MS = 33;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private View view;
	private final Runnable loop = new Runnable() {
		@Override
		public void run() {
			Game.frame();
			view.invalidate();
			handler.postDelayed(this, FRAME_MS);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Game.init(this);
		view = new GameView(this);
		setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameStage stage = Game.getCurrentStage();
		if (stage != null && stage.enterOnResume())
			stage.onEnter();
		handler.postDelayed(loop, FRAME_MS);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(loop);
	}

	@Override
	public void onBackPressed() {
		GameStage stage = Game.getCurrentStage();
		if (stage != null)
			stage.onBackButton();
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
		return false;
	}

	public boolean onOptionsItemSelected(MenuItemEx item) {
		return false;
	}

	/** Shows the buffer stretched over the view and hands touches on in buffer coordinates. */
	private static final class GameView extends View {
		private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

		GameView(Context context) {
			super(context);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawBitmap(Game.mBuffer, null, new Rect(0, 0, getWidth(), getHeight()), paint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			TouchScreen.x = (int) (e.getX() * Game.mBufferWidth / getWidth());
			TouchScreen.y = (int) (e.getY() * Game.mBufferHeight / getHeight());
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				TouchScreen.pressed = true;
				TouchScreen.downSeen = true;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				TouchScreen.pressed = false;
				break;
			}
			return true;
		}
	}
}
