/*
 * Types a ServiceResult whose payload is a single CheckLostUserInfo object.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.recall.bean.CheckLostUserInfo;

public class CheckLostUserResult extends ServiceResult<CheckLostUserInfo> {
}
