/*
 * Lombok @Data bean with a tip text and three flags choosing which login options to show. It does
 * not implement Serializable.
 */
package com.pelmebex.core.bean;

import lombok.Data;

@Data
public class LoginTipsInfo {
    private String tips;

    private boolean showWechat;
    private boolean showQq;
    private boolean showOneClick;

}
