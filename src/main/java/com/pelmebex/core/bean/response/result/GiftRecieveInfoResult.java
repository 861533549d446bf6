/*
 * Types a ServiceResult whose payload is a single GiftReceiveInfo object.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;

public class GiftRecieveInfoResult extends ServiceResult<GiftReceiveInfo> {
}
