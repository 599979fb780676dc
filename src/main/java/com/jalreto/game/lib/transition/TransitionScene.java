/*
 * A Scene that animates when enabled or disabled and, once a hide finishes, hands the engine over
 * to target if one is set. A back press only sets a flag, and the next onAction or
 * onActionTestBackButton consumes it and calls goBack.
 */
package com.jalreto.game.lib.transition;

import com.furnace.Engine;
import com.furnace.node.Scene;

public abstract class TransitionScene extends Scene implements Transitionable {

	protected Scene target;
	protected Transition t = new Transition(this);
	private boolean goback;

	public boolean inTransition() {
		return t.inTransition;
	}

	public void setEnabled(boolean b) {
		if (b) {
			t.show();
			setVisible(true);
		} else {
			t.hide();
			super.setEnabled(false);
		}
	}

	@Override
	public void onAction() {
		if (goback) {
			goback = false;
			goBack();
		} else {
			super.onAction();
		}
	}

	public void onActionTestBackButton() {
		if (goback) {
			goback = false;
			goBack();
		}
	}

	public abstract void goBack();

	public void onRender() {
		t.refreshTime();
		super.onRender();
	}

	public void onShow() {
		super.setEnabled(true);
	}

	public void onHide() {
		super.setEnabled(false);
		super.setVisible(false);
		if (target != null) {
			target.setEnabled(true);
			target.setVisible(true);
			Engine.setScene(target);
			// Clearing target stops a later hide from switching scenes again.
			target = null;
		}
	}

	public final void onBackButton() {
		goback = true;
	}
}
