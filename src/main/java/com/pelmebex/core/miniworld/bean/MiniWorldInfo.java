/*
 * Holds the display data of one mini world, including its member list and a tag bitmask; each of
 * the four boolean accessors tests one flag of that mask.
 */
package com.pelmebex.core.miniworld.bean;

import com.pelmebex.core.user.bean.UserInfo;

import java.util.List;

import lombok.Data;

@Data
public class MiniWorldInfo {

    // 最新
    public static final transient int TAG_NEW = 0x01;
    // 最热
    public static final transient int TAG_HOT = 0x02;
    // 官方
    public static final transient int TAG_OFFICIAL = 0x04;
    // 派对
    public static final transient int TAG_PARTYING = 0x08;

    private int id;
    private String name;
    private String description;
    private String icon;
    private String typePict;
    private List<UserInfo> members;
    private int memberNum;
    /**
     * Flags combine by bitwise OR: a tag of 5 (0x01 | 0x04) makes isNewTag and isOfficialTag true
     * and isHotTag and isPartyingTag false.
     */
    private int tag;

    public boolean isNewTag() {
        return (tag & TAG_NEW) == TAG_NEW;
    }

    public boolean isHotTag() {
        return (tag & TAG_HOT) == TAG_HOT;
    }

    public boolean isOfficialTag() {
        return (tag & TAG_OFFICIAL) == TAG_OFFICIAL;
    }

    public boolean isPartyingTag() {
        return (tag & TAG_PARTYING) == TAG_PARTYING;
    }
}
