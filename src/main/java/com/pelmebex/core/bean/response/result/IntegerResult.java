/*
 * Types a ServiceResult whose payload is a boxed Integer value.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;

public class IntegerResult extends ServiceResult<Integer> {
}
