/*
 * Stand-in for the outside com.furnace game engine (see com.furnace.Engine): the options menu.
 */
package com.furnace.menus;

import android.view.Menu;

public class MenuEx {
	final Menu menu;

	public MenuEx(Menu menu) {
		this.menu = menu;
	}

	public MenuItemEx add(int groupId, int itemId, int order, String title) {
		return new MenuItemEx(menu.add(groupId, itemId, order, title));
	}
}
