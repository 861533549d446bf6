/*
 * Serializable push payload with roomUid and content nested as data.data, beside skiptype and
 * pushTitle; Lombok generates accessors, equals, hashCode and toString for each of the three
 * classes.
 */
package com.pelmebex.core.im.custom.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class RoomInviteFansInfo implements Serializable {

    @Data
    public static class DataInfo implements Serializable{
        private PayloadData data;
    }

    @Data
    public static class PayloadData implements Serializable{
        private long roomUid;
        private String content;
    }

    private DataInfo data;
    private int skiptype;
    private String pushTitle;
}
