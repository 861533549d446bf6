/*
 * Types a ServiceResult whose payload is a boxed Boolean value.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;

public class BoolApiResult extends ServiceResult<Boolean> {

}
