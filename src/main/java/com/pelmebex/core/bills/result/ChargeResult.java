package com.pelmebex.core.bills.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bills.bean.ExpendListInfo;

/**
 * @ClassName ChargeResult
 * @Description 充值结果
 */
public class ChargeResult extends ServiceResult<ExpendListInfo> {
}
