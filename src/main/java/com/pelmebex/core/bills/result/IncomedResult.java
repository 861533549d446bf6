package com.pelmebex.core.bills.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bills.bean.IncomeListInfo;

/**
 * @ClassName IncomedResult
 * @Description 收入结果
 */
public class IncomedResult extends ServiceResult<IncomeListInfo> {
}
