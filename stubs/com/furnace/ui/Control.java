/*
 * Stand-in for the outside com.furnace game engine (see com.furnace.Engine): a node placed at (x, y)
 * in its parent, turned and scaled about its pivot, that draws itself at its local (0, 0). Each
 * action registers it for the frame's touches: a touch down on it calls onTouchDown, and the touch
 * up that follows on it calls onTouchUp (the click).
 */
package com.furnace.ui;

import android.graphics.Canvas;

import com.furnace.Engine;
import com.furnace.interfaces.ITouchable;
import com.furnace.node.Container;

public class Control extends Container implements ITouchable {
	public float x, y, width, height, angle, pivotX, pivotY, scaleX = 1, scaleY = 1;
	boolean pressed;

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float w) {
		width = w;
	}

	public float getHeight() {
		return height;
	}

	public void setHeight(float h) {
		height = h;
	}

	public float getAngle() {
		return angle;
	}

	public float getPivotX() {
		return pivotX;
	}

	public void setPivotX(float p) {
		pivotX = p;
	}

	public float getPivotY() {
		return pivotY;
	}

	public void setPivotY(float p) {
		pivotY = p;
	}

	public float getScaleX() {
		return scaleX;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	@Override
	public void onActionProc() {
		Engine.addTouchListener(this);
	}

	@Override
	public void onRender() {
		Canvas c = Engine.getRenderer().getCanvas();
		c.save();
		c.translate(x, y);
		c.rotate(angle, pivotX, pivotY);
		c.scale(scaleX, scaleY, pivotX, pivotY);
		super.onRender();
		c.restore();
	}

	/** In the parent's coordinates. */
	public boolean hit(int tx, int ty) {
		return tx >= x && ty >= y && tx < x + getWidth() && ty < y + getHeight();
	}

	public boolean onProcessTouchDown(int tx, int ty) {
		pressed = hit(tx, ty);
		if (pressed)
			onTouchDown(tx, ty);
		return pressed;
	}

	public boolean onProcessTouchMove(int tx, int ty) {
		return false;
	}

	public boolean onProcessTouchUp(int tx, int ty) {
		boolean click = pressed && hit(tx, ty);
		pressed = false;
		if (click)
			onTouchUp(tx, ty);
		return click;
	}

	public void onTouchDown(int tx, int ty) {
	}

	public void onTouchUp(int tx, int ty) {
	}
}
