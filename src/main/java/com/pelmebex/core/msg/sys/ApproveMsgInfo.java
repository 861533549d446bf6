/*
 * Approval result: a numeric status plus the approver's id and nickname.
 */
package com.pelmebex.core.msg.sys;

import lombok.Data;

@Data
public class ApproveMsgInfo {

    private int status;
    //审批人id
    private String approverUid;
    //审批人nick
    private String approverNick;
}
