/*
 * Robolectric tests for the game engine: the order of stage callbacks, when a button clicks, sound
 * and music flags that persist, freeing cached bitmaps, and drawing a bitmap along a line. Logged
 * stages write every callback into one shared log. frames advances the main looper by whole frame
 * periods, and takeLog reads and clears the log, so each assertion sees only the calls made since
 * the one before. Tests that need the frame loop, sounds or bitmaps build a GameActivity first
 * with start().
 */
package com.jalreto.game.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class EngineTest {
	/**
	 * Shared by all Logged instances because Logged is an inner class, so calls from stages A and
	 * B interleave in one sequence and their order across stages can be asserted.
	 */
	private final StringBuilder log = new StringBuilder();

	/** A stage that writes each call into the log. */
	private class Logged extends GameStage {
		final String name;
		/**
		 * Optional; when set, onAction passes each frame's action on to it and logs "click"
		 * whenever its onClick flag is up afterwards.
		 */
		Button button;

		Logged(String name) {
			this.name = name;
		}

		@Override
		public void onEnter() {
			log.append(name).append(".enter ");
		}

		@Override
		public void onLeave() {
			log.append(name).append(".leave ");
		}

		@Override
		public void onAction() {
			log.append(name).append(".action ");
			if (button != null) {
				button.onAction();
				if (button.onClick)
					log.append("click ");
			}
		}

		@Override
		public void onRender() {
			log.append(name).append(".render ");
		}

		@Override
		public void onCall(int id) {
			log.append(name).append(".call").append(id).append(' ');
		}
	}

	/**
	 * Idles the main looper, where the activity's frame loop runs, for n frame periods; the
	 * assertions below expect one action and one render per FRAME_MS.
	 */
	private static void frames(int n) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GameActivity.FRAME_MS * n));
	}

	private String takeLog() {
		// trim drops the trailing space that every log entry ends with.
		String s = log.toString().trim();
		log.setLength(0);
		return s;
	}

	private static GameActivity start() {
		return Robolectric.buildActivity(GameActivity.class).setup().get();
	}

	@Test
	public void stagesChangeBetweenFramesAndCallsRunAfterTheFrame() {
		start();
		Logged a = new Logged("A"), b = new Logged("B");
		StageManager.set(a, b);
		// Stage numbers count from 1: stage 1 is a and, further down, stage 2 is b.
		Game.setStage(1);
		frames(1);
		assertEquals("A.enter A.action A.render", takeLog());
		Game.setStage(2);
		b.call(7);
		// Neither the stage request nor the queued call has run yet; both wait for the next frame.
		assertEquals("", takeLog());
		frames(1);
		// Within that frame the queued call on B runs first, then A leaves and B enters before the
		// action and render.
		assertEquals("B.call7 A.leave B.enter B.action B.render", takeLog());
		assertEquals(2, StageManager.getStage());
		assertSame(b, Game.getCurrentStage());
	}

	/**
	 * Down time and event time are both "now" and meta state is 0; dispatching through the view
	 * runs its own touch handling.
	 */
	private static void touch(View view, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	@Test
	public void buttonClicksOnceWhenReleasedOnItWhileVisible() {
		GameActivity activity = start();
		View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		Logged a = new Logged("A");
		// The button covers the top-left quarter of the buffer, from (0,0) to half its width and
		// height.
		a.button = new Button(0, 0, Game.mBufferWidth / 2, Game.mBufferHeight / 2, false, "ok", null, null, null, null);
		StageManager.set(a);
		Game.setStage(1);
		frames(1);
		// A quarter of the view's size lands inside the button and three quarters lands outside
		// it, since the view shows the buffer stretched over its whole size.
		float inX = view.getWidth() / 4f, inY = view.getHeight() / 4f, outX = view.getWidth() * 3 / 4f;

		touch(view, MotionEvent.ACTION_DOWN, inX, inY);
		frames(2);
		touch(view, MotionEvent.ACTION_UP, inX, inY);
		// Drops the entries from the frames before the release, so only the frames after it are
		// checked.
		takeLog();
		frames(3);
		// "click" appears in the first frame after the release and not in the two after it, so one
		// press gives one click.
		assertEquals("A.action click A.render A.action A.render A.action A.render", takeLog());

		// Released off the button, or pressed off it and released on it: no click.
		touch(view, MotionEvent.ACTION_DOWN, inX, inY);
		frames(1);
		touch(view, MotionEvent.ACTION_UP, outX, inY);
		touch(view, MotionEvent.ACTION_DOWN, outX, inY);
		frames(1);
		touch(view, MotionEvent.ACTION_UP, inX, inY);
		frames(1);
		// A hidden button does not click.
		a.button.setVisible(false);
		touch(view, MotionEvent.ACTION_DOWN, inX, inY);
		frames(1);
		touch(view, MotionEvent.ACTION_UP, inX, inY);
		frames(1);
		assertFalse(takeLog().contains("click"));
	}

	@Test
	public void soundsObeyTheirFlagWhichPersists() {
		// Every data source gets a duration of 1000 ms and no preparation delay, which lets
		// Robolectric's MediaPlayer prepare and play.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		start();
		Sound music = Game.getMusic(243), sound = Game.getSound(237);
		Game.setSoundEnable(false);
		sound.play();
		assertFalse(sound.isPlaying());
		Game.setSoundEnable(true);
		sound.play();
		assertTrue(sound.isPlaying());

		music.play();
		assertTrue(music.isPlaying());
		music.stop();
		assertFalse(music.isPlaying());
		// Once music is disabled, play() is refused even though the same Sound played before.
		Game.setMusicEnable(false);
		music.play();
		assertFalse(music.isPlaying());

		// A new activity reads the flags back: music off and sound on, the last values set, so
		// both were stored.
		start();
		assertFalse(Game.getMusicEnable());
		assertTrue(Game.getSoundEnable());
	}

	@Test
	public void aFreedBitmapIsReadAgain() {
		start();
		Bitmap b = Game.getBitmap(0);
		// getBitmap caches, so a second read returns the same instance until freeBitmap drops it.
		assertSame(b, Game.getBitmap(0));
		Game.freeBitmap(0);
		assertNotSame(b, Game.getBitmap(0));
	}

	/**
	 * NATIVE graphics mode makes Robolectric really rasterize, so getPixel returns the drawn
	 * colours.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void lineAngleRunsTheBitmapFromTheFirstPointToTheSecond() {
		// An arrow 10 x 4: red tail, blue head.
		Bitmap arrow = Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888);
		new Canvas(arrow).drawColor(Color.RED);
		for (int x = 5; x < 10; x++)
			for (int y = 0; y < 4; y++)
				arrow.setPixel(x, y, Color.BLUE);
		Bitmap buffer = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		// drawBitmapLineAngle draws on Game.mCanvas, so pointing that at a fresh 100 x 100 buffer
		// lets the pixels be read back.
		Game.mCanvas = new Canvas(buffer);
		Game.drawBitmapLineAngle(arrow, 50, 80, 50, 50, null); // upwards, 30 long: three arrows
		// Two pixels from the start point: red, so the arrow's tail sits at the first point.
		assertEquals(Color.RED, buffer.getPixel(50, 78));
		// Eight pixels from the start: blue, the head of the first arrow.
		assertEquals(Color.BLUE, buffer.getPixel(50, 72));
		// Twenty-two pixels from the start is two pixels into the third arrow, again red.
		assertEquals(Color.RED, buffer.getPixel(50, 58));
		// Past the end point at y 50 nothing is drawn.
		assertEquals(0, buffer.getPixel(50, 45));
		// Six pixels to the side lies outside the arrow's four-pixel width.
		assertEquals(0, buffer.getPixel(56, 70));
	}
}
