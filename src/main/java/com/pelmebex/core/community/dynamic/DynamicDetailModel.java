/*
 * Exposes the comment side of a single post as RxJava Singles: loading the post detail, paging
 * comments and their replies, and replying to, publishing and deleting comments. Each public
 * method reads the current uid from AuthModel at call time and calls the matching method on the
 * private Retrofit Api. It then composes an RxHelper transformer that unwraps the ServiceResult
 * envelope: handleCommon yields the typed data, and handleIgnoreData yields a String instead of
 * the JsonElement payload. The class is a singleton reached through get(), so one Api proxy serves
 * every call.
 */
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
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class DynamicDetailModel extends BaseModel implements IDynamicDetailModel {

    /**
     * Holder class: the JVM initialises it, and so builds INSTANCE, only on the first call to
     * get(). Class initialisation runs once, even under concurrent calls.
     */
    private static final class Helper {
        public static final DynamicDetailModel INSTANCE = new DynamicDetailModel();
    }

    public static DynamicDetailModel get() {
        return Helper.INSTANCE;
    }

    /**
     * Retrofit proxy built once per instance, which with the singleton means once per process;
     * every request below goes through it.
     */
    private final Api api = RxNet.create(Api.class);

    /**
     * 获取动态详情
     *
     * @param dynamicId
     * @param worldId
     */
    @Override
    public Single<WorldDynamicBean> getDetail(long dynamicId, long worldId) {
        return api.apiGetDynamicDetail(AuthModel.get().getCurrentUid(), dynamicId, worldId).compose(RxHelper.handleCommon());
    }

    /**
     * 获取评论
     *
     * @param dynamicId
     * @param pageSize
     * @param timestamp
     */
    @Override
    public Single<CommentResult> getCommentList(long dynamicId, String timestamp, int pageSize) {
        // timestamp is passed through as a String, and Retrofit leaves a @Query parameter out of
        // the URL when its value is null.
        return api.apiGetCommentList(AuthModel.get().getCurrentUid(), dynamicId, timestamp, pageSize).compose(RxHelper.handleCommon());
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
    public Single<ReplyResult> getReplyList(long dynamicId, long commentId, int pageSize, String timestamp) {
        // Arguments are reordered to match Api's declaration (pageSize before commentId); the
        // server matches them by @Query name, so only this call's argument order must agree with
        // Api.
        return api.apiGetReplyList(AuthModel.get().getCurrentUid(), dynamicId, pageSize, commentId, timestamp).compose(RxHelper.handleCommon());
    }

    /**
     * 回复动态评论
     *
     * @param dynamicId
     * @param commentId
     * @param content
     */
    @Override
    public Single<Reply> reply(long dynamicId, long commentId, String content) {
        // The statistic event is recorded synchronously when reply is called, before the request
        // is subscribed to. So it counts attempts even if the request later fails or the Single is
        // never subscribed.
        StatisticManager.Instance().onEvent("world_reply_comment", "回复评论");

        return api.apiCommentReply(AuthModel.get().getCurrentUid(), dynamicId, commentId, content).compose(RxHelper.handleCommon());
    }

    /**
     * 发布评论
     *
     * @param dynamicId
     * @param content
     */
    @Override
    public Single<String> publishComment(long dynamicId, String content) {
        // handleIgnoreData drops the JsonElement the endpoint returns, so callers get a String
        // rather than the created comment.
        return api.apiPublishComment(AuthModel.get().getCurrentUid(), dynamicId, content).compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> deleteComment(long commentId) {
        // Only the comment id and current uid are sent; no dynamicId is needed to delete a
        // comment.
        return api.apiDeleteComment(AuthModel.get().getCurrentUid(), commentId).compose(RxHelper.handleIgnoreData());
    }

    /**
     * Retrofit endpoint definitions. Paths that start with a slash resolve against the host root
     * and drop any path on the base URL, whereas dynamic/detail is appended to the base URL. Every
     * parameter, including comment content on POST calls, travels as a URL query parameter rather
     * than in a request body.
     */
    private interface Api {
        /**
         * 获取动态详情
         *
         * @param uid
         * @param dynamicId
         * @param worldId
         */
        @GET("dynamic/detail")
        Single<ServiceResult<WorldDynamicBean>> apiGetDynamicDetail(@Query("uid") long uid,
                                                               @Query("dynamicId") long dynamicId, @Query("worldId") long worldId);

        /**
         * 获取评论列表
         *
         * @param uid
         * @param dynamicId
         * @param timestamp
         * @param pageSize
         */
        @GET("/dynamic/comment/list")
        Single<ServiceResult<CommentResult>> apiGetCommentList(@Query("uid") long uid, @Query("dynamicId") long dynamicId,
                                                          @Query("timestamp") String timestamp, @Query("pageSize") int pageSize);

        /**
         * 获取动态评论的回复
         *
         * @param dynamicId
         * @param pageSize
         * @param commentId
         * @param timestamp
         * @return
         */
        @GET("/dynamic/comment/reply/list")
        Single<ServiceResult<ReplyResult>> apiGetReplyList(@Query("uid") long uid, @Query("dynamicId") long dynamicId,
                                                      @Query("pageSize") int pageSize, @Query("commentId") long commentId, @Query("timestamp") String timestamp);

        /**
         * 回复动态评论
         *
         * @param uid
         * @param dynamicId
         * @param commentId
         * @param content
         * @return
         */
        @POST("/dynamic/comment/reply")
        Single<ServiceResult<Reply>> apiCommentReply(@Query("uid") long uid, @Query("dynamicId") long dynamicId,
                                                @Query("commentId") long commentId, @Query("content") String content);

        /**
         * 发布动态评论
         *
         * @param uid
         * @param dynamicId
         * @param content
         * @return
         */
        @POST("/dynamic/comment/publish")
        Single<ServiceResult<JsonElement>> apiPublishComment(@Query("uid") long uid, @Query("dynamicId") long dynamicId,
                                                        @Query("content") String content);

        /**
         * 删除动态评论
         *
         * @param uid
         * @param commentId
         * @return
         */
        @POST("/dynamic/comment/delete")
        Single<ServiceResult<JsonElement>> apiDeleteComment(@Query("uid") long uid, @Query("commentId") long commentId);
    }
}
