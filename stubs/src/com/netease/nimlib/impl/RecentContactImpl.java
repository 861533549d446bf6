// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.impl;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/** One session of the mailbox: its last message and how many are unread. */
class RecentContactImpl implements RecentContact {
    final IMMessageImpl last;
    int unread;

    RecentContactImpl(IMMessageImpl last, int unread) {
        this.last = last;
        this.unread = unread;
    }

    @Override public String getContactId() { return last.sessionId; }
    @Override public String getFromAccount() { return last.fromAccount; }
    @Override public String getFromNick() { return last.fromNick; }
    @Override public SessionTypeEnum getSessionType() { return last.sessionType; }
    @Override public String getRecentMessageId() { return last.uuid; }
    @Override public MsgTypeEnum getMsgType() { return last.msgType; }
    @Override public MsgStatusEnum getMsgStatus() { return last.status; }
    @Override public int getUnreadCount() { return unread; }
    @Override public String getContent() { return last.content; }
    @Override public long getTime() { return last.time; }
    @Override public MsgAttachment getAttachment() { return last.attachment; }
}
