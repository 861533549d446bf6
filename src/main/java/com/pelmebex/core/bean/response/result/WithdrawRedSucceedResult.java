package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.redPacket.bean.WithdrawRedSucceedInfo;

/**
 * Description : 提现成功或失败的结果
 */
public class WithdrawRedSucceedResult extends ServiceResult<WithdrawRedSucceedInfo> {
}
