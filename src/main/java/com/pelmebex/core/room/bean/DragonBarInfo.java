/*
 * Mutable pair of a string value and an isGen flag, defaulting to null and false, with no checks
 * on either.
 */
package com.pelmebex.core.room.bean;

public class DragonBarInfo {

    private String value;
    private boolean isGen;

    public String getValue() {
        return value;
    }

    public boolean isIsGen() {
        return isGen;
    }

    public void setIsGen(boolean isGen) {
        this.isGen = isGen;
    }

    public void setValue(String value) {
        this.value = value;
    }


}
