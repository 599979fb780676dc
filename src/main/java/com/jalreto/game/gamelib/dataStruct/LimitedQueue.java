/*
 * Fixed-capacity circular FIFO queue backed by an Object array. fst indexes the oldest element and
 * next the slot for the next insert, and both wrap to 0 at the array end. One slot always stays
 * free, so fst == next means empty and a capacity of n holds at most n - 1 elements. add and offer
 * throw when full and poll throws when empty, while peek returns null. iterator() rewinds and
 * returns one shared iterator object.
 */
package com.jalreto.game.gamelib.dataStruct;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;

public class LimitedQueue<T> implements Queue<T> {

    /**
     * Walks from fst up to but excluding next, stepping the index with modulo so it wraps past the
     * array end; next() itself does not check hasNext.
     */
    class MIterator<T_> implements Iterator<T_> {
        int i;
        LimitedQueue<T_> queue;

        public MIterator(LimitedQueue<T_> queue) {
            i = queue.fst;
            this.queue = queue;
        }

        @Override
        public boolean hasNext() {
            return i != queue.next;
        }

        @SuppressWarnings("unchecked")
        @Override
        public T_ next() {
            T_ out = (T_) queue.arr[i];
            i = (i + 1) % queue.arr.length;
            return out;
        }

        @Override
        public void remove() {
            throw new RuntimeException();
        }

        /**
         * Rewinds to the enclosing queue's current fst, so elements polled since the last call are
         * skipped.
         */
        public void reset() {
            i = LimitedQueue.this.fst;
        }
    }

    private Object[] arr;
    int fst, next;
    /**
     * Every iterator() call resets and returns this same object, so two loops over the queue share
     * one position.
     */
    MIterator<T> it;

    public LimitedQueue(int capacity) {
        arr = new Object[capacity];
        it = new MIterator<T>(this);
    }

    @Override
    public boolean addAll(Collection<? extends T> c) {
        throw new RuntimeException();
    }

    @Override
    public void clear() {
        next = 0;
        fst = 0;
    }

    @Override
    public boolean contains(Object o) {
        throw new RuntimeException();
    }

    @Override
    public boolean containsAll(Collection<?> c) {
        throw new RuntimeException();
    }

    @Override
    public boolean isEmpty() {
        return next == fst;
    }

    @Override
    public Iterator<T> iterator() {
        it.reset();
        return it;
    }

    @Override
    public boolean remove(Object o) {
        throw new RuntimeException();
    }

    @Override
    public boolean removeAll(Collection<?> c) {
        throw new RuntimeException();
    }

    @Override
    public boolean retainAll(Collection<?> c) {
        throw new RuntimeException();
    }

    /**
     * Example: capacity 5, fst 3, next 1 gives 1 - 3 + 5 = 3 elements, at indices 3, 4 and 0.
     */
    @Override
    public int size() {
        // the buffer is circular: next may have wrapped around before fst
        return next >= fst ? next - fst : next - fst + arr.length;
    }

    @Override
    public Object[] toArray() {
        throw new RuntimeException();
    }

    @Override
    public <T> T[] toArray(T[] a) {
        throw new RuntimeException();
    }

    @Override
    public boolean add(T e) {
        // The queue is full when advancing next would reach fst; e.g. capacity 4, fst 0, next 3
        // already holds 3 elements. With capacity 1 this test is always true.
        if ((next + 1) % arr.length == fst) {
            throw new RuntimeException();
        }
        arr[next++] = e;
        if (next == arr.length) {
            next = 0;
        }
        return true;
    }

    @Override
    public T element() {
        throw new RuntimeException();
    }

    @Override
    public boolean offer(T e) {
        if ((next + 1) % arr.length == fst) {
            throw new RuntimeException();
        }
        arr[next++] = e;
        if (next == arr.length) {
            next = 0;
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T peek() {
        // Returns null on an empty queue, where poll throws instead.
        return fst == next ? null : (T) arr[fst];
    }

    @SuppressWarnings("unchecked")
    @Override
    public T poll() {
        if (fst == next) {
            throw new RuntimeException();
        }
        T obj = (T) arr[fst++];
        if (fst == arr.length) {
            fst = 0;
        }
        return obj;
    }

    @Override
    public T remove() {
        return poll();
    }

}
