/*
 * Changeable pair of two values whose equality and hash use both parts, so pairs can serve as hash
 * keys.
 */
package com.jalreto.game.gamelib.common;

public class Couple<A, B> {
	public A f1;
	public B f2;
	
	public Couple(A f1, B f2) {
		this.f1 = f1;
		this.f2 = f2;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean equals(Object o) {
		Couple<A, B> c2 = (Couple<A, B>) o;
		return c2.f1.equals(f1) && c2.f2.equals(f2);
	}

	@Override
	public int hashCode() {
		int h1 = f1.hashCode();
		int h2 = f2.hashCode();
		// With f1 hashing to 3 and f2 to 2, the result is 2*2+3 = 7.
		return h2 * h2 + h1;
	}
	
	@Override
	public String toString() {
		return "(" + f1 + ", " + f2 + ")";
	}
}
