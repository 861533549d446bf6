/*
 * Mutable pair of a long time and an int count, both public fields.
 */
package com.pelmebex.moshen.bills.model;

public class TimedCounter {

    public long time;
    public int count;

    public TimedCounter(long time, int count) {
        this.time = time;
        this.count = count;
    }
}
