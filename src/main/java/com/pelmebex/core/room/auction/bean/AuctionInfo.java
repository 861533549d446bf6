/*
 * Lombok @Data bean of one auction with its list of bids.
 */
package com.pelmebex.core.room.auction.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A room auction: who is auctioned, the highest bidder (curMaxUid, 0 while nobody bid) and the
 * bids, highest first.
 */
@Data
public class AuctionInfo implements Serializable {
    private long auctId;
    private long auctUid;
    private long roomUid;
    /**
     * 0 means that no one has bid yet.
     */
    private long curMaxUid;
    private List<AuctionUser> rivals;
}
