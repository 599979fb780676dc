package com.jalreto.game.cardsLib;

public class Chrono {
	
	long start;
	long startPause;
	boolean active;

	/**
	 * Remet le chrono à zéro et démarre le chrono
	 */
	public void reset(){
		start = android.os.SystemClock.elapsedRealtime();
		active = true;
	}
	
	/**
	 * Starts running as if time milliseconds had already passed.
	 */
	public void setTime(long time){
		start = android.os.SystemClock.elapsedRealtime() - time;
		active = true;
	}
	
	/**
	 * @return : true si le chrono n'est pas en pause
	 */
	public boolean active(){
		return active;
	}

	/**
	 * Met le chrono en pause
	 */
	public void pause(){
		if ( active ) {
			active = false;
			startPause = android.os.SystemClock.elapsedRealtime();
		}
	}
	
	public void continue_(){
		if ( !active ) {
			active = true;
			// Shifts start forward by the length of the pause, so the paused span is not counted.
			start += (android.os.SystemClock.elapsedRealtime() - startPause);
		}
	}
	
	/**
	 * @return : Temps actuel sans compter les pauses
	 */
	public long time(){
		// While paused, the value stays fixed at the moment the pause began.
		long pause = active?0:(android.os.SystemClock.elapsedRealtime() - startPause);
		return android.os.SystemClock.elapsedRealtime() - start - pause;
	}
	
	public static String deuxChiffres(long sec){
		return sec<10?("0"+sec):(""+sec);
	}
	
	public String getText(){
		return format(time());
	}
	
	/**
	 * Example: 125000 ms gives "2:05". Minutes are not wrapped, so 3725000 ms gives "62:05".
	 */
	public static String format(long t){
		long sec = t/1000;
		long min = sec / 60;
		sec = sec % 60;
		return min+":"+deuxChiffres(sec);
	}
	
	/**
	 * Returns the total whole minutes, not wrapped at 60.
	 */
	public static long minutes(long t){
		long sec = t/1000;
		long min = sec / 60;
		sec = sec % 60;
		return min;
	}

	public static long secondes(long t){
		return t/1000 % 60;
	}

}
