/*
 * Callbacks for a NetEase IM SystemMessage arriving and for the server-pushed unread count; each
 * String constant equals its method's name.
 */
package com.pelmebex.core.im.sysmsg;

import com.netease.nimlib.sdk.msg.model.SystemMessage;

public interface ISysMsgCoreClient {

    /**
     * 接收到了系统消息
     */
    String METHOD_ON_RECEIVE_SYSTEM_MSG = "onReceiveSystemMsg";
    void onReceiveSystemMsg(SystemMessage msg);

    String METHOD_ON_UNREAD_COUNT_CHANGE = "onUnreadCountChange";
    /**
     * 服务器推送的未读数变化
     *
     * @param unreadCount 服务器的最新未读数
     */
    void onUnreadCountChange(Integer unreadCount);
}
