package com.jalreto.game.engine;

/** Easing from a to b as t runs from 0 to 1. */
public final class MathUtils {

	/** Fast at first, slowing to a stop at b. */
	public static float lerpDecelerate(float a, float b, float t) {
		return a + (b - a) * (1 - (1 - t) * (1 - t));
	}

	/** Goes a little past b, then settles back on it. */
	public static float lerpOvershoot(float a, float b, float t) {
		float u = t - 1;
		return a + (b - a) * (u * u * (3 * u + 2) + 1);
	}
}
