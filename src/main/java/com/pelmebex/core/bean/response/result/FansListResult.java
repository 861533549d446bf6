/*
 * Types a ServiceResult whose payload is a single FansListInfo.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.user.bean.FansListInfo;

public class FansListResult extends ServiceResult<FansListInfo> {
}
