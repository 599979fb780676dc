/*
 * Tests of DongeonGenerator: the fixed square map's rooms, doors and links; bounds on random maps;
 * and how peuple picks the races for a room that has one populated neighbour. Links are stored in
 * both directions, and every room gets one population entry. The last test replaces the static
 * Random with a scripted one so that peuple's draws are known.
 */
package com.jalreto.game.gamelib.gamestates;

import static org.junit.Assert.*;

import com.jalreto.game.gamelib.common.Couple;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;

import org.junit.Test;

public class DongeonGeneratorTest {

    @Test
    public void squareMap() {
        DongeonGenerator d = new DongeonGenerator();
        d.makeSquareMap();
        // makeSquareMap always places these five rooms in this order.
        assertEquals(Arrays.asList(new Piece(0, 22), new Piece(8, 22), new Piece(0, 11), new Piece(8, 11),
                new Piece(4, 0)), d.rooms);
        assertEquals(6, d.doors.size());
        // Twelve links for six doors: each door's link is stored in both directions.
        assertEquals(12, d.LinkedRooms.size());
        for (Couple<Couple<Integer, Integer>, RoomLink> door : d.doors) {
            // tab is indexed by row then column, so the door's second coordinate picks the row.
            int t = d.tab[door.f1.f2][door.f1.f1];
            assertTrue(t >= 4 && t <= 11);
            // The reverse of every door's link is among the links too.
            assertTrue(d.LinkedRooms.contains(new RoomLink(door.f2.p2, door.f2.p1)));
        }
        HashSet<Piece> populated = new HashSet<Piece>();
        for (Couple<Piece, HashSet<Integer>> p : d.populations)
            populated.add(p.f1);
        // Every room, and no other piece, has a population entry.
        assertEquals(new HashSet<Piece>(d.rooms), populated);
    }

    @Test
    public void randomMapRoomsFitTheMap() {
        DongeonGenerator d = new DongeonGenerator();
        // Fifty runs, because makeMap is random.
        for (int i = 0; i < 50; i++) {
            d.makeMap();
            // the room below the first one always fits, at x = 8 too
            assertTrue(d.rooms.size() >= 2);
            // Each room's full taillePieceX by taillePieceY footprint stays inside the map.
            for (Piece p : d.rooms)
                assertTrue(p.x >= 0 && p.y >= 0 && p.x + DongeonGenerator.taillePieceX <= d.sizeX
                        && p.y + DongeonGenerator.taillePieceY <= d.sizeY);
            assertEquals(d.rooms.size(), d.populations.size());
        }
    }

    @Test
    public void roomWithOnePopulatedNeighbourGetsAnExtraRace() {
        DongeonGenerator d = new DongeonGenerator();
        d.npersos = 4;
        d.rooms = new LinkedList<Piece>();
        for (int i = 0; i < 5; i++)
            d.rooms.add(new Piece(i, 0));
        Piece last = d.rooms.get(4), nb = d.rooms.get(3);
        // The last room is linked only with room 3, in both directions, so room 3 is its only
        // populated neighbour.
        d.LinkedRooms = new LinkedList<RoomLink>(Arrays.asList(new RoomLink(nb, last), new RoomLink(last, nb)));
        d.populations = new LinkedList<Couple<Piece, HashSet<Integer>>>();
        // rooms 0 to 3 get {0}, {1}, {2}, {3, 0}; the last room then draws the extra race 1
        final int[] draws = { 0, 0, 1, 1, 2, 2, 3, 0, 1 };
        // nextInt ignores its bound and returns the scripted values in order. r is static, so this
        // Random stays in place for later code in the same run.
        DongeonGenerator.r = new Random() {
            int k;

            @Override
            public int nextInt(int bound) {
                return draws[k++];
            }
        };
        d.peuple();
        // The last room gets its neighbour's {3, 0} plus the drawn 1.
        assertEquals(new HashSet<Integer>(Arrays.asList(0, 1, 3)), d.populations.getLast().f2);
    }
}
