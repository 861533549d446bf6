/*
 * Builds the serializable payload of a shared world dynamic from a WorldDynamicBean, and
 * WorldDynamicAttachment turns that payload to and from JSON. Lombok @Data supplies the getters
 * and setters that toMsg fills in.
 */
package com.pelmebex.core.community.im;

import com.pelmebex.core.community.bean.WorldDynamicBean;

import java.io.Serializable;

import lombok.Data;

/**
 * 世界动态转发消息.
 */

@Data
public class DynamicImMsg implements Serializable {

    private long dynamicId;
    private String nick;
    private String imageUrl;
    private long publishUid;
    private long worldId;
    private String content;

    /**
     * Takes worldId from the caller instead of the bean, so a dynamic can be tagged with a world
     * other than the one it records. A null bean yields null.
     */
    public static DynamicImMsg beanToMsg(WorldDynamicBean bean, long worldId) {
        if (bean == null) return null;
        return toMsg(bean.getDynamicId(),
                bean.getNick(),
                bean.getUid(),
                bean.getShareCover(),
                worldId,
                bean.getContent());
    }

    public static DynamicImMsg beanToMsg(WorldDynamicBean bean) {
        if (bean == null) return null;
        return toMsg(bean.getDynamicId(),
                bean.getNick(),
                bean.getUid(),
                bean.getShareCover(),
                bean.getWorldId(),
                bean.getContent());
    }

    /**
     * The bean's uid is stored as publishUid and its share cover as imageUrl, so serialized JSON
     * carries those key names.
     */
    private static DynamicImMsg toMsg(long dynamicId, String nick, long uid, String shareCover, long worldId, String content) {
        DynamicImMsg msg = new DynamicImMsg();
        msg.setDynamicId(dynamicId);
        msg.setNick(nick);
        msg.setPublishUid(uid);
        msg.setImageUrl(shareCover);
        msg.setWorldId(worldId);
        msg.setContent(content);
        return msg;
    }
}
