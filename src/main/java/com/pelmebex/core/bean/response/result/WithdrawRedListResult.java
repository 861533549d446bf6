package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.redPacket.bean.WithdrawRedListInfo;

import java.util.List;

/**
 * 提现红包列表结果
 */
public class WithdrawRedListResult extends ServiceResult<List<WithdrawRedListInfo>> {
}
