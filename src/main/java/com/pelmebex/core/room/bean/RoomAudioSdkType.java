/*
 * String constants naming three audio channel types, compared as plain lowercase text.
 */
package com.pelmebex.core.room.bean;

public interface RoomAudioSdkType {

    /**
     * 腾讯channel类型
     */
    String TRTC = "trtc";

    /**
     * 即构channel类型
     */
    String ZEGO = "zego";

    /**
     * 声网channel类型
     */
    String SHENGWANG = "shengwang";
}
