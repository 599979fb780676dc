/*
 * Tests of Position, a value type. make returns a cached instance for small coordinates such as
 * (1, 2) and a new one for (20, 30), and equality and hashing must agree across both. The tests
 * also cover arithmetic, the single-int form of make, a comparator ordering by x then y, and the
 * direction from one point to another.
 */
package com.jalreto.game.gamelib.position;

import static org.junit.Assert.*;

import java.util.HashSet;
import java.util.TreeSet;

import org.junit.Test;

public class PositionTest
{
	@Test
	public void arithmetic()
	{
		Position p = Position.make(1, 2);
		// Small coordinates come from the cache, so the instance is the same.
		assertSame(p, Position.make(1, 2));
		assertEquals(Position.make(4, 6), p.add(Position.make(3, 4)));
		assertEquals(Position.make(3, 6), p.mul(3));
		// Integer division truncates: (5, 7) / 2 gives (2, 3).
		assertEquals(Position.make(2, 3), Position.make(5, 7).div(2));
		// From (1, 2) to (4, 0) the distance is 3 + 2 = 5, the sum of the axis gaps; a
		// straight-line distance would be about 3.6.
		assertEquals(5, p.distance(Position.make(4, 0)));
		// toString prints x then y, so 23 becomes x 3, y 2: the remainder and the quotient by 10.
		assertEquals("3 2", Position.make(23).toString()); // rows of BoardSize.y = 10
		TreeSet<Position> s = new TreeSet<Position>(Position.comparator());
		s.add(Position.make(2, 0));
		s.add(Position.make(1, 5));
		s.add(Position.make(1, 3));
		// Ordered by x first, with y breaking the tie between (1, 3) and (1, 5).
		assertEquals("[1 3, 1 5, 2 0]", s.toString());
	}

	@Test
	public void hashesLikeEquals()
	{
		HashSet<Position> s = new HashSet<Position>();
		s.add(Position.make(1, 2));
		s.add(Position.make(20, 30)); // outside the cache: a new instance each time
		// A Position built with new equals the cached one and hashes the same, or the set lookup
		// would miss.
		assertTrue(s.contains(new Position(1, 2)));
		assertTrue(s.contains(Position.make(20, 30)));
	}

	@Test
	public void directions()
	{
		Position c = Position.make(5, 5);
		// Each target is three steps from (5, 5); the point itself is classed as Top.
		int[][] targets = { { 5, 5 }, { 5, 2 }, { 5, 8 }, { 2, 5 }, { 8, 5 }, { 2, 2 }, { 8, 2 }, { 2, 8 }, { 8, 8 } };
		Direction[] expected = { Direction.Top, Direction.Top, Direction.Bottom, Direction.Left, Direction.Right,
				Direction.TopLeft, Direction.TopRight, Direction.BottomLeft, Direction.BottomRight };
		for (int i = 0; i < targets.length; i++)
		{
			assertEquals(expected[i], c.getDirectionFor(Position.make(targets[i][0], targets[i][1])));
		}
	}
}
