/*
 * A third-level gold split notice that reuses the parent's nick and gold payload unchanged.
 */
package com.pelmebex.core.im.custom.bean;

public class CarveUpGoldThirdLevelAttachment extends CarveUpGoldAttachment {

    public CarveUpGoldThirdLevelAttachment(int first, int second) {
        super(first, second);
    }

}
