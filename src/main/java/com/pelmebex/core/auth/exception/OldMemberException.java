/*
 * Checked exception wrapping a ServiceResult and an openid; its constructor passes no message to
 * the superclass, so getMessage returns null.
 */
package com.pelmebex.core.auth.exception;

import com.pelmebex.core.bean.response.ServiceResult;

public class OldMemberException extends Exception {
    private ServiceResult<String> data;
    private String openid;
    public OldMemberException(ServiceResult<String> data, String openid) {
        this.data = data;
        this.openid = openid;
    }

    public ServiceResult<String> getData() {
        return data;
    }

    public String getOpenid() {
        return openid;
    }
}
