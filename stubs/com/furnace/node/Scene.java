/*
 * Stand-in for the outside com.furnace game engine (see com.furnace.Engine): the root of what is
 * shown; Engine.setScene switches it. The back key comes to onBackButton.
 */
package com.furnace.node;

import com.furnace.Engine;

public class Scene extends Container {
	public void onBackButton() {
		Engine.Quit();
	}
}
