package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.withdraw.bean.WithdrawInfo;

/**
 * Description :获取()用户填写的提现信息
 *
 */
public class WithdrawUserInfoResult extends ServiceResult<WithdrawInfo> {

}
