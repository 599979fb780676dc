/*
 * Stand-in for the outside com.furnace game engine (see Engine): a short sound effect from a raw
 * resource, played on a shared SoundPool with the application's number of channels.
 */
package com.furnace;

import android.media.SoundPool;

public class Sound {
	static SoundPool pool;
	final int id;

	public Sound(int rawRes) {
		if (pool == null)
			pool = new SoundPool.Builder().setMaxStreams(Engine.params().getSFXChannels()).build();
		id = pool.load(Engine.getContext(), rawRes, 1);
	}

	public void play() {
		pool.play(id, 1, 1, 1, 0, 1);
	}
}
