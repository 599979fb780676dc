package com.jalreto.game.gamelib.position;

import java.util.Comparator;

/**
 * Orders as Position.compareTo does: by x, then by y.
 */
public class PositionComparator implements Comparator<Position>
{
	@Override
	public int compare(final Position p1, final Position p2)
	{
		return p1.compareTo(p2);
	}
}
