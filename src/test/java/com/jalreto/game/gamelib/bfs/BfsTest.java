package com.jalreto.game.gamelib.bfs;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;

import com.jalreto.game.gamelib.banquise.Lvl;
import com.jalreto.game.gamelib.banquise.Move;
import com.jalreto.game.gamelib.banquise.State;

public class BfsTest {

	@Test
	public void shortestPathOrNull() {
		// UP, RIGHT, DOWN also reaches T, and UP is tried first; RIGHT alone is shorter
		assertEquals(Arrays.asList(Move.RIGHT),
				new bfs<State, Move>(new Lvl(new String[] { "___", "__T" }, 0, 1).s).process());
		assertNull(new bfs<State, Move>(new Lvl(new String[] { "_X_T" }, 0, 0).s).process());
	}
}
