package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.user.bean.UserInfo;

/**
 * 用户信息结果
 */
public class UserResult extends ServiceResult<UserInfo> {

}
