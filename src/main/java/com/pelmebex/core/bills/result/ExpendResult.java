package com.pelmebex.core.bills.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bills.bean.ExpendListInfo;

/**
 * @ClassName ExpendResult
 * @Description 支出结果
 */
public class ExpendResult extends ServiceResult<ExpendListInfo> {
}
