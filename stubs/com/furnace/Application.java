/*
 * Stand-in for the outside com.furnace game engine (see Engine): the application hands the engine
 * its Parameters.
 */
package com.furnace;

public abstract class Application extends android.app.Application {

	public abstract Parameters getParameters();

	@Override
	public void onCreate() {
		super.onCreate();
		Engine.app = this;
		Engine.params = null;
	}
}
