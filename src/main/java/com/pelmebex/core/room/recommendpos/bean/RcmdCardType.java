/*
 * Status codes for recommend cards, 1 unused through 4 invalid, plus an extra key.
 */
package com.pelmebex.core.room.recommendpos.bean;

public interface RcmdCardType {

    String EXTRA_TYPE = "extra_type";

    int UN_USE = 1;

    int USING = 2;

    int HAS_USED = 3;

    int INVALID = 4;
}
