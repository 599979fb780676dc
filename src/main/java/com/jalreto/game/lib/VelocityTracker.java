package com.jalreto.game.lib;

import android.os.SystemClock;

import java.util.ArrayDeque;

/**
 * Speed of a touch from its recent samples: only the samples of the last 100 ms count, so an old
 * touch left in the tracker does not slow a new fling.
 */
public class VelocityTracker {
	static final long HORIZON = 100;

	/** Each sample is {time in ms, y}. */
	private final ArrayDeque<long[]> samples = new ArrayDeque<long[]>();
	private float yVelocity;

	public static VelocityTracker obtain() {
		return new VelocityTracker();
	}

	public void clear() {
		samples.clear();
		yVelocity = 0;
	}

	public void addMovement(int x, int y) {
		long now = SystemClock.elapsedRealtime();
		samples.addLast(new long[] { now, y });
		while (now - samples.peekFirst()[0] > HORIZON)
			samples.removeFirst();
	}

	/**
	 * Velocity in px per units ms, from the oldest recent sample to the newest; 0 when they share
	 * one time.
	 */
	public void computeCurrentVelocity(int units) {
		long[] a = samples.peekFirst(), b = samples.peekLast();
		yVelocity = (a == null || b[0] == a[0]) ? 0 : (float) (b[1] - a[1]) * units / (b[0] - a[0]);
	}

	/** Positive downward. */
	public float getYVelocity() {
		return yVelocity;
	}
}
