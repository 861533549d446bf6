/*
 * Service response whose payload is a list of AuthInfo permission entries.
 */
package com.pelmebex.core.module_hall.hall.bean;

import com.pelmebex.core.bean.response.ServiceResult;

import java.util.List;

public class AuthListResult extends ServiceResult<List<AuthInfo>> {

}
