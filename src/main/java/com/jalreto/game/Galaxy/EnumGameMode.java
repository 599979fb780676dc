/*
 * Three game modes: challenge, arcade and time attack, in declaration order.
 */
package com.jalreto.game.Galaxy;

public enum EnumGameMode {
	CHALLENGE, ARCADE, TIMEATTACK
}
