/*
 * Tests for the banquise solver and its sliding State. The solver prints its result, so two tests
 * swap System.out for a stream over a byte buffer and restore it in finally, which keeps a failure
 * from leaving output redirected. apply returns true when a move is refused.
 */
package com.jalreto.game.gamelib.banquise;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class BanquiseTest {

	@Test
	public void solvesTheSample() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		// Autoflush pushes each println into the buffer at once.
		System.setOut(new PrintStream(buf, true));
		try {
			solver.main(null);
		} finally {
			System.setOut(out);
		}
		// Whitespace is collapsed, so any separator between the moves passes.
		assertEquals("RIGHT UP", buf.toString().trim().replaceAll("\\s+", " "));
	}

	@Test
	public void unsolvableGrid() {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true));
		try {
			solver.solve(new String[] { "_X_T" }, 0, 0);
		} finally {
			System.setOut(out);
		}
		assertEquals("no solution", buf.toString().trim());
	}

	@Test
	public void slidingRules() {
		String[] g = { "__T__X_" };
		// copy() gives c its own state; the last assertion shows that applying moves to c never
		// changed s.
		State s = new Lvl(g, 3, 0).s, c = s.copy();
		assertTrue(c.apply(Move.UP)); // off the grid: refused
		assertFalse(c.apply(Move.RIGHT)); // slides up to the X
		assertEquals(new Lvl(g, 4, 0).s, c);
		assertTrue(c.apply(Move.RIGHT)); // against the X: refused
		assertFalse(c.apply(Move.LEFT)); // stops on T
		assertTrue(c.ended());
		assertEquals(new Lvl(g, 2, 0).s, c);
		assertEquals(new Lvl(g, 3, 0).s, s); // the copy left s unchanged
		assertFalse(s.ended());
	}
}
