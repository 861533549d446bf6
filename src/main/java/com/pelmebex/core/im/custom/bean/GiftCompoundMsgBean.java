/*
 * Lombok @Data generates getters, setters, equals, hashCode and toString for these fields.
 */
package com.pelmebex.core.im.custom.bean;

import lombok.Data;

@Data
public class GiftCompoundMsgBean {

    private long uid;
    private String msg;
    private String nick;
    private String giftId;
    private String giftName;



}
