/*
 * Each test starts a backup store, points the game at it through the system property and builds
 * GameActivity; tearDown stops the store and clears the property so no later test reaches it. save
 * and restore drive options-menu item 4 through the choice dialog; restore types the key into the
 * input dialog and validates it. Each step then waits in awaitDialog for the dialog holding the
 * view it expects, since the store answers off the UI thread. restoreError reads the reason shown
 * in the error dialog.
 */
package com.jalreto.game.Galaxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backupstore.BackupStoreServer;

/** Backup from the options menu, through the stand-in backup store. */
@RunWith(RobolectricTestRunner.class)
public class BackupUITest {
	private BackupStoreServer store;
	private GameActivity activity;

	@Before
	public void setUp() throws Exception {
		store = BackupStoreServer.start(0);
		System.setProperty(BackupUI.STORE_PROPERTY, store.address());
		activity = Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		store.stop();
		System.clearProperty(BackupUI.STORE_PROPERTY);
	}

	@Test
	public void saveThenRestoreBringsTheProgressBack() throws Exception {
		App.maxPack = 5;
		App.maxLevel = 7;
		ManagerProgress.addScore(5, 3, 2);
		// The key comes from the dialog that save shows; the test expects eight characters.
		String key = ((TextView) save().findViewById(R.id.txtBackupKey)).getText().toString();
		assertEquals(8, key.length());

		// The progress is changed and flushed before the restore, so the asserts below pass only
		// if the restore brings the saved values back; the score at pack 1, level 1, made after
		// the save, must be gone afterwards.
		App.maxPack = 0;
		App.maxLevel = 0;
		ManagerProgress.addScore(1, 1, 1);
		ManagerProgress.flushSave();
		restore(key, R.id.txtBackupRestoreSuccess);
		assertEquals(5, App.maxPack);
		assertEquals(7, App.maxLevel);
		assertEquals(2, ManagerProgress.getScore(5, 3).getStars());
		assertEquals(null, ManagerProgress.getScore(1, 1));
	}

	@Test
	public void badKeysAndBadStoreShowTheReason() throws Exception {
		App.maxPack = 3;
		assertTrue(restoreError("").contains("No key"));
		assertTrue(restoreError("NOSUCHKEY").contains("Unknown key"));
		// A text that is not a saved progress is refused and the progress is left as it was.
		String key = BackupUI.request("POST", BackupUI.storeUrl(), "not a backup");
		assertTrue(restoreError(key).contains("not a saved progress"));
		assertEquals(3, App.maxPack);
		// With the store stopped the same key can't be fetched, and the error says so.
		store.stop();
		assertTrue(restoreError(key).contains("can't be reached"));
	}

	private AlertDialog save() throws Exception {
		shadowOf(activity).clickMenuItem(4);
		awaitDialog(R.id.btnBackupChoiceSave).findViewById(R.id.btnBackupChoiceSave).performClick();
		return awaitDialog(R.id.txtBackupKey);
	}

	private AlertDialog restore(String key, int expected) throws Exception {
		shadowOf(activity).clickMenuItem(4);
		awaitDialog(R.id.btnBackupChoiceRestore).findViewById(R.id.btnBackupChoiceRestore).performClick();
		AlertDialog input = awaitDialog(R.id.txtBackupInputKey);
		((TextView) input.findViewById(R.id.txtBackupInputKey)).setText(key);
		input.findViewById(R.id.btnBackupValidateKey).performClick();
		return awaitDialog(expected);
	}

	private String restoreError(String key) throws Exception {
		return ((TextView) restore(key, R.id.txtBackupDescriptiveError).findViewById(R.id.txtBackupDescriptiveError)).getText().toString();
	}

	/** Runs the UI thread until the showing dialog holds the view, as the store answers off it. */
	private AlertDialog awaitDialog(int id) throws Exception {
		// Polls up to 500 times, 20 ms apart, about 10 s, before failing with the view's resource
		// name.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			// The latest dialog must be showing and hold the view, since the dialog of a step
			// before may still be the latest.
			View v = d == null || !d.isShowing() ? null : d.findViewById(id);
			if (v != null)
				return d;
			Thread.sleep(20);
		}
		throw new AssertionError("no dialog with " + activity.getResources().getResourceEntryName(id));
	}
}
