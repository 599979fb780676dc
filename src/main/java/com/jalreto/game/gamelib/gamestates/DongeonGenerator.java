package com.jalreto.game.gamelib.gamestates;

import com.jalreto.game.gamelib.common.Couple;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;

/**
 * Builds rooms in tab[y][x]. Cell codes are 0 empty, 1 wall, 2 a room's top-left corner, 3 floor,
 * and 4 to 11 door tiles. isMur treats anything other than 0 or 3 as wall.
 */
public class DongeonGenerator {

    /**
     * Taille d'une salle.
     */
    public static int taillePieceX = 8;
    public static int taillePieceY = 11;

    public int[][] tab; // la carte
    public int sizeX;
    public int sizeY;

    public LinkedList<Couple<Couple<Integer, Integer>, RoomLink>> doors; // les
                                                                         // portes
    public LinkedList<RoomLink> LinkedRooms; // les connections entre les
                                             // salles, tailles = 2*#portes
    public LinkedList<Piece> rooms; // les piece (liste ordonnée)
    public LinkedList<Couple<Piece, HashSet<Integer>>> populations;
    public int npersos = 5;

    /**
     * Shared by all instances and replaced by each makeMap or makeSquareMap call, so peuple must
     * run after one of them.
     */
    static Random r;

    public static void main(String[] args) {
        DongeonGenerator d = new DongeonGenerator();
        d.makeSquareMap();
        d.print();
    }

    public DongeonGenerator() {
        // The defaults give a 16 by 33 grid. The room sizes are read only here, so changing
        // taillePiece later does not resize an existing generator.
        sizeX = taillePieceX * 2;
        sizeY = taillePieceY * 3;
    }

    public void makeMap() {

        tab = new int[sizeY][sizeX];
        r = new Random();
        rooms = new LinkedList<Piece>();
        doors = new LinkedList<Couple<Couple<Integer, Integer>, RoomLink>>();
        LinkedRooms = new LinkedList<RoomLink>();
        populations = new LinkedList<Couple<Piece, HashSet<Integer>>>();

        placeRoom((sizeX - taillePieceX) / 2, 0, true); // place la 1ere salle
                                                        // avec appel recursif
        for (Piece c : rooms)
            // pour chaque salle
            for (Piece c2 : rooms) { // si la liaison n'existe pas, on l'essaie
                RoomLink key = new RoomLink(c, c2);
                RoomLink key2 = new RoomLink(c2, c);
                // Links are ordered pairs, so both orientations are checked and stored. A pair
                // whose door failed is tried again in the other order.
                if (!LinkedRooms.contains(key) && !LinkedRooms.contains(key2) && c != c2) {
                    Couple<Integer, Integer> porte = placePorte(c.x, c.y, c2.x, c2.y);
                    // si on a placé une porte, on la place dans la liste
                    // stocker les portes et on note la liaison entre les 2
                    // pieces
                    if (porte != null) {
                        doors.add(new Couple<Couple<Integer, Integer>, RoomLink>(porte, key));
                        LinkedRooms.add(key);
                        LinkedRooms.add(key2);
                    }

                }
            }
        peuple();
    }

    public void makeSquareMap() {
        tab = new int[sizeY][sizeX]; // grille de sol
        r = new Random();
        rooms = new LinkedList<Piece>(); // la fameuse liste contenant toutes les pieces du donjon
        doors = new LinkedList<Couple<Couple<Integer, Integer>, RoomLink>>(); // liste des portes
        LinkedRooms = new LinkedList<RoomLink>(); // liste des liasons
        populations = new LinkedList<Couple<Piece, HashSet<Integer>>>();

        placeRoom(taillePieceX / 2, 0, false); // place la 1ere salle
        
        
        //place les salles rangée par rangée, de droite à gauche
        for (int y = taillePieceY; y < sizeY - taillePieceY + 1; y+=taillePieceY) {
            for (int x = sizeX - taillePieceX; x >= 0; x -= taillePieceX) {
                placeRoom(x, y, false);
            }
        }

        //inverse l'ordre des salles
        LinkedList<Piece> li = rooms;
        rooms = new LinkedList<Piece>();
        for (Piece p : li) {
            rooms.addFirst(p);
        }

        for (Piece c : rooms) // pour chaque salle
        {
            for (Piece c2 : rooms) {
                // si la liaison n'existe pas, on l'essaie
                RoomLink key = new RoomLink(c, c2);
                RoomLink key2 = new RoomLink(c2, c);
                if (!LinkedRooms.contains(key) && !LinkedRooms.contains(key2) && c != c2) {
                    Couple<Integer, Integer> porte = placePorte(c.x, c.y, c2.x, c2.y);
                    // si on a placé une porte, on la place dans la liste
                    // stocker les portes et on note la liaison entre les 2
                    // pieces
                    if (porte != null) {
                        doors.add(new Couple<Couple<Integer, Integer>, RoomLink>(porte, key));
                        LinkedRooms.add(key);
                        LinkedRooms.add(key2);
                    }
                }
            }
        }
        peuple();
    }

