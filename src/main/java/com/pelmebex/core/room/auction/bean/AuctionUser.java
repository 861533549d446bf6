/*
 * Lombok @Data bean of one bid, with the bidder's nick, avatar and amount.
 */
package com.pelmebex.core.room.auction.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * One bid of a room auction: the bidder and the diamonds bid.
 */
@Data
public class AuctionUser implements Serializable {
    private long auctId;
    private long uid;
    private String nick;
    private String avatar;
    private int auctMoney;
}
