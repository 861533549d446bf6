/*
 * Types a ServiceResult whose payload is a single ExchangerInfo.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.withdraw.bean.ExchangerInfo;

public class ExchangeInfoResult extends ServiceResult<ExchangerInfo> {
}
