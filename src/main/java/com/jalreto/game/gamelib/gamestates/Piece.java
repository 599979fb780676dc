package com.jalreto.game.gamelib.gamestates;

/**
 * Une salle, donnée par sa case en haut à gauche dans tab[y][x].
 */
public class Piece {
    public int x, y;

    public Piece() {
    }

    public Piece(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Piece))
            return false;
        Piece p = (Piece) o;
        return p.x == x && p.y == y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
