/*
 * Provides client-side data access for mini worlds: browsing and searching worlds, joining and
 * leaving them, managing members, and handling the group chats and voice rooms tied to a world.
 * Each public method calls one endpoint on the private Retrofit Api interface and returns an
 * RxJava Single. RxNet builds that interface once, when the singleton is constructed. Responses
 * arrive wrapped in ServiceResult and are unwrapped either by an RxHelper transformer or by an
 * inline flatMap, which turns a null or unsuccessful result into an error and a success into a
 * value or a fixed string. Several methods supply the acting user from AuthModel's current uid
 * instead of taking it as an argument.
 */
package com.pelmebex.core.miniworld.model;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.exception.FailReasonException;
import com.pelmebex.core.miniworld.bean.AudioPartyInfo;
import com.pelmebex.core.miniworld.bean.AudioPartyListInfo;
import com.pelmebex.core.miniworld.bean.MWChatInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldCategoryInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldEditClassifyInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldInWorldInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldListInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldMainInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldMemberListInfo;
import com.pelmebex.core.miniworld.bean.OpenSuccessInfo;
import com.pelmebex.core.miniworld.bean.TopicInfo;
import com.pelmebex.core.monsterhunting.model.MonsterHuntingModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Reached only through getInstance, since the constructor is private; callers see it typed as
 * IMiniWorldModel.
 */
public class MiniWorldModel implements IMiniWorldModel {

    /**
     * Set only inside getInstance and never cleared in this class, so one model and one Api object
     * serve every caller.
     */
    private static MiniWorldModel instance;
    public static final int CODE_MINI_WORLD_NON_EXISTENT = 7903;

    private MiniWorldModel() {

    }

    /**
     * Double-checked lazy creation: the unlocked check skips the lock once the instance exists,
     * and the second check inside the lock stops two threads that both saw null from each
     * constructing a model.
     */
    public static IMiniWorldModel getInstance() {
        if (instance == null) {
            // The lock is the MonsterHuntingModel class object rather than this class, so any code
            // that synchronizes on that class contends with this block.
            synchronized (MonsterHuntingModel.class) {
                if (instance == null) {
                    instance = new MiniWorldModel();
                }
            }
        }
        return instance;
    }

    /**
     * Instance field initializer, so RxNet builds the Api implementation during the private
     * constructor; every request in this class goes through this one object.
     */
    private Api api = RxNet.create(Api.class);

