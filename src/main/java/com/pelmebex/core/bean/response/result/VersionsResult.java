package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;

/**
 * 版本 结果
 */
public class VersionsResult extends ServiceResult<Boolean> {

}
