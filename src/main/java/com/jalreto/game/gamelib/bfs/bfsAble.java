package com.jalreto.game.gamelib.bfs;

/**
 * A state that bfs can search. Implementations override equals and hashCode over what identifies
 * a state, since bfs drops states it has already seen.
 */
public interface bfsAble<S, M> {
	/** The candidate moves from this state. */
	Iterable<M> moves();

	/** A copy that apply can change without changing this state. */
	S copy();

	/** Plays m on this state; returns true when the move is refused. */
	boolean apply(M m);

	/** True when this state is a goal. */
	boolean ended();
}
