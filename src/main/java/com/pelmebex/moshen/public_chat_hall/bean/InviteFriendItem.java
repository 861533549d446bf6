/*
 * A friend-list row: the user plus a selected flag; Lombok @Data generates the accessors.
 */
package com.pelmebex.moshen.public_chat_hall.bean;

import com.pelmebex.core.user.bean.UserInfo;

import lombok.Data;

/**
 * 好友列表的一行：好友信息和是否被选中（@好友、邀请好友）
 */
@Data
public class InviteFriendItem {
    private UserInfo userInfo;
    private boolean selected;
}
