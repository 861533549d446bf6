/*
 * Carries one page of fetched replies together with the cursor and remaining count needed to
 * request the next page.
 */
package com.pelmebex.core.community.bean.comment;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class ReplyResult {

    private long nextTimestamp;//下一次拉取评论的时间戳
    private int leftCount;//评论剩余的数量
    private List<Reply> replyList;

    /**
     * Replaces the Lombok getter so that callers never get null from it; the list is created on
     * first access.
     */
    public List<Reply> getReplyList() {
        if (replyList == null) {
            replyList = new ArrayList<>();
        }
        return replyList;
    }
}
