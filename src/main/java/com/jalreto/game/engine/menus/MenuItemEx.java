/*
 * Wraps one Android MenuItem; setIcon returns this wrapper, so calls can chain straight after
 * MenuEx.add.
 */
package com.jalreto.game.engine.menus;

import android.view.MenuItem;

/** One item of the options menu. */
public final class MenuItemEx {
	private final MenuItem item;

	public MenuItemEx(MenuItem item) {
		this.item = item;
	}

	public MenuItemEx setIcon(int iconRes) {
		item.setIcon(iconRes);
		return this;
	}

	public int getItemId() {
		return item.getItemId();
	}
}
