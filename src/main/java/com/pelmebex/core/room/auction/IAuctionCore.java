/*
 * Contract for room auction actions keyed by room uid, plus a getter for current AuctionInfo;
 * auctionStart takes the auction id as a long, the others as a String.
 */
package com.pelmebex.core.room.auction;

import com.pelmebex.core.room.auction.bean.AuctionInfo;

public interface IAuctionCore {

    void requestWeekAuctionList(long roomUid);

    void requestTotalAuctionList(long roomUid);

    void auctionUp(long roomUid, long price, String auctionId, int code, int type);

    void auctionStart(long roomUid, long auctionId, int continue_time, int price, int code, String message);

    void finishAuction(long roomUid, String auctionId);

    public AuctionInfo getCurrentAuctionInfo();

}
