/*
 * Lombok data bean for one service contact; TYPE_ONLINE and TYPE_PHONE name values for its type.
 */
package com.pelmebex.core.family.bean;

import lombok.Data;

@Data
public class CustomServiceInfo {
    public static final int TYPE_ONLINE = 1;
    public static final int TYPE_PHONE = 2;
    private String id;
    private int type;
    private String content;
    private String uid;
}
