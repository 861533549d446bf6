/*
 * Types a ServiceResult whose payload is a single MultiGiftReceiveInfo object.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.bean.MultiGiftReceiveInfo;

public class MultiGiftRecieveInfoResult extends ServiceResult<MultiGiftReceiveInfo> {
}
