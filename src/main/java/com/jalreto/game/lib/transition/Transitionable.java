/*
 * Receives a Transition's progress on each refresh and its end as onShow or onHide.
 */
package com.jalreto.game.lib.transition;

public interface Transitionable {

	void onShow();

	void onHide();

	void transition(float f);
}
