/*
 * Wraps a list of FaceReceiveInfo; Lombok @Data generates the getter, setter, equals, hashCode and
 * toString.
 */
package com.pelmebex.core.room.event;

import com.pelmebex.core.room.face.FaceReceiveInfo;

import java.util.List;

import lombok.Data;

@Data
public class ReceiveFaceEvent {
    private List<FaceReceiveInfo> faceReceiveInfos;

    public ReceiveFaceEvent(List<FaceReceiveInfo> faceReceiveInfos) {
        this.faceReceiveInfos = faceReceiveInfos;
    }
}
