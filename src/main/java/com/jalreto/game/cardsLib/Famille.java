package com.jalreto.game.cardsLib;

/**
 * Les quatre familles, dans l'ordre qui numérote les cartes (voir {@link Card#num()}).
 */
public enum Famille {
	Pique, Coeur, Trefle, Carreau;

	public boolean isBlack() {
		return this == Pique || this == Trefle;
	}

	public boolean isRed() {
		return !isBlack();
	}
}
