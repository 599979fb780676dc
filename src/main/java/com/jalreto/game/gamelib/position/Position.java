/*
 * Represents a board cell by its x and y, with two diagonal numbers and a row-major index derived
 * from BoardSize.y at construction. Instances from make are kept in a static jagged grid sized by
 * init, so make returns one shared object per in-range coordinate and a fresh object for anything
 * outside the grid. The add, mul and div helpers build their results through make, and compareTo
 * orders by x, then y.
 */
package com.jalreto.game.gamelib.position;

import java.util.Comparator;
import java.util.Iterator;

public class Position implements Comparable<Position>
{
	public int x;
	public int y;

	public int diagBottomRight;
	public int diagBottomLeft;
	public int indice;

	private static PositionComparator defaultComparator = new PositionComparator();

	/**
	 * @return the defaultComparator
	 */
	public static Comparator<Position> comparator()
	{
		return defaultComparator;
	}

	@Override
	public int compareTo(final Position p)
	{
		// Orders by x first and falls back to y only on a tie. Example: (2,5) against (2,3) has an
		// x difference of 0, so the result is 5 - 3 = 2.
		int res = x - p.x;
		if (res == 0)
		{
			res = y - p.y;
		}
		return res;
	}

	public Position(final int x, final int y)
	{
		this.x = x;
		this.y = y;
		// The value is the same along each down-right diagonal and is shifted by BoardSize.y - 1
		// so that it is never negative on the board. With BoardSize.y 10, (0,9) gives 0 and (9,0)
		// gives 18.
		diagBottomRight = x - y + BoardSize.y - 1;
		// The value is the same along each down-left diagonal.
		diagBottomLeft = x + y;
		// Row-major index. With BoardSize.y 10, (3,2) gives 23.
		indice = BoardSize.y * y + x;
	}

	public Position(final Position p)
	{
		x = p.x;
		y = p.y;

		diagBottomLeft = p.diagBottomLeft;
		diagBottomRight = p.diagBottomRight;
		indice = p.indice;
	}

	private static Position[][] Positions;
	private static int dimx;
	private static int dimy;

	public static void init(final int dimx, final int dimy)
	{
		// Reallocates only when the size changes. Cached objects are then dropped, so positions
		// made earlier are no longer the shared ones.
		if ((Positions == null) || (Position.dimx != dimx) || (Position.dimy != dimy))
		{
			// Only the column array is created here; make fills each column lazily.
			Positions = new Position[dimx][];
			Position.dimx = dimx;
			Position.dimy = dimy;
		}
	}

	public static Position make(final int i)
	{
		// Reverses indice. With BoardSize.y 10, 23 gives x 3 and y 2.
		return make(i % BoardSize.y, i / BoardSize.y);
	}

	public static Position make(final int x, final int y)
	{
		if (Positions == null)
		{
			// Falls back to a 10x10 cache when make is called before init.
			init(10, 10);
		}

		Position pos;

		// Positions outside the cached grid are not shared
		if ((x >= dimx) || (y >= dimy) || (x < 0) || (y < 0))
		{
			pos = new Position(x, y);
		}
		else
		{
			if (Positions[x] == null)
			{
				Positions[x] = new Position[dimy];
				pos = new Position(x, y);
				Positions[x][y] = pos;
			}
			else
			{
				if (Positions[x][y] == null)
				{
					pos = new Position(x, y);
					Positions[x][y] = pos;
				}
				else
				{
					pos = Positions[x][y];
				}
			}
		}

		return pos;
	}

	public Position add(final Position p)
	{
		return make(p.x + x, p.y + y);
	}

	public Position mul(final int i)
	{
		return make(x * i, y * i);
	}

	@Override
	public String toString()
	{
		return "" + x + " " + y;
	}

	public Iterator<Position> near()
	{
		return new ItNear(this);
	}

	public boolean equals(final Position p)
	{
		// Compares coordinates only; the derived diagonal and index fields are not checked.
		return (((p.x == x) && (p.y == y)));
	}

	@Override
	public boolean equals(final Object o)
	{
		if (o instanceof Position)
		{
			return equals((Position) o);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		return 31 * x + y;
	}

	public int distance(final Position p)
	{
		// Manhattan distance. Example: (1,1) to (4,3) gives 3 + 2 = 5.
		return Math.abs(p.x - x) + Math.abs(p.y - y);
	}

	public Position div(final int i)
	{
		return make(x / i, y / i);
	}

	/**
	 * Y grows downward here: a larger y means Bottom. An identical position falls into the first
	 * branch with y not less, so it yields Top.
	 */
	public Direction getDirectionFor(final Position p)
	{
		Direction d;
		if (x == p.x)
		{
			if (y < p.y)
			{
				d = Direction.Bottom;
			}
			else
			{
				d = Direction.Top;
			}
		}
		else if (y == p.y)
		{
			if (x < p.x)
			{
				d = Direction.Right;
			}
			else
			{
				d = Direction.Left;
			}
		}
		else if (y < p.y)
		{
			if (x < p.x)
			{
				d = Direction.BottomRight;
			}
			else
			{
				d = Direction.BottomLeft;
			}
		}
		else
		{
			if (x < p.x)
			{
				d = Direction.TopRight;
			}
			else
			{
				d = Direction.TopLeft;
			}
		}

		return d;
	}
}
