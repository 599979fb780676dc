package com.jalreto.game.engine;

/** A game object with a box: its top-left corner (x, y) and its size w x h, in buffer pixels. */
public abstract class Box extends GameObject {
	protected int w, h;

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setW(int w) {
		this.w = w;
	}

	public void setH(int h) {
		this.h = h;
	}

	public void moveTo(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
