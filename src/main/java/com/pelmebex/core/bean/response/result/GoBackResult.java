/*
 * Types a ServiceResult whose payload is a single GoBackInfo.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.recall.bean.GoBackInfo;

public class GoBackResult extends ServiceResult<GoBackInfo> {
}
