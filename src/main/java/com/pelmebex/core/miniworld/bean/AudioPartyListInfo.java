/*
 * Party list payload: the AudioPartyInfo entries and whether the current user already owns a room.
 */
package com.pelmebex.core.miniworld.bean;

import java.util.ArrayList;

import lombok.Data;

@Data
public class AudioPartyListInfo {

    /**
     * 当前用户是否已有房间
     */
    private boolean hasCurrentUserRoom;
    /**
     * 派对列表
     */
    private ArrayList<AudioPartyInfo> worldRoomVoList;
}
