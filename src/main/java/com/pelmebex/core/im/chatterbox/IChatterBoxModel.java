/*
 * Contract for the chatter box calls: listing topics, checking whether a user may start a private
 * chat with another, and reporting a send.
 */
package com.pelmebex.core.im.chatterbox;

import com.pelmebex.core.base.IModel;

import io.reactivex.Single;

import java.util.List;

public interface IChatterBoxModel extends IModel {
    Single<List<TopicBoxItemInfo>> topicBoxItemList();
    Single<CanSendInfo> topicBoxMsgCanSend(long from, long to);
    Single<Object> topicBoxMsgReport(long from, long to, int type);
}
