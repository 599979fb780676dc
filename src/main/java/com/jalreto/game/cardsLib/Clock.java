package com.jalreto.game.cardsLib;

/** Temps courant du jeu, utilisé par les animations des cartes */

public class Clock {
	
	/**
	 * Game time in milliseconds. Card animations measure their progress against it, so they stand
	 * still while it is not advanced.
	 */
	public static long t;

}