    @Override
    public Single<MiniWorldInWorldInfo> checkInWorld(long worldId, long uid) {
        return api.checkInWorld(worldId, uid)
                .compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<String> dissolveWorld(String worldId, String uid) {
        return api.dissolveWorld(worldId, uid)
                .compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> editWorld(String worldId, String uid, String worldTypeId,
                               String name, String description, String notice, String icon, boolean agreeFlag) {
        return api.editWorld(worldId, uid, worldTypeId, name, description, notice, icon, agreeFlag)
                .compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<List<MiniWorldCategoryInfo>> getCategoryList() {
        return api.getCategoryList()
                .compose(RxHelper.singleMainResult());
    }

    // 获取某个分类的小世界列表，分类为-1时附带当前用户uid
    @Override
    public Single<List<MiniWorldInfo>> getCategoryMiniWorldList(String worldTypeId, int page, int pageSize) {
        // uid stays null for every category except "-1"; Retrofit leaves null @Field values out of
        // the form body, so only that category sends the user.
        String uid = null;
        // Constant-first equals keeps a null worldTypeId from throwing; null simply falls through
        // with no uid.
        if ("-1".equals(worldTypeId)) {
            uid = String.valueOf(AuthModel.get().getCurrentUid());
        }
        // searchKey is null here, which is what separates this category query from
        // searchMiniWorldList on the same world/list endpoint. Example: worldTypeId "-1", page 1,
        // pageSize 20 posts worldTypeId, uid, page and pageSize; worldTypeId "5" posts the same
        // fields without uid.
        return api.getMiniWorldList(null, worldTypeId, uid, page, pageSize)
                .compose(RxHelper.singleMainResult())
                .map(new Function<MiniWorldListInfo<MiniWorldInfo>, List<MiniWorldInfo>>() {
                    @Override
                    public List<MiniWorldInfo> apply(MiniWorldListInfo<MiniWorldInfo> listInfo) throws Exception {
                        // A null page wrapper becomes an empty list, so subscribers never receive
                        // a null wrapper; a non-null wrapper yields its records exactly as
                        // getRecords returns them.
                        if (listInfo == null) {
                            return Collections.emptyList();
                        }
                        return listInfo.getRecords();
                    }
                });
    }

    @Override
    public Single<MiniWorldMemberListInfo> getChatMemberList(long chatId, int page, int pageSize) {
        // page and pageSize are boxed Integers in the Api so searchChatMember can pass null on the
        // same endpoint; here both are set for paged browsing. A MiniWorldMemberListInfo
        // constructor reference is handed to handleCommon.
        return api.worldGroupChatMemberList(chatId, null, page, pageSize)
                .compose(RxHelper.handleCommon(MiniWorldMemberListInfo::new));
    }

    @Override
    public Single<List<MiniWorldEditClassifyInfo>> getEditClassifyList() {
        // ArrayList::new is passed to handleCommon in the same way the member-list calls pass
        // their bean constructor.
        return api.getEditClassifyList()
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<MiniWorldMemberListInfo> getMemberList(long worldId, int page, int pageSize) {
        // Paged browse of world members; searchMember uses the same endpoint with a key and no
        // paging.
        return api.getMemberList(worldId, null, page, pageSize)
                .compose(RxHelper.handleCommon(MiniWorldMemberListInfo::new));
    }

    @Override
    public Single<MiniWorldMainInfo> getMiniWorldMainData(long uid) {
        return api.getMiniWorldMainData(uid)
                .compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<MiniWorldDetailInfo> getWorldDetailInfo(String worldId, String uid) {
        // handleSchedulers only sets the threading here; the result checks are written inline
        // below rather than left to a result transformer, so that the server's code can be kept.
        return api.getWorldDetailInfo(worldId, uid)
                .compose(RxHelper.handleSchedulers())
                .flatMap(result -> {
                    // Three failure cases are checked in order: no result at all, a success
                    // carrying no data, and a non-success.
                    if (result == null) {
                        return Single.error(new Throwable("no response"));
                    } else {
                        if (result.isSuccess()) {
                            // Checked before Single.just, which refuses a null value.
                            if (result.getData() == null) {
                                return Single.error(new Throwable("data is null"));
                            } else {
                                return Single.just(result.getData());
                            }
                        } else {
                            // FailReasonException keeps both the server message and its code, so
                            // subscribers can branch on the code instead of on message text.
                            return Single.error(new FailReasonException(result.getMessage(), result.getCode()));
                        }
                    }
                });
    }

    @Override
    public Single<String> getWorldSharePicUrl(long worldId, long uid) {
        // String::new is handed to handleCommon as the constructor for the picture URL result
        // type.
        return api.getWorldSharePicUrl(worldId, uid)
                .compose(RxHelper.handleCommon(String::new));
    }

    @Override
    public Single<MWChatInfo> groupChatGet(String tid) {
        // The uid sent is the signed-in user, read when groupChatGet is called rather than when
        // the Single is subscribed.
        return api.groupChatGet(tid, AuthModel.get().getCurrentUid())
                .flatMap(new Function<ServiceResult<MWChatInfo>, SingleSource<? extends MWChatInfo>>() {
                    @Override
                    public SingleSource<? extends MWChatInfo> apply(ServiceResult<MWChatInfo> mwChatInfoServiceResult) throws Exception {
                        // Null and unsuccessful results merge into one error with the fixed text
                        // "error"; the server's message and code are not passed on.
                        if (mwChatInfoServiceResult == null || !mwChatInfoServiceResult.isSuccess()) {
                            return Single.error(new Throwable("error"));
                        } else {
                            // Data is not null-checked; a success with no data goes into Single.just,
                            // which RxJava rejects with a NullPointerException.
                            return Single.just(mwChatInfoServiceResult.getData());
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<List<TopicInfo>> groupChatTopicList(int pageSize) {
        // handleCommon is used with no argument here, unlike the member-list calls, which pass a
        // constructor.
        return api.groupChatTopicList(pageSize)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> groupChatUpdate(long chatId, String name, String topic) {
        // The current uid is read at call time, so a Single built before the signed-in user
        // changes still sends the earlier uid when subscribed.
        return api.groupChatUpdate(chatId, name, topic, AuthModel.get().getCurrentUid())
                .flatMap(new Function<ServiceResult<Object>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<Object> ServiceResult) throws Exception {
                        // Three outcomes: success emits a fixed confirmation string; a failure
                        // becomes a plain Throwable with the server message, dropping the code;
                        // and a null result gives a fixed network-error message.
                        if (ServiceResult != null) {
                            if (ServiceResult.isSuccess()) {
                                return Single.just("更改成功");
                            } else {
                                return Single.error(new Throwable(ServiceResult.getMessage()));
                            }
                        } else {
                            return Single.error(new Throwable("网络错误"));
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<String> muteGroupChat(long chatId, long uid, boolean ope) {
        // ope is forwarded as a boolean query value; handleIgnoreData turns the JsonElement
        // response into the Single<String> this method returns.
        return api.muteGroupChat(chatId, uid, ope)
                .compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<String> removeMember(long worldId, long kickUid, long uid) {
        // kickUid and uid are sent as separate query values in that order, matching the Api
        // declaration.
        return api.removeMember(worldId, kickUid, uid)
                .compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<ServiceResult> report(long worldId, int activeType) {
        // The raw ServiceResult comes back after handleSchAndExce, so deciding whether the report
        // succeeded is left to the caller.
        return api.report(worldId, AuthModel.get().getCurrentUid(), activeType)
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<String> roomWorldModeClose(long roomUid) {
        // roomUid alone identifies the room to close; no world id is sent.
        return api.roomWorldModeClose(roomUid)
                .flatMap(new Function<ServiceResult<Object>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<Object> ServiceResult) throws Exception {
                        // Same three-way outcome as groupChatUpdate, with a different fixed
                        // success string.
                        if (ServiceResult != null) {
                            if (ServiceResult.isSuccess()) {
                                return Single.just("成功");
                            } else {
                                return Single.error(new Throwable(ServiceResult.getMessage()));
                            }
                        } else {
                            return Single.error(new Throwable("网络错误"));
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<String> roomWorldModeOpen(long worldId, long roomUid) {
        // Unlike the close call, this also sends the world the room opens into.
        return api.roomWorldModeOpen(worldId, roomUid)
                .flatMap(new Function<ServiceResult<OpenSuccessInfo>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<OpenSuccessInfo> successInfoServiceResult) throws Exception {
                        if (successInfoServiceResult != null) {
                            // On success, the emitted value is the warn text taken from the
                            // returned OpenSuccessInfo, so this path relies on success responses
                            // carrying that data.
                            if (successInfoServiceResult.isSuccess()) {
                                return Single.just(successInfoServiceResult.getData().getWarn());
                            } else {
                                return Single.error(new Throwable(successInfoServiceResult.getMessage()));
                            }
                        } else {
                            return Single.error(new Throwable("网络错误"));
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<MiniWorldMemberListInfo> searchChatMember(long chatId, String searchKey) {
        // Passing null page and pageSize makes Retrofit drop those query parameters, so the search
        // request carries only chatId and the key.
        return api.worldGroupChatMemberList(chatId, searchKey, null, null)
                .compose(RxHelper.handleCommon(MiniWorldMemberListInfo::new));
    }

    @Override
    public Single<MiniWorldMemberListInfo> searchMember(long worldId, String searchKey) {
        // Same unpaged pattern as searchChatMember, applied to world members.
        return api.getMemberList(worldId, searchKey, null, null)
                .compose(RxHelper.handleCommon(MiniWorldMemberListInfo::new));
    }

    // 搜索小世界
    @Override
    public Single<List<MiniWorldInfo>> searchMiniWorldList(String searchKey, int page, int pageSize) {
        // Only searchKey is filled; worldTypeId and uid are null and therefore left out of the
        // form body, which makes this a keyword search rather than a category listing.
        return api.getMiniWorldList(searchKey, null, null, page, pageSize)
                .compose(RxHelper.singleMainResult())
                .map(new Function<MiniWorldListInfo<MiniWorldInfo>, List<MiniWorldInfo>>() {
                    @Override
                    public List<MiniWorldInfo> apply(MiniWorldListInfo<MiniWorldInfo> listInfo) throws Exception {
                        // Same empty-list fallback as getCategoryMiniWorldList.
                        if (listInfo == null) {
                            return Collections.emptyList();
                        }
                        return listInfo.getRecords();
                    }
                });
    }

    @Override
    public void worldApprove(long worldId, long uid, long recordId, int type) {
        // subscribe() with no callbacks starts the request at once and discards its outcome; the
        // method returns void, so callers cannot learn whether the approval was accepted.
        api.worldApprove(worldId, uid, recordId, type)
                .compose(RxHelper.handleSchAndExce())
                .subscribe();
    }

    /***
     * 退出世界
     *
     * @param worldId 世界id
     */
    @Override
    public Single<String> worldExit(long worldId) {
        // Exit is always for the current user; the uid is read at call time, not at subscription.
        return api.worldExit(worldId, AuthModel.get().getCurrentUid())
                .flatMap(new Function<ServiceResult<Object>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<Object> result) throws Exception {
                        // A null result maps to the fixed network-error message, an unsuccessful
                        // one to the server message, and success to a fixed string.
                        if (result != null) {
                            if (result.isSuccess()) {
                                return Single.just("成功");
                            } else {
                                return Single.error(new Throwable(result.getMessage()));
                            }
                        } else {
                            return Single.error(new Throwable("网络错误"));
                        }

                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<ServiceResult> worldGroupChatExit(long chatId, long uid) {
        // There is no unwrapping step: subscribers get the ServiceResult itself and must test
        // isSuccess themselves.
        return api.worldGroupChatExit(chatId, uid)
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<ServiceResult> worldGroupChatJoinByChatId(long chatId, long uid) {
        // Joins the chat by its own id; worldGroupChatJoinByWorldId below does the same keyed by
        // world id, and both return the raw result.
        return api.worldGroupChatJoinByChatId(chatId, uid)
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<ServiceResult> worldGroupChatJoinByWorldId(long worldId, long uid) {
        return api.worldGroupChatJoinByWorldId(worldId, uid)
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<String> worldGroupChatKick(long chatId, long uid, long toUid) {
        // handleIgnoreData converts the JsonElement response into a Single<String>, as in
        // removeMember and muteGroupChat.
        return api.worldGroupChatKick(chatId, uid, toUid)
                .compose(RxHelper.handleIgnoreData());
    }

    /***
     * 加入世界
     *
     * @param worldId 世界id
     * @param roomUid 房间uid，可为null
     */
    @Override
    public Single<String> worldJoin(long worldId, @Nullable String roomUid) {
        // A null roomUid is omitted from the query by Retrofit, so the join is sent without a
        // room; a non-null value is sent as given. The joining uid is always the current user.
        return api.worldJoinV2(worldId, AuthModel.get().getCurrentUid(), roomUid)
                .flatMap(new Function<ServiceResult<Object>, SingleSource<? extends String>>() {
                    @Override
                    public SingleSource<? extends String> apply(ServiceResult<Object> result) throws Exception {
                        // Same outcome mapping as worldExit: a fixed string on success, the server
                        // message on failure, and a fixed network-error message on null.
                        if (result != null ) {
                            if(result.isSuccess()) {
                                return Single.just("成功");
                            }else {
                                return Single.error(new Throwable(result.getMessage()));
                            }
                        } else {
                            return Single.error(new Throwable("网络错误"));
                        }

                    }
                }).compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<AudioPartyListInfo> worldRoomList(long worldId, int page, int pageSize) {
        // The current uid is appended last to match the Api parameter order; page and pageSize
        // pass through unchanged.
        return api.worldRoomList(worldId, page, pageSize, AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<AudioPartyInfo>> worldRoomQuery(long worldId) {
        // Not paged: one call returns every voice room the server reports for the world.
        return api.worldRoomQuery(worldId)
                .flatMap(new Function<ServiceResult<List<AudioPartyInfo>>, SingleSource<? extends List<AudioPartyInfo>>>() {
                    @Override
                    public SingleSource<? extends List<AudioPartyInfo>> apply(ServiceResult<List<AudioPartyInfo>> listServiceResult) throws Exception {
                        // Success emits the data list as given; a failure carries only the server
                        // message, without its code.
                        if (listServiceResult.isSuccess()) {
                            return Single.just(listServiceResult.getData());
                        } else {
                            return Single.error(new Throwable(listServiceResult.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    /**
     * Retrofit endpoint declarations; fields marked with Field go in a form body, those marked with
     * Query go in the query string.
     */
    private interface Api {

        // 小世界广场首页
        @GET("world/home")
        Single<ServiceResult<MiniWorldMainInfo>> getMiniWorldMainData(
                @Query("uid") long uid
        );

        // 小世界搜索和分类搜索
        @retrofit2.http.FormUrlEncoded
        @POST("world/list")
        Single<ServiceResult<MiniWorldListInfo<MiniWorldInfo>>> getMiniWorldList(
                @retrofit2.http.Field("searchKey") String searchKey,
                @retrofit2.http.Field("worldTypeId") String worldTypeId,
                @retrofit2.http.Field("uid") String uid,
                @retrofit2.http.Field("page") int page,
                @retrofit2.http.Field("pageSize") int pageSize
        );

        // 获取所有分类列表
        @POST("world/type/listAll")
        Single<ServiceResult<List<MiniWorldCategoryInfo>>> getCategoryList();

        // 获取可选分类列表
        @POST("world/type/list")
        Single<ServiceResult<List<MiniWorldEditClassifyInfo>>> getEditClassifyList();

        // 小世界详情
        @POST("world/detail")
        Single<ServiceResult<MiniWorldDetailInfo>> getWorldDetailInfo(
                @Query("worldId") String worldId,
                @Query("uid") String uid
        );

        // 世界成员列表
        @POST("world/member/list")
        Single<ServiceResult<MiniWorldMemberListInfo>> getMemberList(
                @Query("worldId") long worldId,
                @Query("searchKey") String searchKey,
                @Query("page") Integer page,
                @Query("pageSize") Integer pageSize
        );

        // 加入世界
        @POST("world/join/v2")
        Single<ServiceResult<Object>> worldJoinV2(
                @Query("worldId") long worldId,
                @Query("uid") long uid,
                @Query("roomUid") String roomUid
        );

        // 退出世界
        @POST("world/exit")
        Single<ServiceResult<Object>> worldExit(
                @Query("worldId") long worldId,
                @Query("uid") long uid
        );

        // 获取世界语音房间列表
        @POST("world/room/list")
        Single<ServiceResult<AudioPartyListInfo>> worldRoomList(
                @Query("worldId") long worldId,
                @Query("page") int page,
                @Query("pageSize") int pageSize,
                @Query("uid") long uid
        );

        /**
         * The JsonElement body type leaves the payload untyped; worldGroupChatKick exposes only a
         * Single<String> built from it.
         */
        @POST("world/group/chat/kick")
        Single<ServiceResult<JsonElement>> worldGroupChatKick(
                @Query("chatId") long chatId,
                @Query("uid") long uid,
                @Query("toUid") long toUid);

        /**
         * Raw ServiceResult with no type argument, so the data stays untyped; worldGroupChatExit
         * hands it straight to callers.
         */
        @POST("world/group/chat/exit")
        Single<ServiceResult> worldGroupChatExit(
                @Query("chatId") long chatId,
                @Query("uid") long uid);

        /**
         * name and topic travel in the query string alongside chatId; groupChatUpdate fills uid
         * from the current user.
         */
        @POST("world/group/chat/update")
        Single<ServiceResult<Object>> groupChatUpdate(
                @Query("chatId") long chatId,
                @Query("name") String name,
                @Query("topic") String topic,
                @Query("uid") long uid);

        // 开房
        @POST("room/world/mode/open")
        Single<ServiceResult<OpenSuccessInfo>> roomWorldModeOpen(
                @Query("worldId") long worldId,
                @Query("roomUid") long roomUid
        );

        // 关房
        @POST("room/world/mode/close")
        Single<ServiceResult<Object>> roomWorldModeClose(
                @Query("roomUid") long roomUid
        );

        // 群聊成员列表
        @POST("world/group/chat/member/list")
        Single<ServiceResult<MiniWorldMemberListInfo>> worldGroupChatMemberList(
                @Query("chatId") long chatId,
                @Query("searchKey") String searchKey,
                @Query("page") Integer page,
                @Query("pageSize") Integer pageSize
        );

        // 审核结果上传
        @POST("world/approve")
        Single<ServiceResult<ArrayList<AudioPartyInfo>>> worldApprove(
                @Query("worldId") long worldId,
                @Query("uid") long uid,
                @Query("recordId") long recordId,
                @Query("type") int type
        );

        // 查询世界音聊房间信息
        @POST("world/room/query")
        Single<ServiceResult<List<AudioPartyInfo>>> worldRoomQuery(
                @Query("worldId") long worldId
        );

        // 移除成员
        @POST("world/kick")
        Single<ServiceResult<JsonElement>> removeMember(
                @Query("worldId") long worldId,
                @Query("kickUid") long kickUid,
                @Query("uid") long uid
        );

        // 禁言
        @POST("world/group/chat/mute")
        Single<ServiceResult<JsonElement>> muteGroupChat(
                @Query("chatId") long chatId,
                @Query("uid") long uid,
                @Query("ope") boolean ope
        );

        // 世界群聊主题
        @GET("world/group/chat/topic/list")
        Single<ServiceResult<List<TopicInfo>>> groupChatTopicList(
                @Query("pageSize") int pageSize
        );

        // 检查是否在小世界内
        @POST("world/member/get/flag")
        Single<ServiceResult<MiniWorldInWorldInfo>> checkInWorld(
                @Query("worldId") long worldId,
                @Query("uid") long uid
        );

        // 上报成员活跃记录
        @POST("world/member/active/record/report")
        Single<ServiceResult> report(
                @Query("worldId") long worldId,
                @Query("uid") long uid,
                @Query("activeType") int activeType
        );

        // 获取小世界分享图片
        @POST("world/get/share/picture")
        Single<ServiceResult<String>> getWorldSharePicUrl(
                @Query("worldId") long worldId,
                @Query("uid") long uid
        );

        // 取得指定群聊的信息
        @GET("world/group/chat/get")
        Single<ServiceResult<MWChatInfo>> groupChatGet(
                @Query("tid") String tid,
                @Query("uid") long uid
        );

        // 解散小世界
        @POST("world/dismiss")
        Single<ServiceResult<JsonElement>> dissolveWorld(
                @Query("worldId") String worldId,
                @Query("uid") String uid
        );

        // 通过chatId,入群
        @POST("world/group/chat/joinByChatId")
        Single<ServiceResult> worldGroupChatJoinByChatId(
                @Query("chatId") long chatId,
                @Query("uid") long uid
        );

        // 通过worldId,入群
        @POST("world/group/chat/joinByWorldId")
        Single<ServiceResult> worldGroupChatJoinByWorldId(
                @Query("worldId") long worldId,
                @Query("uid") long uid
        );

        // 编辑小世界
        @POST("world/edit")
        Single<ServiceResult<JsonElement>> editWorld(
                @Query("worldId") String worldId,
                @Query("uid") String uid,
                @Query("worldTypeId") String worldTypeId,
                @Query("name") String name,
                @Query("description") String description,
                @Query("notice") String notice,
                @Query("icon") String icon,
                @Query("agreeFlag") boolean agreeFlag
        );
    }
}
