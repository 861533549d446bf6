/*
 * Types a ServiceResult whose payload is a list of AttentionInfo entries.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.user.bean.AttentionInfo;

import java.util.List;

public class AttentionListResult extends ServiceResult<List<AttentionInfo>> {
}
