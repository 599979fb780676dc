package com.jalreto.game.gamelib.position;

/**
 * The board size that Position reads. Set it before building any Position, since positions keep
 * the values computed from it. The default matches the 10 x 10 cache of Position.make.
 */
public class BoardSize
{
	public static int y = 10;
}
