/*
 * Lombok's @Data generates accessors, equals, hashCode and toString for a single comment entry.
 * The entry's level is read from parentId, and replyCount only carries meaning for second-level
 * entries.
 */
package com.pelmebex.core.community.bean.comment;

import com.pelmebex.core.vip.UserVipInfo;

import lombok.Data;

@Data
public class Reply {
    private String avatar;
    private String nick;
    private String content;
    private long uid;
    private long dynamicId;
    private long replyId;
    private long toCommentId;//一级评论的id
    private String toAvatar;
    private String toNick;
    private long toUid;//如果是一级评论的上，为0
    private long publishTime;
    private boolean landLordFlag;//是否是楼主的评论
    private long parentId;//如果为0为一级，否则为二级评论
    //以下为二级评论使用
    private int replyCount;//二级评论时，下属的三级评论数量
    private UserVipInfo userVipInfoVO;
}
