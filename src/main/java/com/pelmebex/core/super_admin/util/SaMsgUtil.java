package com.pelmebex.core.super_admin.util;

import com.pelmebex.core.im.custom.bean.CustomAttachment;

/**
 * 判断房间列表中是否需要展示超管消息
 */
public class SaMsgUtil {

    public static boolean isNeedAddToMsgView(CustomAttachment attachment){
        if(attachment == null){
            return false;
        }

        int secondType = attachment.getSecond();
        // Only first type 50 with a listed subtype is shown.
        return attachment.getFirst() == 50 && secondIsValid(secondType);
    }

    public static boolean secondIsValid(int type){
        // 505 is accepted here although SaAttachmentFactory never builds it.
        return type == 505
                || type == 504
                || type == 503
                || type == 506
                || type == 507
                || type == 508
                || type == 501
                || type == 502;
    }
}
