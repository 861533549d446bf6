/*
 * A second-level gold split notice that reuses the parent's nick and gold payload unchanged.
 */
package com.pelmebex.core.im.custom.bean;

public class CarveUpGoldSecondLevelAttachment extends CarveUpGoldAttachment {

    public CarveUpGoldSecondLevelAttachment(int first, int second) {
        super(first, second);
    }

}
