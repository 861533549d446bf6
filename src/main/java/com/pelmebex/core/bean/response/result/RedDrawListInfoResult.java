/*
 * Types a ServiceResult whose payload is a list of RedDrawListInfo entries.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.redPacket.bean.RedDrawListInfo;

import java.util.List;

public class RedDrawListInfoResult extends ServiceResult<List<RedDrawListInfo>> {
}
