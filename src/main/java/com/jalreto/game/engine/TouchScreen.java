package com.jalreto.game.engine;

/**
 * The finger on the game view, in buffer coordinates: pressed while it is down, eventDown during
 * the frame that follows the press. x and y keep the last position after the release.
 */
public final class TouchScreen {
	public static int x, y;
	public static boolean pressed, eventDown;
	/** A press not yet seen by a frame. */
	static boolean downSeen;
}
