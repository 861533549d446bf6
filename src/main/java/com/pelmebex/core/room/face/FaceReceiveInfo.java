/*
 * Lombok @Data bean of one received face: the sender, the face id and the drawn result frame
 * indexes.
 */
package com.pelmebex.core.room.face;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * A face that a user on the mic sent, with the result frames drawn for it.
 */
@Data
public class FaceReceiveInfo implements Serializable {
    private long uid;
    private String nick;
    private int faceId;
    private List<Integer> resultIndexes;
}
