/*
 * Declares the monster-hunting operations: attacking a monster, fetching a monster's battle result
 * and the current room's monster, and sending an attack as a chat-room IM message. The server
 * calls and the message send return RxJava Singles, so nothing runs until the caller subscribes.
 * onSendMonsterAttackMessageSuccess is the hook to call once such a message has gone out.
 */
package com.pelmebex.core.monsterhunting.model;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.monsterhunting.bean.MonsterAttackInfo;
import com.pelmebex.core.monsterhunting.bean.MonsterHuntingResult;
import com.pelmebex.core.monsterhunting.bean.MonsterInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.Single;

public interface IMonsterHuntingModel extends IModel {

    /**
     * Returns nothing, so an implementation must deliver the fetched monsters through some other
     * channel than the return value.
     */
    void getMonsterList(String roomId,String ticket);

    /**
     *  攻击怪物
     * @param monsterId     怪物Id
     * @param roomUid       房间ID
     * @param magicId       魔法Id
     */
    Single<ServiceResult<MonsterAttackInfo>> attackMonster(String monsterId, String roomUid, String magicId);

    /**
     * 获取怪物的战斗结果
     * @param monsterId     怪物Id
     */
    Single<ServiceResult<MonsterHuntingResult>> getRoomMonsterHuntingResult(String monsterId);

    /**
     * 获取房间的怪物列表
     */
    Single<ServiceResult<MonsterInfo>> getRoomMonsterList();

    /**
     * 发送云信IM消息
     *
     * @param movableAttackInfo 怪物攻击信息
     */
    Single<ChatRoomMessage> sendMonsterHuntingMagicMessage(MonsterAttackInfo movableAttackInfo);

    /**
     * 发送怪物攻击IM成功
     * @param chatRoomMessage 发送的IM消息
     */
    void onSendMonsterAttackMessageSuccess(ChatRoomMessage  chatRoomMessage);
}
