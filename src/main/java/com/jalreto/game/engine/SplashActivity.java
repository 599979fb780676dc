/*
 * Loads the splash image from the assets into a full-screen ImageView scaled to fit, then posts
 * one delayed task on the main Looper that opens the next activity and finishes this one; a
 * missing image makes onCreate throw.
 */
package com.jalreto.game.engine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows an image of the assets, then after delay + duration ms starts the next activity and closes.
 */
public class SplashActivity extends Activity {
	private final Class<? extends Activity> next;
	private final String asset;
	private final long delay, duration;

	/**
	 * Android creates activities through a no-argument constructor, so a subclass supplies these
	 * values by calling this one from its own.
	 */
	public SplashActivity(Class<? extends Activity> next, String asset, long delay, long duration) {
		this.next = next;
		this.asset = asset;
		this.delay = delay;
		this.duration = duration;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ImageView image = new ImageView(this);
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		try (InputStream in = getAssets().open(asset)) {
			image.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch (IOException e) {
			throw new IllegalStateException("no splash image " + asset, e);
		}
		setContentView(image);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, next));
				finish();
			}
		}, delay + duration);
	}
}
