package com.jalreto.game.gamelib.position;

/**
 * The eight directions of Position.getDirectionFor, with y growing downward.
 */
public enum Direction
{
	Top, Bottom, Left, Right, TopLeft, TopRight, BottomLeft, BottomRight
}
