package com.jalreto.game.gamelib.position;

import java.util.Iterator;

/**
 * Iterates over the eight neighbours of a position, clockwise from the top. Neighbours off the
 * board are included, as Position.make accepts them.
 */
public class ItNear implements Iterator<Position>
{
	private static final int[] DX = { 0, 1, 1, 1, 0, -1, -1, -1 };
	private static final int[] DY = { -1, -1, 0, 1, 1, 1, 0, -1 };

	private final Position p;
	private int i;

	public ItNear(final Position p)
	{
		this.p = p;
	}

	@Override
	public boolean hasNext()
	{
		return i < DX.length;
	}

	@Override
	public Position next()
	{
		final Position n = Position.make(p.x + DX[i], p.y + DY[i]);
		i++;
		return n;
	}
}
