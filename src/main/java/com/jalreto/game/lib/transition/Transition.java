/*
 * Tracks an animation's progress f from 0 to 1 over thistimeAnim milliseconds. show or hide starts
 * it, and each call to refreshTime then reports f to the listener.
 */
package com.jalreto.game.lib.transition;

import android.os.SystemClock;

public class Transition {

	public long start;
	public static long timeAnim = 750;
	public long thistimeAnim;
	
	boolean inTransition;
	boolean show;
	public float f;

	Transitionable listener;

	public Transition(Transitionable listener) {
		this.listener = listener;
		this.thistimeAnim = timeAnim;
	}
	
	public void show() {
		start = SystemClock.elapsedRealtime();
		show = true;
		inTransition = true;
		refreshTime();
	}

	public void hide() {
		start = SystemClock.elapsedRealtime();
		show = false;
		inTransition = true;
		refreshTime();
	}

	public void refreshTime() {

		if (inTransition) {
			// Past the end, the listener gets onShow or onHide before the final transition call; a
			// hide reverses f, so 375 ms into 750 reports 0.5 and the end reports 0.
			f = (float) (SystemClock.elapsedRealtime() - start) / thistimeAnim;
			if (f > 1) {
				inTransition = false;
				if (show) {
					listener.onShow();
				} else {
					listener.onHide();
				}
				f = 1;
			}
			
			if (f < 0) {
				f = 0;
			}
			
			if (!show) f = 1 - f;
			
			listener.transition(f);
		}
	}

	public void hideNow() {
		show = false;
		inTransition = false;
		start = 0;
		f = 1;
	}
	
	public boolean inTransitionHide() {
		return !show && inTransition;
	}
	
	public boolean inTransitionShow() {
		return show && inTransition;
	}
}
