package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.pay.bean.WalletInfo;

/**
 * Description :钱包信息获取结果
 *
 */
public class WalletInfoResult extends ServiceResult<WalletInfo> {
}
