package com.jalreto.game.Galaxy;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Backup dialogs. Save exports the progress, sends it to the backup store and shows the key the store
 * returns; Restore takes a key, fetches its text from the store and restores it. The store's address
 * is the system property galaxy.backup.store (host:port), by default this machine's port 8787. The
 * store is reached off the UI thread; any failure shows backup_error with its reason.
 */
public final class BackupUI {

	public static final String STORE_PROPERTY = "galaxy.backup.store";

	private final IBackup backup;
	private AlertDialog dialog;

	public BackupUI(IBackup backup) {
		this.backup = backup;
	}

	static String storeUrl() {
		return "http://" + System.getProperty(STORE_PROPERTY, "localhost:8787") + "/backup";
	}

	public void showChoice(final Activity activity) {
		View v = show(activity, R.layout.backup_choice);
		v.findViewById(R.id.btnBackupChoiceSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				save(activity);
			}
		});
		v.findViewById(R.id.btnBackupChoiceRestore).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				showRestore(activity);
			}
		});
	}

	private void save(final Activity activity) {
		final String content;
		try {
			content = backup.export(activity);
		} catch (Exception e) {
			showError(activity, e);
			return;
		}
		new Task(activity) {
			@Override
			String work() throws Exception {
				return request("POST", storeUrl(), content);
			}

			@Override
			void done(String key) {
				View v = show(activity, R.layout.backup_save);
				((TextView) v.findViewById(R.id.txtBackupKey)).setText(key);
				v.findViewById(R.id.btnBackupKeyClose).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View b) {
						dialog.dismiss();
					}
				});
			}
		}.start();
	}

	private void showRestore(final Activity activity) {
		View v = show(activity, R.layout.backup_restore);
		final EditText input = (EditText) v.findViewById(R.id.txtBackupInputKey);
		v.findViewById(R.id.btnBackupValidateKey).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View b) {
				final String key = input.getText().toString().trim();
				new Task(activity) {
					@Override
					String work() throws Exception {
						if (key.length() == 0)
							throw new IOException("No key was entered.");
						return request("GET", storeUrl() + "/" + key, null);
					}

					@Override
					void done(String text) throws Exception {
						backup.restore(activity, text);
						show(activity, R.layout.backup_restore_success);
					}
				}.start();
			}
		});
	}

	private void showError(Activity activity, Exception e) {
		View v = show(activity, R.layout.backup_error);
		String reason = e.getMessage();
		((TextView) v.findViewById(R.id.txtBackupDescriptiveError)).setText(reason == null || reason.length() == 0
				? activity.getString(R.string.backup_error_default) : reason);
	}

	/**
	 * Replaces the dialog showing with one holding the layout, and returns the layout's view.
	 */
	private View show(Activity activity, int layout) {
		if (dialog != null)
			dialog.dismiss();
		View v = LayoutInflater.from(activity).inflate(layout, null);
		AlertDialog.Builder ad = new AlertDialog.Builder(activity);
		ad.setTitle(R.string.backup);
		ad.setIcon(R.drawable.icon32);
		ad.setView(v);
		ad.setCancelable(true);
		if (layout == R.layout.backup_error || layout == R.layout.backup_restore_success)
			ad.setPositiveButton(R.string.close, null);
		dialog = ad.show();
		return v;
	}

	/**
	 * Sends a request to the store and returns its answer; an answer other than 200 throws with the
	 * store's message.
	 */
	static String request(String method, String url, String body) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		try {
			c.setConnectTimeout(5000);
			c.setReadTimeout(10000);
			c.setRequestMethod(method);
			int code;
			try {
				if (body != null) {
					c.setDoOutput(true);
					OutputStream out = c.getOutputStream();
					out.write(body.getBytes("UTF-8"));
					out.close();
				}
				code = c.getResponseCode();
			} catch (java.net.ConnectException e) {
				throw new IOException("The backup store can't be reached: " + e.getMessage());
			}
			InputStream in = code == 200 ? c.getInputStream() : c.getErrorStream();
			ByteArrayOutputStream res = new ByteArrayOutputStream();
			if (in != null) {
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;)
					res.write(buffer, 0, n);
				in.close();
			}
			String text = res.toString("UTF-8");
			if (code != 200)
				throw new IOException(text.length() > 0 ? text : "HTTP " + code);
			return text;
		} finally {
			c.disconnect();
		}
	}

	/**
	 * Runs work() off the UI thread, then done() with its result, or showError, on the UI thread. Only the
	 * store's request is work(); the progress is read and written on the UI thread, beside the frame loop.
	 */
	private abstract class Task extends Thread {
		private final Activity activity;

		Task(Activity activity) {
			this.activity = activity;
			show(activity, R.layout.backup_wait);
		}

		abstract String work() throws Exception;

		abstract void done(String result) throws Exception;

		@Override
		public void run() {
			try {
				final String result = work();
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						try {
							done(result);
						} catch (Exception e) {
							showError(activity, e);
						}
					}
				});
			} catch (final Exception e) {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showError(activity, e);
					}
				});
			}
		}
	}
}
