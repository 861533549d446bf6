/*
 * Types a ServiceResult whose payload is a single TextInfos.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bills.bean.TextInfos;

public class GiftInfosResult extends ServiceResult<TextInfos> {
}
