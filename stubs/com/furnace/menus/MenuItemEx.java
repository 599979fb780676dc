/*
 * Stand-in for the outside com.furnace game engine (see com.furnace.Engine): an options menu item.
 */
package com.furnace.menus;

import android.view.MenuItem;

public class MenuItemEx {
	final MenuItem item;

	public MenuItemEx(MenuItem item) {
		this.item = item;
	}

	public MenuItemEx setIcon(int res) {
		item.setIcon(res);
		return this;
	}

	public int getItemId() {
		return item.getItemId();
	}
}
