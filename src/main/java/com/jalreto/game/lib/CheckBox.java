/*
 * A toggle built on Button: each touch down flips active and swaps the background between the
 * subclass's on and off layers, and touch up is ignored. Its size is taken once, from the off
 * layer, at construction.
 */
package com.jalreto.game.lib;

import com.furnace.Layer;
import com.furnace.ui.Button;

public abstract class CheckBox extends Button
{
	public boolean active = false;

	public void onTouchDown(int tx, int ty)
	{
		active();
	}

	@Override
	public void onTouchUp(int tx, int ty)
	{
	}

	public CheckBox()
	{
		setBackground(getOff());
		Layer l = getBackground();
		setWidth(l.getWidth());
		setHeight(l.getHeight());
	}

	public void active()
	{
		active = !active;
		setBackground(active ? getOn() : getOff());
	}

	public boolean hit(int x, int y)
	{
		return EControl.hit(this, x, y);
	}

	protected abstract Layer getOn();

	protected abstract Layer getOff();
}
