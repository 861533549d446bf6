/*
 * Login response that carries AccountInfo as its ServiceResult payload and adds verification and
 * account-state fields. Every extra field is exposed through a plain getter and setter, and
 * isVerifyCode derives a flag from codeVerify.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.auth.entity.AccountInfo;
import com.pelmebex.core.bean.response.ServiceResult;

public class LoginResult extends ServiceResult<AccountInfo> {

    /**
     * The only codeVerify value that isVerifyCode treats as requiring a verification code.
     */
    public static final int CODE_VERIFY_CODE = 1;

    private int codeVerify;
    private int superCodeVerify;
    private String reason;
    private long date;
    private long cancelDate;
    private long erbanNo;

    public long getCancelDate() {
        return cancelDate;
    }

    public int getCodeVerify() {
        return codeVerify;
    }

    public long getDate() {
        return date;
    }

    public long getErbanNo() {
        return erbanNo;
    }

    public String getReason() {
        return reason;
    }

    public int getSuperCodeVerify() {
        return superCodeVerify;
    }

    /**
     * Returns true only when codeVerify is exactly 1. The default of 0 and any other value read as
     * false, and superCodeVerify plays no part.
     */
    public boolean isVerifyCode() {
        return codeVerify == CODE_VERIFY_CODE;
    }

    public void setCancelDate(long cancelDate) {
        this.cancelDate = cancelDate;
    }

    public void setCodeVerify(int codeVerify) {
        this.codeVerify = codeVerify;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setErbanNo(long erbanNo) {
        this.erbanNo = erbanNo;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSuperCodeVerify(int superCodeVerify) {
        this.superCodeVerify = superCodeVerify;
    }
}
