/*
 * Types a ServiceResult whose payload is a single AuctionInfo.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.auction.bean.AuctionInfo;

public class AuctionInfoResult extends ServiceResult<AuctionInfo> {
}
