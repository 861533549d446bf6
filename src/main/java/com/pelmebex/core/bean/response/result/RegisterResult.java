/*
 * Types a ServiceResult whose payload is a single TicketInfo.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.auth.entity.TicketInfo;
import com.pelmebex.core.bean.response.ServiceResult;

public class RegisterResult extends ServiceResult<TicketInfo>{

}
