/*
 * Types a ServiceResult whose payload is a single AccountInfo.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.auth.entity.AccountInfo;
import com.pelmebex.core.bean.response.ServiceResult;

public class IdQueryUserInfoResult extends ServiceResult<AccountInfo> {
}