    public void peuple() {
        @SuppressWarnings("unchecked")
        HashSet<Piece> populated = new HashSet();
        populations.clear();

        // place les races
        HashSet<Piece> seeded = new HashSet<Piece>();
        // Seeds up to npersos distinct rooms. i advances only when an unseeded room is drawn, and
        // the loop stops early once every room is seeded.
        for (int i = 0; i < npersos;) {
            if (seeded.size() == rooms.size())
                break;
            // place la race i dans une salle.
            int pos = r.nextInt(rooms.size());
            Piece room = rooms.get(pos);

            // si la salle n'a pas encore été affectée
            if (!seeded.contains(room)) {
                seeded.add(room);
                @SuppressWarnings("unchecked")
                HashSet<Integer> races = new HashSet<>();
                // i is below npersos, so this is race i. The random second race may equal it,
                // leaving a set of one.
                races.add(i % npersos);
                races.add(r.nextInt(npersos));

                populations.add(new Couple<Piece, HashSet<Integer>>(room, races));
                populated.add(room);
                i++;
            }
        }

        // pour chaque salle vide : parcours les salles affectées, et trouve une
        // salle en contact suffisemment peuplée, reprend les races présentes
        // dans les salles voisines, en rajoute une autre si besoin,
        // et les affecte à la salle vide
        while (populations.size() != rooms.size()) {

            // on parcours tous les salle vides
            Piece room = null;

            // Best score so far. Only rooms touching a populated room (n > 0) can win.
            int score = 0;
            int n;
            for (Piece candidate : rooms) {
                if (!populated.contains(candidate)) {

                    n = 0;
                    // pour chaque liason on cherche les races connectées
                    for (RoomLink c : LinkedRooms) {

                        // on regarde si la porte est connectée à une salle non
                        // vide
                        if (c.p1.equals(candidate) || c.p2.equals(candidate)) {
                            // Each adjacency is stored as two links, so a populated neighbour's
                            // races are counted twice. This doubles every score alike.
                            for (Couple<Piece, HashSet<Integer>> c2 : populations) {

                                // si c'est le cas on note le nombre de races de
                                // cette salle
                                if (c.p1.equals(c2.f1) || c.p2.equals(c2.f1))
                                    n += c2.f2.size();
                            }
                        }
                    }

                    // si le nb de races voisines est supérieur ou si il est égal on a
                    // une proba de 50% de choisir l'une ou l'autre salle
                    if (n > score || (n != 0 && n == score && r.nextBoolean())) {
                        score = n;
                        room = candidate;
                    }
                }
            }

            // on enregistre les race présentes dans les salle connectée
            n = 0;
            @SuppressWarnings("unchecked")
            HashSet<Integer> races = new HashSet();
            for (RoomLink c : LinkedRooms)
                // on regarde si la porte est connectée à une salle non vide
                if (c.p1.equals(room) || c.p2.equals(room))
                    for (Couple<Piece, HashSet<Integer>> c2 : populations) {

                        // si c'est le cas on ajout les variable de
                        // races
                        if (c.p1.equals(c2.f1) || c.p2.equals(c2.f1)) {
                            races.addAll(c2.f2);
                            n++;
                        }

                    }

            // on ajoute une autre race aléatoire si il n'y a qu'une voisine
            // (chaque liaison est stockée dans les deux sens, une voisine compte donc 2)
            if (n == 2) {
                races.add(r.nextInt(npersos));
            }
            // si il n'y a pas suffisemment de race, on ajoute une autre race (
            // assure qu'il y aura au moins 2 races par salles quand c'est
            // possible )
            while (races.size() == 1) {
                // Draws until a second distinct race appears, which needs npersos of at least 2.
                races.add(r.nextInt(npersos));
            }
            // si on a ajouter trop, on en enleve une aleatoire
            if (races.size() == npersos)
                races.remove(r.nextInt(npersos));

            // on ajoute l'etat de la nouvelle salle dans la liste
            if (!races.isEmpty()) {
                populations.add(new Couple<Piece, HashSet<Integer>>(room, races));
                populated.add(room);
            }
        }

    }

