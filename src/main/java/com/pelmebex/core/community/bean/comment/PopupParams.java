package com.pelmebex.core.community.bean.comment;

import lombok.Data;

/**
 * 详情 评论弹出popup 需要传递的参数
 */
@Data
public class PopupParams {

    private String copyContent;
    private long commentOwnerUid;
    private int groupPostion;
    /**
     * Tells a first-level comment (-1) from a second-level one (0 or above), matching the inline
     * note.
     */
    private int childPosition; // 二级评论下标
    private int type; // -1、1级评论;>=0 2级评论
    private long deteleId; // 删除评论用到的id
}
