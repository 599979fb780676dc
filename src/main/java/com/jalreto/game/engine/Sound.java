package com.jalreto.game.engine;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * A sound or a music of the pak, played through Android's MediaPlayer. A sound plays once from its
 * start each time; a music loops, pause() keeps its place and stop() sends it back to the start.
 * Nothing plays while the engine's flag for its kind (sound or music) is off.
 */
public final class Sound {
	private final String asset;
	private final boolean music;
	private MediaPlayer player;
	private boolean opened, playing;

	Sound(String asset, boolean music) {
		this.asset = asset;
		this.music = music;
	}

	public void play() {
		if (!(music ? Game.getMusicEnable() : Game.getSoundEnable()) || open() == null)
			return;
		if (!music)
			player.seekTo(0);
		player.start();
		playing = true;
	}

	public boolean isPlaying() {
		return playing;
	}

	public void pause() {
		if (playing)
			player.pause();
		playing = false;
	}

	public void stop() {
		if (playing)
			player.pause();
		if (player != null)
			player.seekTo(0);
		playing = false;
	}

	/** Frees the player; a later play() opens the asset again. */
	void release() {
		if (player != null)
			player.release();
		player = null;
		opened = playing = false;
	}

	/** The player, made on first use; null when Android cannot open the asset. */
	private MediaPlayer open() {
		if (!opened) {
			opened = true;
			try (AssetFileDescriptor fd = Game.getContext().getAssets().openFd(asset)) {
				MediaPlayer p = new MediaPlayer();
				p.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
				p.setLooping(music);
				p.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						playing = false;
					}
				});
				p.prepare();
				player = p;
			} catch (Exception e) {
				Log.w("Sound", "cannot play " + asset + ": " + e);
			}
		}
		return player;
	}
}
