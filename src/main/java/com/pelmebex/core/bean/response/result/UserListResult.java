package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.user.bean.UserInfo;

import java.util.List;

/**
 * 用户 列表 结果
 */
public class UserListResult extends ServiceResult<List<UserInfo>> {

}
