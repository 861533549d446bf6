package com.pelmebex.core.bills.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bills.bean.RadishGiftListInfo;

/**
 * @ClassName RadishGiftResult
 * @Description 财富 蘑菇记录 福袋列表: 返回结果
 */
public class RadishGiftResult extends ServiceResult<RadishGiftListInfo> {
}
