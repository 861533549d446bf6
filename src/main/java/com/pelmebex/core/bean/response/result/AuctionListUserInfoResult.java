/*
 * Types a ServiceResult whose payload is a list of AuctionListUserInfo entries.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.auction.bean.AuctionListUserInfo;

import java.util.List;

public class AuctionListUserInfoResult extends ServiceResult<List<AuctionListUserInfo>> {
}
