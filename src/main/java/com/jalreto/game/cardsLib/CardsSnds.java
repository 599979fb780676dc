package com.jalreto.game.cardsLib;

import com.furnace.Sound;

/**
 * Centralise les bruits de mouvement et de rotation d'une carte.
 */

public class CardsSnds {

	public static Sound snd_flip;
	public static Sound snd_move;

	// Espace le temps entre deux sons pour ne pas
	// avoir le son 3 fois si cliqué 3 fois
	final static long dt = 150;
	/**
	 * last is shared by move() and flip(), so a flip within 150 ms of a move is also silent, and
	 * the reverse.
	 */
	static long last;
	
	public static void move(){
		if ( android.os.SystemClock.elapsedRealtime() - last >= dt ){
			last = android.os.SystemClock.elapsedRealtime() ;
			snd_move.play();
		}
	}

	public static void flip(){
		if ( android.os.SystemClock.elapsedRealtime() - last >= dt ){
			last = android.os.SystemClock.elapsedRealtime() ;
			snd_flip.play();
		}
	}
	
}
