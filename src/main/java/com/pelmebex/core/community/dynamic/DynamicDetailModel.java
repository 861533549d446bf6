package com.pelmebex.core.community.dynamic;

import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.community.bean.CommentResult;
import com.pelmebex.core.community.bean.WorldDynamicBean;
import com.pelmebex.core.community.bean.comment.Reply;
import com.pelmebex.core.community.bean.comment.ReplyResult;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.d.a.a_2;

import io.reactivex.v;

import retrofit2.x.f_2;
import retrofit2.x.o;
import retrofit2.x.t;

/**
 * Process-wide singleton reached through get(). The holder class defers construction until the
 * first get() call, and the JVM's class initialisation makes that creation thread-safe without
 * locking.
 */
public class DynamicDetailModel extends BaseModel implements IDynamicDetailModel {

    private static final class Helper {
        public static final DynamicDetailModel INSTANCE = new DynamicDetailModel();
    }

    public static DynamicDetailModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Created once per instance. Since the class is a singleton, every request below shares this
     * one Api object.
     */
    private final Api api = a_2.b(Api.class);

    /**
     * 获取动态详情
     *
     * @param dynamicId
     * @param worldId
     */
    @Override
    public v<WorldDynamicBean> getDetail(long dynamicId, long worldId) {
        // Every request here sends the current uid read at call time, not at construction, so
        // after an account switch the new user is used.
        return api.apiGetDynamicDetail(AuthModel.get().getCurrentUid(), dynamicId, worldId).e(RxHelper.handleCommon());
    }

    /**
     * 获取评论
     *
     * @param dynamicId
     * @param pageSize
     * @param timestamp
     */
    @Override
    public v<CommentResult> getCommentList(long dynamicId, String timestamp, int pageSize) {
        return api.apiGetCommentList(AuthModel.get().getCurrentUid(), dynamicId, timestamp, pageSize).e(RxHelper.handleCommon());
    }

    /**
     * 获取评论回复
     *
     * @param dynamicId
     * @param commentId
     * @param pageSize
     * @param timestamp
     */
    @Override
    public v<ReplyResult> getReplyList(long dynamicId, long commentId, int pageSize, String timestamp) {
        // The Api method takes pageSize before commentId, which is the reverse of this method's
        // order. Both are numeric, so a swap still compiles; keep the argument order matching the
        // Api signature.
        return api.apiGetReplyList(AuthModel.get().getCurrentUid(), dynamicId, pageSize, commentId, timestamp).e(RxHelper.handleCommon());
    }

    /**
     * 回复动态评论
     *
     * @param dynamicId
     * @param commentId
     * @param content
     */
    @Override
    public v<Reply> reply(long dynamicId, long commentId, String content) {
        // The statistic is recorded when the request object is built, before any network call. It
        // is counted even if the request is never subscribed or fails.
        StatisticManager.Instance().onEvent("world_reply_comment", "回复评论");

        return api.apiCommentReply(AuthModel.get().getCurrentUid(), dynamicId, commentId, content).e(RxHelper.handleCommon());
    }

    /**
     * 发布评论
     *
     * @param dynamicId
     * @param content
     */
    @Override
    public v<String> publishComment(long dynamicId, String content) {
        // Unlike the other reads, this uses handleIgnoreData. The server reply is declared as a
        // JsonElement and the caller receives a String, not a comment bean.
        return api.apiPublishComment(AuthModel.get().getCurrentUid(), dynamicId, content).e(RxHelper.handleIgnoreData());
    }

    /**
     * Only the comment id is sent; no dynamic id is needed to delete a comment.
     */
    @Override
    public v<String> deleteComment(long commentId) {
        return api.apiDeleteComment(AuthModel.get().getCurrentUid(), commentId).e(RxHelper.handleIgnoreData());
    }

    /**
     * Retrofit-style endpoint declarations. The query names in the annotations must match the
     * server keys exactly. Some paths start with "/" and one does not, which changes how they
     * combine with the base URL.
     */
    private interface Api {
        /**
         * 获取动态详情
         *
         * @param uid
         * @param dynamicId
         * @param worldId
         */
        @f_2("dynamic/detail")
        v<ServiceResult<WorldDynamicBean>> apiGetDynamicDetail(@t("uid") long uid,
                                                               @t("dynamicId") long dynamicId, @t("worldId") long worldId);

        /**
         * 获取评论列表
         *
         * @param uid
         * @param dynamicId
         * @param timestamp
         * @param pageSize
         */
        @f_2("/dynamic/comment/list")
        v<ServiceResult<CommentResult>> apiGetCommentList(@t("uid") long uid, @t("dynamicId") long dynamicId,
                                                          @t("timestamp") String timestamp, @t("pageSize") int pageSize);

        /**
         * 获取动态评论的回复
         *
         * @param dynamicId
         * @param pageSize
         * @param commentId
         * @param timestamp
         * @return
         */
        @f_2("/dynamic/comment/reply/list")
        v<ServiceResult<ReplyResult>> apiGetReplyList(@t("uid") long uid, @t("dynamicId") long dynamicId,
                                                      @t("pageSize") int pageSize, @t("commentId") long commentId, @t("timestamp") String timestamp);

        /**
         * 回复动态评论
         *
         * @param uid
         * @param dynamicId
         * @param commentId
         * @param content
         * @return
         */
        @o("/dynamic/comment/reply")
        v<ServiceResult<Reply>> apiCommentReply(@t("uid") long uid, @t("dynamicId") long dynamicId,
                                                @t("commentId") long commentId, @t("content") String content);

        /**
         * 发布动态评论
         *
         * @param uid
         * @param dynamicId
         * @param content
         * @return
         */
        @o("/dynamic/comment/publish")
        v<ServiceResult<JsonElement>> apiPublishComment(@t("uid") long uid, @t("dynamicId") long dynamicId,
                                                        @t("content") String content);

        /**
         * 删除动态评论
         *
         * @param uid
         * @param commentId
         * @return
         */
        @o("/dynamic/comment/delete")
        v<ServiceResult<JsonElement>> apiDeleteComment(@t("uid") long uid, @t("commentId") long commentId);
    }
}
