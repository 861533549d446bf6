package com.pelmebex.core.bills.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bills.bean.RedBagListInfo;

/**
 * @ClassName RedBagResult
 * @Description 红包记录: 返回结果
 */
public class RedBagResult extends ServiceResult<RedBagListInfo> {
}
