/*
 * Serializable key state combining a gold amount, a key count, a key price and a message switch
 * level; each field is a plain int with a getter and setter and no checks, so negative or zero
 * values pass through unchanged.
 */
package com.pelmebex.treasure_box.bean;

import java.io.Serializable;

public class KeyInfo implements Serializable {
    private int goldNum;
    private int keyNum;
    private int keyPrice;
    private int sendMessageSwitchLevel;

    public int getGoldNum() {
        return goldNum;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public int getKeyPrice() {
        return keyPrice;
    }

    public int getSendMessageSwitchLevel() {
        return sendMessageSwitchLevel;
    }

    public void setGoldNum(int goldNum) {
        this.goldNum = goldNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public void setKeyPrice(int keyPrice) {
        this.keyPrice = keyPrice;
    }

    public void setSendMessageSwitchLevel(int sendMessageSwitchLevel) {
        this.sendMessageSwitchLevel = sendMessageSwitchLevel;
    }
}
