/*
 * A Control whose visibility and enabled state follow a Transition that onRender advances each
 * frame. show makes it visible, and it is enabled only once the animation ends. hide disables it
 * at once and hides it at the end, while showIn and hideIn schedule these for a later render.
 */
package com.jalreto.game.lib.transition;

import android.os.SystemClock;

import com.furnace.ui.Control;

public abstract class TransitionNode extends Control implements Transitionable {

	String name;
	public Transition t = new Transition(this);

	public TransitionNode(String name) {
		this.name = name;
	}
	
	public boolean inTransition() {
		return t.inTransition;
	}

	public boolean inTransitionHide() {
		return t.inTransitionHide();
	}
	
	public boolean inTransitionShow() {
		return t.inTransitionShow();
	}

	@Override
	public void onActionProc() {}

	public void show() {
		setVisible(true);
		t.show();
	}

	long showIn;
	boolean showInPending;
	
	public void showIn(long milis) {
		showIn = SystemClock.elapsedRealtime() + milis;
		showInPending = true;
		setVisible(true);
	}
	
	public void hideNow() {
		setVisible(false);
		setEnabled(false);
		// Puts the listener in its hidden state directly, with no onHide callback.
		this.transition(0);
		t.hideNow();
	}

	public void hide() {
		setEnabled(false);
		t.hide();
	}

	long hideIn;
	boolean hideInPending;
	
	public void hideIn(long milis) {
		hideIn = SystemClock.elapsedRealtime() + milis;
		hideInPending = true;
	}

	@Override
	public void onRender() {

		if (showInPending) {
			// Until the delay passes, this return also skips refreshTime and the Control's own
			// rendering.
			if (showIn >= SystemClock.elapsedRealtime()) return;
			showInPending = false;
			show();
		}
		
		if (hideInPending) {
			if (hideIn < SystemClock.elapsedRealtime()) {
				hideInPending = false;
				hide();
			}
		}
		
		t.refreshTime();
		
		super.onRender();
	}

	@Override
	public void onShow() {
		super.setEnabled(true);
	}

	@Override
	public void onHide() {
		super.setVisible(false);
	}
}
