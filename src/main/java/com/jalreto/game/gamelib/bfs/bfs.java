/*
 * Breadth-first search over puzzle states. It expands one whole layer of states at a time, so the
 * first end state found is reached with the fewest moves. The move list is then rebuilt by
 * following each Step back to the start. It returns an empty list if the start has already ended,
 * and null once all reachable states have been tried.
 */
package com.jalreto.game.gamelib.bfs;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class bfs<State extends bfsAble<State, Move>, Move> {
	State init;

	class Step {
		public Step previous;
		public Move move;
		public State state;
		
		public Step(Step previous, Move move, State state) {
			this.previous = previous;
			this.move = move;
			this.state = state;
		}
	}

	public bfs(State init) {
		this.init = init;
	}

	public LinkedList<Move> process() {
		HashSet<State> seen = new HashSet<State>();
		if (init.ended()) return new LinkedList<Move>();

		List<Step> currentStep = new ArrayList<Step>();
		currentStep.add(new Step(null, null, init));
		while (currentStep.size() != 0) {
			List<Step> nextStep = new ArrayList<Step>();
			for (Step c : currentStep) {
				for (Move m : c.state.moves()) {
					State newState = c.state.copy();
					// A move is kept only when apply returns false on a copy, so the parent state
					// is never changed.
					if (!newState.apply(m)) {
						// Duplicates are found through State's equals and hashCode; the start
						// state itself is never added to seen.
						if (!seen.contains(newState)) {
							seen.add(newState);
							
							Step step = new Step(c, m, newState);
							if (newState.ended()) return conversion(step);
							nextStep.add(step);
						}
					}
				}
			}
			currentStep = nextStep;
		}
		return null;
	}

	private LinkedList<Move> conversion(Step s) {
		LinkedList<Move> out = new LinkedList<Move>();
		for (Step c = s; c != null; c = c.previous) {
			if (c.move != null) {
				// Pushing to the front while walking from the end back to the start leaves the
				// moves in the order they are played.
				out.push(c.move);
			}
		}
		return out;
	}
}
