/*
 * Holds the error toast text for operations refused because a super admin is involved.
 */
package com.pelmebex.core.super_admin;

public class SaConstant {
    public static final String TOAST_ERROR_TIPS = "超管不能操作";


}
