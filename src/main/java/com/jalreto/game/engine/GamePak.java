package com.jalreto.game.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The game's data: one integer index space, each index a file in the assets.
 * <ul>
 * <li>bitmap n (Game.getBitmap): assets/gfx/n.png</li>
 * <li>sound n (Game.getSound): assets/sfx/n.wav, played once, obeys the sound flag</li>
 * <li>music n (Game.getMusic): assets/music/n.wav, looped, obeys the music flag</li>
 * <li>text n (GamePak.getText): assets/txt/n.txt, UTF-8</li>
 * </ul>
 * A missing bitmap or text is a packaging fault and throws; a sound or music that Android's
 * player cannot open stays silent.
 */
public final class GamePak {

	static String bitmapPath(int index) {
		return "gfx/" + index + ".png";
	}

	static String soundPath(int index) {
		return "sfx/" + index + ".wav";
	}

	static String musicPath(int index) {
		return "music/" + index + ".wav";
	}

	public static String getText(int index) {
		try (InputStream in = Game.getContext().getAssets().open("txt/" + index + ".txt")) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;)
				out.write(buf, 0, n);
			return out.toString("UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("no text " + index + " in the pak", e);
		}
	}

	static Bitmap readBitmap(int index) {
		try (InputStream in = Game.getContext().getAssets().open(bitmapPath(index))) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalStateException("no bitmap " + index + " in the pak", e);
		}
	}
}
