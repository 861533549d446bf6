/*
 * Service response whose payload is a list of OptionInfo entries.
 */
package com.pelmebex.core.module_hall.hall.bean;

import com.pelmebex.core.bean.response.ServiceResult;

import java.util.List;

public class HallMenuByUidResult extends ServiceResult<List<OptionInfo>> {

}
