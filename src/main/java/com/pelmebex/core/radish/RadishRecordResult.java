/*
 * Gives ServiceResult a concrete RadishRecordListInfo type so Gson can parse record responses into
 * it.
 */
package com.pelmebex.core.radish;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bills.bean.RadishRecordListInfo;

public class RadishRecordResult extends ServiceResult<RadishRecordListInfo> {
}
