/*
 * Lombok @Data bean of one room face. It holds the frame indexes for its icon, animation and
 * results, and builds each frame's file path from a folder shared by all faces.
 */
package com.pelmebex.core.room.face;

import com.pelmebex.core.gift.bean.SimpleVipInfo;

import java.io.Serializable;

import lombok.Data;

/**
 * A room face (animated emoji) of the face list. Its pictures are frames of the unzipped face
 * package, numbered by index: the icon, the animation frames and, for a face with a random
 * result (dice, cards), the result frames.
 */
@Data
public class FaceInfo implements Serializable {

    /**
     * The folder that the face package was unzipped into; set by DynamicFaceModel.
     */
    public static String PICTURES_ROOT_DIRECTORY;

    /**
     * PICTURES_ROOT_DIRECTORY above is static, so every face shares it and it is never part of a
     * serialized FaceInfo.
     */
    private int id;
    private String CNName;
    private String ENName;
    /**
     * 1 for a face that can be sent with a random result.
     */
    private int faceType;
    private boolean luckFace;
    private boolean nobleFace;
    private int nobleId;
    private SimpleVipInfo faceVipInfo;
    private int iconImageIndex;
    private int animationIndexStart;
    private int animationIndexEnd;
    /**
     * Milliseconds that one play of the animation lasts.
     */
    private int animationDuration;
    private int repeatCount;
    private int resultIndexStart;
    private int resultIndexEnd;
    /**
     * How many result frames are drawn; 0 for a face without a result.
     */
    private int resultCount;
    private int resultDuration;
    /**
     * 0 when a result frame may be drawn only once.
     */
    private int repeat;
    private int displayType;

    /**
     * The picture of frame index: "ENName_index.png" in the face package folder.
     */
    public String getFacePath(int index) {
        // e.g. ENName "dice" and index 3 give root + "/dice_3.png"; before the folder is set, the
        // path starts with "null".
        return PICTURES_ROOT_DIRECTORY + "/" + ENName + "_" + index + ".png";
    }
}
