package com.jalreto.game.Galaxy;

/**
 * Types de connexions
 */
public enum EnumConnexionType {
	NORMAL, OPTIONAL, ONEWAY
}
