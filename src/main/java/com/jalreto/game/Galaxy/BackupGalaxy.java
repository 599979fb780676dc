package com.jalreto.game.Galaxy;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Backup of the progress file galaxy/progress.bin: export gives its bytes as Base64 text, restore
 * checks such a text, writes it back and reloads the progress.
 */
public final class BackupGalaxy implements IBackup {

	private static File progressFile(Context context) {
		return new File(new File(context.getFilesDir(), "galaxy"), "progress.bin");
	}

	@Override
	public String export(Context context) throws Exception {
		ManagerProgress.save();
		ManagerProgress.flushSave();
		synchronized (ManagerProgress.sDataLock) {
			File file = progressFile(context);
			byte[] data = new byte[(int) file.length()];
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			try {
				in.readFully(data);
			} finally {
				in.close();
			}
			return Base64.encodeToString(data, Base64.NO_WRAP);
		}
	}

	/**
	 * Throws, and leaves the progress untouched, when the content is not a progress file.
	 */
	@Override
	public void restore(Context context, String content) throws Exception {
		byte[] data;
		try {
			data = Base64.decode(content.trim(), Base64.DEFAULT);
			// Read it as ManagerProgress reads it, in the same order.
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
			in.readInt();
			in.readInt();
			in.readInt();
			in.readInt();
			boolean ok = in.readObject() instanceof HashMap;
			in.readLong();
			if (!ok || !(in.readObject() instanceof ArrayList))
				throw new IOException();
		} catch (Exception e) {
			throw new IOException("This backup is not a saved progress.");
		}
		synchronized (ManagerProgress.sDataLock) {
			File file = progressFile(context);
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
		}
		ManagerProgress.init();
	}
}
