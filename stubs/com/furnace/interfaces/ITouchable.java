/*
 * Stand-in for the outside com.furnace game engine (see com.furnace.Engine): what gets the touches,
 * in virtual coordinates, once registered with Engine.addTouchListener. True keeps the touch from
 * the listeners registered after it.
 */
package com.furnace.interfaces;

public interface ITouchable {
	boolean onProcessTouchDown(int x, int y);

	boolean onProcessTouchMove(int x, int y);

	boolean onProcessTouchUp(int x, int y);
}
