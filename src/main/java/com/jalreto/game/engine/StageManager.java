package com.jalreto.game.engine;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The game's stages, numbered from 1 in the order given to set(), and which one is showing.
 */
public final class StageManager {
	private static final ArrayList<GameStage> stages = new ArrayList<GameStage>();
	private static int stage;
	static GameStage current;
	/** Stage to enter at the next frame, 0 for none. */
	static int next;

	/** Replaces the stages: the first is stage 1. No stage shows until Game.setStage. */
	public static void set(GameStage... all) {
		stages.clear();
		stages.addAll(Arrays.asList(all));
		stage = 0;
		current = null;
		next = 0;
	}

	public static int getStageCount() {
		return stages.size();
	}

	/** Number of the stage showing, 0 before the first. */
	public static int getStage() {
		return stage;
	}

	static void enter(int n) {
		current = stages.get(n - 1);
		stage = n;
	}
}
