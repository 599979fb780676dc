/*
 * Stand-in for the outside com.furnace game engine (see com.furnace.Engine): a control that draws
 * its background stretched to its size; onTouchUp is its click.
 */
package com.furnace.ui;

import com.furnace.Layer;

public class Button extends Control {
	Layer background;

	public void setBackground(Layer l) {
		background = l;
	}

	public Layer getBackground() {
		return background;
	}

	@Override
	public void onRenderProc() {
		if (background != null)
			background.drawXYWH(0, 0, (int) width, (int) height);
	}
}
