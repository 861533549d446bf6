/*
 * Types a ServiceResult whose payload is a single GiftListInfo.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.bean.GiftListInfo;

public class GiftResult extends ServiceResult<GiftListInfo> {


}
