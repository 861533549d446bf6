package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.withdraw.bean.WithdrwaListInfo;

import java.util.List;

/**
 * Description :提现方式列表
 */
public class WithdrawListResult extends ServiceResult<List<WithdrwaListInfo>> {
}
