package com.jalreto.game.cardsLib;

/**
 * Automate de mouvements.<br/><br/>
 * Cette interface sert à spécifier quelles automations équipent les
 * tas afin de réaliser des mouvements automatisés.
 *
 */
public interface AutoMover {
	
	/**
	 * Détermine si l'automatisme simple devait agir sur le tas
	 * et effectue les actions requises dans ce cas.
	 * @param deck - Tas concerné par le clic.
	 * @param x - Position X du clic.
	 * @param y - Position Y du clic.
	 * @return true si la méthode s'est occupé de cet évènement, et alors aucun autre automover ne sera consulté.
	 */
	boolean automoveSimple(DeckLine<?> deck, int x, int y);
	
	/**
	 * Détermine si l'automatisme double ne devait agir sur le tas
	 * et effectue les actions requises dans ce cas.
	 * @param deck - Tas concerné par le clic.
	 * @param x - Position X du clic.
	 * @param y - Position Y du clic.
	 * @return true si la méthode s'est occupé de cet évènement, et alors aucun autre automover ne sera consulté.
	 */
	boolean automoveDouble(DeckLine<?> deck, int x, int y);

}