    public void print() {
        System.out.println("populations.length = " + populations.size());
        System.out.println("rooms.size = " + rooms.size());

        System.out.println("populations.length = " + populations.size());
        System.out.println("rooms.size = " + rooms.size());
        for (Couple<Piece, HashSet<Integer>> races : populations) {
            System.out.print("room : " + races.f1 + "   ");
            for (Integer i : races.f2)
                System.out.print(i + ", ");
            System.out.println();
        }

        for (int y = 0; y < sizeY; y++) {
            for (int x = 0; x < sizeX; x++) {
                if (tab[y][x] == 0) {

                    System.out.print(" ");
                } else if (tab[y][x] == 3) {
                    System.out.print(".");
                } else {
                    System.out.print("#");
                }
            }
            System.out.println();
        }
    }

    /**
     * Returns 0 to 8, which indexes the first nine names in mur(). The first matching rule wins,
     * with corners tested before straight walls. Cells outside the map count as neither wall nor
     * floor. Example: walls to the right and below, with floor diagonally down-right, give 7,
     * _MURCOINTOPLEFT.
     */
    public int murIndex(int x, int y) {

        if (isMur(x + 1, y) && isMur(x, y + 1) && isSol(x + 1, y + 1)) {
            return 7;
        } else if (isMur(x + 1, y) && isMur(x, y - 1) && isSol(x + 1, y - 1)) {
            return 5;

        } else if (isMur(x - 1, y) && isMur(x, y - 1) && isSol(x - 1, y - 1)) {
            return 6;

        } else if (isMur(x - 1, y) && isMur(x, y + 1) && isSol(x - 1, y + 1)) {
            return 8;

        } else if (isSol(x + 1, y) && isMur(x, y + 1) && isMur(x, y - 1)) {
            return 1;

        } else if (isSol(x - 1, y) && isMur(x, y + 1) && isMur(x, y - 1)) {
            return 3;

        } else if (isSol(x, y + 1) && isMur(x + 1, y) && isMur(x - 1, y)) {
            return 2;

        } else if (isSol(x, y - 1) && isMur(x + 1, y) && isMur(x - 1, y)) {
            return 4;
        }
        return 0;
    }

    public String mur(int x, int y) {
        String prefix = "";
        String[] s = { prefix + "_MUR", prefix + "_MURLEFT", prefix + "_MURTOP", prefix + "_MURRIGHT",
                prefix + "_MURBOTTOM", prefix + "_MURCOINBOTTOMLEFT", prefix + "_MURCOINBOTTOMRIGHT",
                prefix + "_MURCOINTOPLEFT", prefix + "_MURCOINTOPRIGHT", prefix + "_PORTELEFT2",
                prefix + "_PORTERIGHT2", prefix + "_PORTELEFT1", prefix + "_PORTERIGHT1", prefix + "_PORTEBOTTOM1",
                prefix + "_PORTETOP1", prefix + "_PORTEBOTTOM2", prefix + "_PORTETOP2" };

        return s[murIndex(x, y)];
    }

    private boolean isMur(int x, int y) {
        return inmap(x, y) && tab[y][x] != 0 && tab[y][x] != 3;
    }

    private boolean inmap(int x, int y) {
        return !(x < 0 || y < 0 || x >= tab[0].length || y >= tab.length);
    }

    private boolean isSol(int x, int y) {
        return inmap(x, y) && tab[y][x] == 3;
    }

    /**
     * Takes the row, then the column. Only empty cells are written, so walls never overwrite cells
     * already set by another room.
     */
    private void mark(int y, int x, int i) {
        if (tab[y][x] == 0)
            tab[y][x] = i;
    }

    private void placeRoom(int x, int y, boolean rec) {
        // ajout dans la liste
        rooms.add(new Piece(x, y));

        // rempli la salle avec du sol et l'entoure de murs
        for (int dy, dx = 1; dx < taillePieceX - 1; dx++)
            for (dy = 1; dy < taillePieceY - 1; dy++)
                mark(y + dy, x + dx, 3);
        // The floor spans dx 1 to taillePieceX-2 and dy 1 to taillePieceY-2. These loops put walls
        // on the border rows and columns.
        for (int dx = 0; dx < taillePieceX; dx++) {
            mark(taillePieceY + y - 1, x + dx, 1);
            mark(y + 0, x + dx, 1);
        }
        int dy;
        for (dy = 0; dy < taillePieceY; dy++) {
            mark(y + dy, taillePieceX + x - 1, 1);
            mark(y + dy, x + 0, 1);
        }

        // marque le coin en haut à gauche de la salle
        tab[y][x] = 2;

        // Keeps placing random neighbours around this room until one pass fails all four tries. |=
        // does not short-circuit, so all four tries run on every pass. With the default sizes dx
        // lies in -4..4 and dy in -7..7.
        if (rec) {
            int dx;
            boolean placed = true;
            while (true == placed) {
                // place en haut et en bas
                dx = r.nextInt(taillePieceX - 3) * (r.nextBoolean() ? 1 : -1);
                placed = tryPlaceRoom(x + dx, y - taillePieceY, x, y);
                placed |= tryPlaceRoom(x + dx, y + taillePieceY, x, y);

                // place a droite et à gauche
                dy = r.nextInt(taillePieceY - 3) * (r.nextBoolean() ? 1 : -1);
                placed |= tryPlaceRoom(x - taillePieceX, y + dy, x, y);
                placed |= tryPlaceRoom(x + taillePieceX, y + dy, x, y);
            }
        }
    }

