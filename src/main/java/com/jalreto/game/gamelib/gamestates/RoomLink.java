/*
 * Ordered pair of rooms: equals compares p1 with p1 and p2 with p2, so (a, b) and (b, a) differ,
 * and hashCode combines them as p1's hash plus p2's hash squared.
 */
package com.jalreto.game.gamelib.gamestates;

public class RoomLink {

    public RoomLink(Piece p1, Piece p2) {
        this.p1 = p1;
        this.p2 = p2;
    }

    public RoomLink() {
        p1 = new Piece();
        p2 = new Piece();
    }

    @Override
    public boolean equals(Object o) {
        RoomLink p = (RoomLink) o;
        return p.p1.equals(p1) && p2.equals(p.p2);
    }

    @Override
    public int hashCode() {
        int h = p2.hashCode();
        return p1.hashCode() + h * h;
    }

    @Override
    public String toString() {
        return "(" + p1 + " -> " + p2 + ")";
    }

    public Piece p1, p2;
}
