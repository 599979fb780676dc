/*
 * Stand-in for the outside com.furnace game engine (see Engine): the settings an application gives
 * it. The stand-in reads the virtual size, the multiplier, the touch limit, the sound channels, the
 * orientation and the root scene.
 */
package com.furnace;

import com.furnace.node.Scene;

public abstract class Parameters {
	public abstract Scene getRootScene();

	public abstract int getAppOrientation();

	public abstract boolean useAntialiasing();

	public abstract boolean getActionCounterEnabled();

	public abstract boolean getRenderCounterEnabled();

	public abstract int getRendererType();

	public abstract int getEngineMode();

	public abstract int getVirtualWidth();

	public abstract int getVirtualHeight();

	public abstract int normalVirtualWidth();

	public abstract int normalVirtualHeight();

	public abstract int getMaxTouchQueueLength();

	public abstract int getMaxTouchListeners();

	public abstract int getAtlasWidth();

	public abstract int getAtlasHeight();

	public abstract int getSFXChannels();

	public abstract String getMMUSIA_Lang();

	public abstract String getMMUSIA_refComplement();

	public abstract String getPackName();

	public abstract String getPackExtention();

	public abstract float getMultiplier();
}
