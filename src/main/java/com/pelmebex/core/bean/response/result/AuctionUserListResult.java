/*
 * Types a ServiceResult whose payload is a list of AuctionUser entries.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.auction.bean.AuctionUser;

import java.util.List;

public class AuctionUserListResult extends ServiceResult<List<AuctionUser>> {
}
