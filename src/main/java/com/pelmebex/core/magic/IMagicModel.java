/*
 * Declares the magic-gift operations as RxJava Singles: loading the magic catalogue from a cache
 * or the server, looking up cached entries, fetching a user's magic wall, sending single or batch
 * magic and posting the matching chat-room message. It also declares passing magic attachments on
 * to gift-value updates.
 */
package com.pelmebex.core.magic;

import androidx.annotation.Nullable;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.magic.bean.MagicInfo;
import com.pelmebex.core.magic.bean.MagicMultiReceiverInfo;
import com.pelmebex.core.magic.bean.MagicReceivedInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.Single;

import java.util.List;

public interface IMagicModel extends IModel {
    Single<List<MagicInfo>> getLocalMagicList();

    /**
     * 获取当前缓存的魔法信息,如果为空则返回null，此适用于在魔法列表加载完成后使用
     */
    @Nullable
    MagicInfo getMagicInfo(int magicId);

    /**
     * Fetches the catalogue from the server; getMagicInfo can find entries only after such a load
     * has succeeded.
     */
    Single<List<MagicInfo>> getRemoteMagicList();

    /**
     * 获取谁收到了哪些魔法
     */
    Single<List<MagicInfo>> getTargetMagicWall(long targetUid);

    void handleMagicGiftValue(CustomAttachment customAttachment);

    /**
     * 批量发送魔法
     *
     * @param num          magic number
     * @param targetUids   target accept magic uid list
     * @param isWholeMagic whether whole mic magic
     */
    Single<MagicMultiReceiverInfo> sendBatchMagic(int magicId, int num, List<Long> targetUids, boolean isWholeMagic);

    /**
     * 发送单个魔法
     */
    Single<MagicReceivedInfo> sendMagic(int magicId, long targetUid);

    /**
     * 发送单个魔法聊天室消息
     */
    Single<ChatRoomMessage> sendSingleMagicMessage(MagicReceivedInfo magicReceivedInfo);
}
