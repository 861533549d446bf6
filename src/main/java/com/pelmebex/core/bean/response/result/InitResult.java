/*
 * Types a ServiceResult whose payload is a single InitInfo.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.initial.bean.InitInfo;

public class InitResult extends ServiceResult<InitInfo>{

}
