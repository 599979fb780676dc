/*
 * Tests of LimitedQueue, a fixed ring that keeps one slot empty, so a capacity of n holds n - 1
 * elements. add throws when the ring is full and poll throws when it is empty, while peek returns
 * null. Iteration runs from the oldest element, across the wrap.
 */
package com.jalreto.game.gamelib.dataStruct;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LimitedQueueTest {

    @Test
    public void keepsOrderAroundTheRing() {
        // Capacity 4 holds at most three elements.
        LimitedQueue<Integer> q = new LimitedQueue<Integer>(4);
        q.add(1);
        q.add(2);
        q.offer(3);
        assertEquals(3, q.size());
        assertEquals(Integer.valueOf(1), q.poll());
        q.add(4); // next wraps to slot 0, behind fst
        assertEquals(3, q.size());
        List<Integer> seen = new ArrayList<Integer>();
        // Iteration starts at the oldest element and continues across the wrap, giving 2, 3, 4.
        for (int i : q)
            seen.add(i);
        assertEquals(Arrays.asList(2, 3, 4), seen);
    }

    @Test
    public void fullAndEmptyThrow() {
        LimitedQueue<Integer> q = new LimitedQueue<Integer>(2);
        q.add(1);
        try {
            q.add(2); // capacity 2 holds one element
            fail();
        } catch (RuntimeException expected) {
        }
        // remove returns the head, here the only element.
        assertEquals(Integer.valueOf(1), q.remove());
        assertTrue(q.isEmpty());
        // On an empty queue peek returns null, while poll below throws.
        assertNull(q.peek());
        try {
            q.poll();
            fail();
        } catch (RuntimeException expected) {
        }
    }
}
