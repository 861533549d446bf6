/*
 * Types a ServiceResult whose payload is a single AuctionUser.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.auction.bean.AuctionUser;

public class AuctionUserResult extends ServiceResult<AuctionUser> {
}
