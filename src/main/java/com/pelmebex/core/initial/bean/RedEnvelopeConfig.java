/*
 * Serializable Lombok bean holding red envelope limits for two scopes, room and server: count and
 * amount minimums and maximums, a rate, a diamond exchange rate and two boolean switches.
 */
package com.pelmebex.core.initial.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class RedEnvelopeConfig implements Serializable {

    private double rate;
    private int roomRedEnvelopeMinNum;
    private int roomRedEnvelopeMaxNum;
    private int serverRedEnvelopeMinNum;
    private int serverRedEnvelopeMaxNum;
    private int roomRedEnvelopeMinAmount;
    private int serverRedEnvelopeMinAmount;
    /**
     * Both booleans, this one and redEnvelopeSwitch, default to false; the class itself does not
     * combine them.
     */
    private boolean open;
    private double exchangeDiamondsRate;
    private int serverRedEnvelopeMaxAmount;
    private int roomRedEnvelopeMaxAmount;
    private boolean redEnvelopeSwitch;

    @Override
    public String toString() {
        return "RedEnvelopeConfig{" +
                "rate=" + rate +
                ", roomRedEnvelopeMinNum=" + roomRedEnvelopeMinNum +
                ", open=" + open +
                ", roomRedEnvelopeMaxNum=" + roomRedEnvelopeMaxNum +
                ", serverRedEnvelopeMinNum=" + serverRedEnvelopeMinNum +
                ", serverRedEnvelopeMaxNum=" + serverRedEnvelopeMaxNum +
                ", roomRedEnvelopeMinAmount=" + roomRedEnvelopeMinAmount +
                ", serverRedEnvelopeMinAmount=" + serverRedEnvelopeMinAmount +
                ", exchangeDiamondsRate=" + exchangeDiamondsRate +
                ", serverRedEnvelopeMaxAmount=" + serverRedEnvelopeMaxAmount +
                ", roomRedEnvelopeMaxAmount=" + roomRedEnvelopeMaxAmount +
                ", redEnvelopeSwitch=" + redEnvelopeSwitch +
                '}';
    }
}
