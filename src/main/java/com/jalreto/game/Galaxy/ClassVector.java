/*
 * 2D point; each input is truncated to int, then passed through LayoutUtils.s.
 */
package com.jalreto.game.Galaxy;

public final class ClassVector {
	public float x;
	public float y;
	public ClassVector(float _x,float _y) {
		x = LayoutUtils.s((int) _x);
		y = LayoutUtils.s((int) _y);
	}
}
