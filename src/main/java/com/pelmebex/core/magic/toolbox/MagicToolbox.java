/*
 * Converts a multi-receiver magic info into the received-info form. Every field is copied one to
 * one, except the target users, which are reduced to a list of their uids.
 */
package com.pelmebex.core.magic.toolbox;

import com.pelmebex.core.magic.bean.MagicMultiReceiverInfo;
import com.pelmebex.core.magic.bean.MagicReceiver;
import com.pelmebex.core.magic.bean.MultiMagicReceivedInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 魔法表情工具箱
 */

public class MagicToolbox {

    /**
     * Needs a non-null info with a non-null target user list; the for-each loop throws
     * NullPointerException otherwise.
     */
    public static MultiMagicReceivedInfo transformToMultiMagicReceivedInfo(MagicMultiReceiverInfo info){
        MultiMagicReceivedInfo multiMagicReceivedInfo = new MultiMagicReceivedInfo();
        multiMagicReceivedInfo.setUid(info.getUid());
        multiMagicReceivedInfo.setAvatar(info.getAvatar());
        multiMagicReceivedInfo.setNick(info.getNick());
        multiMagicReceivedInfo.setMagicId(info.getMagicId());
        multiMagicReceivedInfo.setNumber(info.getNumber());
        multiMagicReceivedInfo.setPathAnim(info.getPathAnim());
        multiMagicReceivedInfo.setNeedShowExplode(info.isNeedShowExplode());
        multiMagicReceivedInfo.setExplodeAnim(info.getExplodeAnim());
        multiMagicReceivedInfo.setPosition(info.getPosition());

        // Uids keep the order of the target users, and duplicates are kept. For example, receivers
        // with uids 5, 9, 5 give [5, 9, 5].
        List<Long> targetUids = new ArrayList<>();
        for (MagicReceiver magicReceiver : info.getTargetUsers()) {
            targetUids.add(magicReceiver.getUid());
        }
        multiMagicReceivedInfo.setTargetUids(targetUids);
        multiMagicReceivedInfo.setGiftValueVos(info.getGiftValueVos());
        multiMagicReceivedInfo.setCurrentTime(info.getCurrentTime());
        return multiMagicReceivedInfo;
    }
}
