/*
 * Tests of the shared lib classes, run inside Solitaire's app and activity: a scene handing over
 * to its target, the chrono's drawn colours, XOR-wrapped streams, base64, fling speed, frame-rate
 * control, list scrolling and text formats. frames, imported from Solitaire, advances time for the
 * engine. The frame-rate test ends by setting the render rate back to 30 because that rate is
 * shared engine state that later tests also see.
 */
package com.jalreto.game.lib;

import static com.jalreto.game.cardsLib.Solitaire.frames;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.furnace.Engine;
import com.furnace.ui.Control;
import com.jalreto.game.cardsLib.Game;
import com.jalreto.game.cardsLib.Solitaire;
import com.jalreto.game.lib.crypto.XorInputStream;
import com.jalreto.game.lib.crypto.XorOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@Config(application = Solitaire.App.class)
public class LibTest {

	@Test
	public void transitionSceneHandsOverToItsTarget() {
		Activity act = Robolectric.buildActivity(Solitaire.Act.class).setup().get();
		Solitaire.Table a = Solitaire.game.scene, b = new Solitaire.Table();
		// go disables the old scene at once, before the transition has run.
		a.go(b);
		assertFalse(a.isEnabled());
		// Enough frames for the transition to finish, so the back press reaches the scene in
		// front.
		frames(900);
		act.onBackPressed();
		frames(40);
		// Only the target scene handles the back press; the old scene counts none.
		assertEquals(0, a.backs);
		assertEquals(1, b.backs);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chronoIsDrawnWithAStrokeUnderADarkGradient() {
		Activity act = Robolectric.buildActivity(Solitaire.Act.class).setup().get();
		frames(100);
		View v = ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		boolean stroke = false, dark = false;
		// Scans the bottom tenth of the screen across its middle half, where the chrono is drawn.
		for (int y = b.getHeight() * 9 / 10; y < b.getHeight(); y++)
			for (int x = b.getWidth() / 4; x < b.getWidth() * 3 / 4; x++) {
				int p = b.getPixel(x, y);
				// Stroke pixels have red and green within 8 of 0xb7.
				stroke |= Math.abs(Color.red(p) - 0xb7) < 8 && Math.abs(Color.green(p) - 0xb7) < 8;
				dark |= Color.red(p) < 0x30 && Color.green(p) < 0x30;
			}
		assertTrue(stroke);
		assertTrue(dark);
		// The middle of the screen keeps the exact table colour.
		assertEquals(0xff106010, b.getPixel(b.getWidth() / 2, b.getHeight() / 2));
	}

	@Test
	public void xorStreamsRoundTrip() throws Exception {
		int[] key = { 0x5a, 0x13, 0xc4 };
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		MyOutputStream out = new MyOutputStream(new XorOutputStream(bytes, key));
		// Going through MyOutputStream gives the layout that the plain DataInputStream below has
		// to match.
		out.writeString("Klondike");
		out.writeIntArray(new int[] { 3, -1 });
		// No plain UTF-16BE copy of the name survives the XOR layer.
		assertFalse(new String(bytes.toByteArray(), "UTF-16BE").contains("Klondike"));
		DataInputStream in = new DataInputStream(new XorInputStream(new ByteArrayInputStream(bytes.toByteArray()), key));
		// writeString puts a true flag, then the length, then the chars.
		assertTrue(in.readBoolean());
		char[] s = new char[in.readInt()];
		for (int i = 0; i < s.length; i++)
			s[i] = in.readChar();
		assertEquals("Klondike", new String(s));
		// writeIntArray writes the array's length, 2, before its values.
		assertArrayEquals(new int[] { 2, 3, -1 }, new int[] { in.readInt(), in.readInt(), in.readInt() });
		// End of stream right after, so nothing extra was written.
		assertEquals(-1, in.read());
	}

	@Test
	public void base64UsesTheStandardAlphabet() {
		// fb ff bf is 111110 111111 111110 111111, which is 62, 63, 62, 63; the standard alphabet
		// maps these to + and /, and the lone 0 byte then gives AA==.
		assertEquals("+/+/AA==", Utils.base64Encode(new byte[] { (byte) 0xfb, (byte) 0xff, (byte) 0xbf, 0 }));
		assertArrayEquals(new byte[] { (byte) 0xfb, (byte) 0xff, (byte) 0xbf, 0 }, Utils.base64Decode("+/+/AA=="));
	}

	@Test
	public void flingSpeedComesFromTheRecentSamples() {
		VelocityTracker v = VelocityTracker.obtain();
		v.addMovement(0, 0);
		frames(500);
		v.addMovement(0, 10);
		frames(20);
		v.addMovement(0, 50);
		v.computeCurrentVelocity(1);
		// 2 is the last rise of 40 over the 20 frames between the last two samples; the first
		// sample, 500 frames further back, plays no part.
		assertEquals(2f, v.getYVelocity(), 0.01f);
		v.clear();
		v.addMovement(0, 50);
		v.computeCurrentVelocity(1);
		// After clear, a single sample gives no speed.
		assertEquals(0f, v.getYVelocity(), 0f);
	}

	@Test
	public void fpsCountsTheChangesOfTheLastSecond() throws Exception {
		FpsManager.init();
		for (int t = 0; t < 2000; t += 100)
			FpsManager.changed(t);
		FpsManager.onAction(2500);
		// wanted is private, so reflection reads the target rate straight from the engine's render
		// counter.
		Field wanted = Engine.Counter.class.getDeclaredField("wanted");
		wanted.setAccessible(true);
		assertEquals(15 + 5000 / 1100f, wanted.getFloat(Engine.getRenderRate()), 0.01f);
		// Puts the shared render rate back to 30 for the tests that follow.
		Engine.getRenderRate().setFPS(30);
	}

	@Test
	public void shortListRestsAtItsTop() {
		Control item = new Control();
		item.setHeight(50);
		List<Control> l = new List<Control>(new Control[] { item }, 0, 100, 50, 200);
		// A 30-pixel drag downwards, from 100 to 130.
		l.onProcessTouchDown(0, 100);
		l.onProcessTouchUp(0, 130);
		// 200 action steps let the scroll settle after the drag.
		for (int i = 0; i < 200; i++)
			l.onActionProc();
		// One 50-high item is shorter than the list, so after the drag it settles back at y 100.
		assertEquals(100, l.getY(), 1);
		l.lockedScroll = true;
		// With lockedScroll set, scrollAjust leaves the position at 100.
		l.scrollAjust();
		assertEquals(100, l.getY(), 1);
	}

	@Test
	public void formatFillsPlaceholdersWithNothingAfterThem() {
		// With both placeholders filled and no text after them, the result is the two values
		// joined.
		assertEquals("12", Game.scoreFactory.makeFormat("%1$s%2$s", "1", "2").getText());
	}
}
