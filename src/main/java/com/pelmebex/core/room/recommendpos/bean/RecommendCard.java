/*
 * Data holder for one recommend card, with its count, status, days, validity window and use
 * window.
 */
package com.pelmebex.core.room.recommendpos.bean;

import lombok.Data;

@Data
public class RecommendCard {

    private String cardName;

    private int count;

    private long validStartTime;

    private long validEndTime;

    private long useStartTime;

    private long useEndTime;

    private int status;

    private int days;
}
