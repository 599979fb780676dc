package com.jalreto.game.cardsLib;

/**
 * Définit la ou les animations réalisées par une carte ainsi que les moments opportuns pour les déclencher.
 */

public interface CardAnim {

	/**
	 * Appelé par l'objet Card à chaque action.
	 * @param card - Card qui appelle la méthode.
	 * @return true si l'animation est déjà passée ou s'est déclenchée, et alors "card" se débarasse de son implémentation de l'animation.
	 */
	public boolean visit (Card card);
	/**
	 * Appelé avant de déclencher une pause dans l'animation.
	 */
	public void startPause ();
	/**
	 * Appelé à la fin d'une pause, juste avant de repasser à la suite de l'animation.
	 */
	public void endPause ();
	
}
