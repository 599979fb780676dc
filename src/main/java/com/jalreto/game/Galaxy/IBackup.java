/*
 * Contract for exporting data to a string and restoring it from one.
 */
package com.jalreto.game.Galaxy;

import android.content.Context;

public interface IBackup {
	String export(Context context) throws Exception;
	void restore(Context context, String content) throws Exception;
}
