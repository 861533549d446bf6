/*
 * Mutable box for one int, held in a public field.
 */
package com.pelmebex.moshen.bills.model;

public class CounterValue {

    public int value;

    public CounterValue(int value) {
        this.value = value;
    }
}
