/*
 * Bean for one community notice. It names the acting user, the target user, the related world, the
 * dynamic, the comment and media, and a message id. Lombok @Data generates its accessors, equals,
 * hashCode and toString. The two hand-written helpers derive display flags from gender and age.
 */
package com.pelmebex.core.community.bean;

import com.pelmebex.core.user.bean.UserInfo;
import lombok.Data;

@Data
public class CommunityNoticeInfo {

    /**
     * 用户uid
     */
    private long uid;

    /**
     * 昵称
     */
    private String nick;

    /**
     * 头像
     */
    private String avatar;

    /**
     * 性别
     */
    private int gender;

    private int age;

    private int type;

    /**
     * 世界id
     */
    private long worldId;

    /**
     * 对方uid
     */
    private long targetUid;

    /**
     * 内容
     */
    private String content;

    /**
     * 动态id
     */
    private long dynamicId;

    private int actionType;

    /**
     * 评论内容
     */
    private String commentContent;

    /**
     * 评论id
     */
    private long commentId;

    /**
     * 动作说明
     */
    private String actionDesc;

    private int status;

    private int isDelete;

    /**
     * 世界名称
     */
    private String worldName;

    private String message;

    /**
     * 发布时间
     */
    private long publishTime;

    /**
     * 动态媒体资源
     */
    private DynamicMedia dynamicRes;

    /**
     * 消息id
     */
    private long msgId;

    /**
     * 是否为男性
     */
    public boolean isMale() {
        // Compares against UserInfo.GENDER_MALE; any other gender value counts as not male.
        return gender == UserInfo.GENDER_MALE;
    }

    public boolean isShowAge(){
        // Age must be positive to show: 0 from a missing field gives false, while 18 gives true.
        return age > 0;
    }
}