    private boolean tryPlaceRoom(int x, int y, int ox, int oy) {
        boolean placed = true;
        if (canPlaceRoom(x, y)) {
            placeRoom(x, y, true);
        } else
            placed = false;
        return placed;
    }

    /**
     * Tente de trouver un endroit proche pour placer une porte.
     * 
     * @param v0
     *            : pos porte 0
     * @param v1
     *            : pos porte 1
     * @param taillePiece
     *            taille en X ou en Y d'une pièce pour limiter la zone de
     *            chevauchement
     * @return la position de la porte, ou -1 si le chevauchement est trop petit
     */

    private int randPorte(int v0, int v1, int taillePiece) {

        // Puts the lower coordinate first, so the overlap is v0 + taillePiece - v1.
        if (v0 > v1) {
            return randPorte(v1, v0, taillePiece);
        }

        // A two-cell door needs an overlap above 3. Example: v0 0, v1 4 and size 8 give overlap 4,
        // so the door covers 5 and 6, inside the floor of both rooms.
        if (v0 + taillePiece - v1 - 3 <= 0)
            return -1;

        return r.nextInt(Math.abs(v0 + taillePiece - v1) - 3) + v1 + 1;
    }

    /**
     * Adds a door only between rooms stacked exactly one room height apart or side by side exactly
     * one width apart. Returns the door's (x, y), or null. The above and left cases are swapped so
     * the work is always done from the lower or right room.
     */
    private Couple<Integer, Integer> placePorte(int x, int y, int ox, int oy) {
        Couple<Integer, Integer> couple = null;

        if (y == oy - taillePieceY) { // salle au-dessus de l'autre : on inverse
            couple = placePorte(ox, oy, x, y);
        }
        // salle à gauche de l'autre : on inverse
        else if (x == ox - taillePieceX) {
            // A room left of the other and one height below it would swap back into the first
            // branch endlessly, so that diagonal pair gets no door.
            if (oy != y - taillePieceY)
                couple = placePorte(ox, oy, x, y);
        }
        // salle en dessous de l'autre : porte dans le mur du haut
        else if (y == taillePieceY + oy) {
            int Xporte = randPorte(x, ox, taillePieceX);
            if (Xporte != -1) {
                // The upper room's bottom wall gets tiles 4 and 5, and this room's top wall gets 6
                // and 7.
                tab[y - 1][Xporte] = 4;
                tab[y - 1][Xporte + 1] = 5;
                tab[y][Xporte] = 6;
                tab[y][Xporte + 1] = 7;

                couple = new Couple<Integer, Integer>(Xporte, y);
            }
        }
        // salle à droite de l'autre : porte dans le mur de gauche
        else if (x == taillePieceX + ox) {
            int Yporte = randPorte(y, oy, taillePieceY);
            if (Yporte != -1) {
                // The left room's right wall gets 8 and 9, and this room's left wall gets 10 and
                // 11.
                tab[Yporte][x - 1] = 8;
                tab[Yporte + 1][x - 1] = 9;

                tab[Yporte][x] = 10;
                tab[Yporte + 1][x] = 11;

                couple = new Couple<Integer, Integer>(x, Yporte);
            }
        }

        return couple;
    }

    private boolean canPlaceRoom(int x, int y) {
        // The room must fit in the map. With the default sizes x is at most 8 and y at most 22.
        if (x < 0 || y < 0 || taillePieceX + x > tab[0].length || taillePieceY + y > tab.length
                || tab[y][x] == 2)
            return false;

        // The whole footprint, walls included, must be empty, so rooms placed this way never share
        // walls.
        for (int dx = 0; dx < taillePieceX; dx++)
            for (int dy = 0; dy < taillePieceY; dy++)
                if (0 != tab[y + dy][x + dx])
                    return false;
        return true;
    }

}
