/*
 * Lombok @Data bean of one face list version: the zip url and md5, plus the normal and VIP faces.
 */
package com.pelmebex.core.room.face;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * The room faces of one version, with the zip package that holds their pictures.
 */
@Data
public class FaceListInfo implements Serializable {
    private int version;
    private String zipUrl;
    private String zipMd5;
    private List<FaceInfo> faces;
    private List<FaceInfo> vipFaces;
}
