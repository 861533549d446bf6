package com.pelmebex.core.community.dynamic;

import com.pelmebex.core.community.bean.CommentResult;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.bean.comment.Reply;
import com.pelmebex.core.community.bean.comment.ReplyResult;

import io.reactivex.Single;

/**
 * Contract for the detail page. Each call returns a stream of the unwrapped payload rather than
 * the raw service result.
 */
public interface IDynamicDetailModel {

    /**
     * 获取动态详情
     * @param dynamicId
     * @param worldId
     * @return
     */
    Single<WorldDynamicBean> getDetail(long dynamicId, long worldId);

    /**
     * 获取评论列表
     * @param dynamicId
     * @return
     */
    Single<CommentResult> getCommentList(long dynamicId, String timestamp, int pageSize);

    /**
     * 获取评论回复列表
     * @param dynamicId
     * @param commentId
     * @param pageSize
     * @param timestamp
     * @return
     */
    Single<ReplyResult> getReplyList(long dynamicId, long commentId, int pageSize, String timestamp);

    /**
     * 回复动态评论
     * @param dynamicId
     * @param commentId
     * @param content
     * @return
     */
    Single<Reply> reply(long dynamicId, long commentId, String content);

    /**
     * 发布评论
     * @param dynamicId
     * @param content
     * @return
     */
    Single<String> publishComment(long dynamicId, String content);

    /**
     * 删除评论
     * @param commentId
     * @return
     */
    Single<String> deleteComment(long commentId);
}
