package com.pelmebex.core.public_chat_hall.model;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.public_chat_hall.bean.PublicChatHallMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

/**
 * 公聊大厅相关接口
 */

public interface IPublicChatHallModel extends IModel {
    /**
     * 进入公聊大厅.在登录时请使用
     *
     * @param roomId 大厅ID
     */
    Observable<EnterChatRoomResultData> enterRoom(long roomId, int loginModeType);


    /**
     * 获取与@我相关的历史消息
     *
     * @param page 页码
     * @return ServiceResult
     */
    Single<ServiceResult<List<PublicChatHallMessage>>> getAitMeHistoryMessage(int page);


    /**
     * 获取由我发送的历史消息
     *
     * @param page 页码
     * @return ServiceResult
     */
    Single<ServiceResult<List<PublicChatHallMessage>>> getSentHistoryMessage(int page);

    /**
     * 禁言用户
     *
     * @param roomId     房间号
     * @param targetUid  被操作的人
     * @param muteTime   禁言时间
     * @param muteReason 禁言理由
     */
    Single<String> userMute(long roomId, long targetUid, long muteTime, String muteReason);
}
