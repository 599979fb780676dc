package com.jalreto.game.engine;

import android.os.Handler;
import android.os.Looper;

/**
 * One screen of the game. The frame loop calls onAction then onRender on the stage showing;
 * Game.setStage runs onLeave and the next stage's onEnter between two frames.
 */
public abstract class GameStage {
	private static final Handler uiHandler = new Handler(Looper.getMainLooper());

	/** True when the stage must run onEnter again as the activity resumes. */
	public boolean enterOnResume() {
		return false;
	}

	public void onEnter() {
	}

	public void onLeave() {
	}

	public void onAction() {
	}

	public void onRender() {
	}

	public void onBackButton() {
	}

	/** Runs on the UI thread after call(id), for work such as dialogs and toasts. */
	public void onCall(int id) {
	}

	/** Runs onCall(id) on the UI thread, after the current frame. */
	public void call(final int id) {
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				onCall(id);
			}
		});
	}
}
