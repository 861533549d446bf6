/*
 * Serializable Lombok data holder for one mini world: identity, owner, texts, counts, flags, type,
 * chat link, a member list and a separate entry for the current member. @Data generates accessors,
 * equals, hashCode and toString.
 */
package com.pelmebex.core.miniworld.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class MiniWorldDetailInfo implements Serializable {
    private long id;
    private long ownerUid;
    private String name;
    private String icon;
    private String description;
    private String notice;
    private int seqNo;
    private int memberNum;
    private List<MiniWorldDetailInfoWithMemberInfo> members;
    private boolean inGroupChat;
    private boolean inWorld;
    private long noticeUpdateTime;
    private boolean agreeFlag;
    private long typeId;
    private String typeName;
    private int muteFlag;
    private String tid;
    /**
     * chatId is a boxed Long, so it can stay null when unset, while the primitive fields default
     * to 0 or false.
     */
    private Long chatId;
    private String groupChatName;
    private long createTime;
    private MiniWorldDetailInfoWithCurrentMember currentMember;
    private int createGroupChatNum;
    private int onlineNum;
}
