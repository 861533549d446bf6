/*
 * Guards every method with the pool's own lock, so threads can share one pool.
 */
package com.pelmebex.core.magic;

import java.util.ArrayDeque;

/**
 * A pool of reusable objects: borrowObject hands out a returned object when there is one and
 * creates a new one otherwise; returnObject keeps an object for the next borrow. After shutdown
 * the pool keeps nothing.
 *
 * @param <T> the pooled type
 */
public abstract class ObjectPool<T> {

    private final ArrayDeque<T> idle = new ArrayDeque<>();
    private boolean shutdown;

    /**
     * Creates a new object when the pool holds none.
     */
    protected abstract T createObject();

    public synchronized T borrowObject() {
        // poll takes from the head and push adds at the head, so the most recently returned object
        // is handed out first.
        T object = idle.poll();
        // createObject runs while the lock is held, so a slow factory blocks other borrowers and
        // returners.
        return object != null ? object : createObject();
    }

    public synchronized void returnObject(T object) {
        // contains compares with equals, so an object equal to one already idle is not kept twice;
        // nulls and returns after shutdown are dropped.
        if (object != null && !shutdown && !idle.contains(object)) {
            idle.push(object);
        }
    }

    /**
     * Drops every pooled object; objects returned later are not kept.
     */
    public synchronized void shutdown() {
        // borrowObject still works afterwards, creating a new object every time since idle stays
        // empty.
        shutdown = true;
        idle.clear();
    }
}
