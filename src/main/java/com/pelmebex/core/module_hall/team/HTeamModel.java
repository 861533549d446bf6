/*
 * Wraps the hall group-chat HTTP endpoints in RxJava Singles and reports changes over EventBus.
 * Each public method reads the current uid from AuthModel (and, for the list, the hall id from
 * HallModel) when it is called, and then calls the matching method on the private Api client.
 * Calls that return data pass the server result through RxHelper.handleCommon. Commands whose body
 * is Void check ServiceResult.isSuccess themselves and map it to a fixed success text or an error.
 * Successful joins, quits, deletions, invites and creations post HteamListChangeEvent so listeners
 * can reload group lists.
 */
package com.pelmebex.core.module_hall.team;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;
import com.pelmebex.core.module_hall.hall.bean.ListHTeamMember;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.team.bean.HTeamChatLimit;
import com.pelmebex.core.module_hall.team.event.HteamInfoUpdateInfoEvent;
import com.pelmebex.core.module_hall.team.event.HteamListChangeEvent;
import com.pelmebex.core.module_hall.team.event.HteamMemberNumChangeEvent;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HTeamModel extends BaseModel implements IHTeamModel {

    /**
     * Client for the Api interface, built by RxNet once per instance; because get() always hands
     * out one instance, every caller shares this client.
     */
    private final HTeamModel.Api api = RxNet.create(Api.class);

    public static HTeamModel get() {
        return HTeamModel.Helper.INSTANCE;
    }

    /**
     * 获取厅聊{公开}/{私密}/{加入}的[所有群聊]
     *
     * @param groupType
     */
    @Override
    public Single<List<HTeamInfo>> getGroupChatList(String groupType) {
        // The hall id and uid are read when this method runs, not when the Single is subscribed,
        // so a Single built before a hall or account switch still queries the old values. The
        // supplier given to handleCommon builds a new empty list on each call.
        return api.getGroupChatList(HallModel.get().getHallId(), AuthModel.get().getCurrentUid(), groupType)
                .compose(RxHelper.handleCommon(() -> new ArrayList<HTeamInfo>()));
    }


    @Override
    public Single<ListHTeamMember> getAllMembers(long hTeamId, int pageNum, int pageSize) {
        // Paged; pageNum and pageSize go to the server unchanged as page and pageSize, with no
        // local range check.
        return api.getTeamAllMembers(hTeamId, pageNum, pageSize).compose(RxHelper.handleCommon(() -> new ListHTeamMember()));
    }

    @Override
    public Single<ListMemberInfo> getHallMemberButChat(long chatId, int pageNum, int pageSize) {
        // Lists hall members who are not in chat chatId, paged the same way; handleCommon receives
        // a supplier of a new ListMemberInfo.
        return api.getHallMemberButChat(chatId, pageNum, pageSize).compose(RxHelper.handleCommon(() -> new ListMemberInfo()));
    }

    @Override
    public Single<String> updateTeamInfo(long chatId, String groupIcon, String groupName, String groupProfile) {
        // The supplier given to handleCommon yields the fixed text 操作成功; the three text fields are
        // sent as icon, name and notice.
        return api.updateTeamInfo(AuthModel.get().getCurrentUid(), chatId, groupIcon, groupName, groupProfile).compose(RxHelper.handleCommon(() -> "操作成功"));
    }

    @Override
    public Single<String> updateTeamPrompt(long chatId, boolean promptStatus) {
        // The Void-bodied commands inspect the result here: the stream after handleSchAndExce
        // still carries the ServiceResult, and flatMap turns isSuccess into the fixed text or into
        // an error.
        return api.updateTeamPrompt(chatId, AuthModel.get().getCurrentUid(), promptStatus)
                .compose(RxHelper.handleSchAndExce()).flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("操作成功");
                    } else {
                        // A failure reaches the subscriber as a plain Throwable whose message is
                        // RxHelper.getValidMessage of the result, so the only detail it carries is
                        // that text.
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    @Override
    public Single<HTeamInfo> getDetailHTeamInfo(String gid) {
        // On success, posts HteamInfoUpdateInfoEvent with the fetched object before the subscriber
        // receives it, so EventBus listeners see the same instance. Unlike most commands here,
        // this one takes the group id as a String.
        return api.getGroupChat(gid, AuthModel.get().getCurrentUid()).compose(RxHelper.handleCommon())
                .doOnSuccess(hTeamInfo -> EventBus.getDefault().post(new HteamInfoUpdateInfoEvent(hTeamInfo)));
    }

    /**
     * The current uid is sent as the acting user and targetUid as the member being promoted;
     * success yields 设置管理员成功.
     */
    @Override
    public Single<String> setHteamManager(long chatId, long targetUid) {
        return api.setHteamManager(chatId, AuthModel.get().getCurrentUid(), targetUid)
                .compose(RxHelper.handleSchAndExce()).flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("设置管理员成功");
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    @Override
    public Single<String> removeHteamManager(long chatId, long targetUid) {
        // Same success and failure mapping as setHteamManager, against the unManager endpoint.
        return api.removeHteamManager(chatId, AuthModel.get().getCurrentUid(), targetUid)
                .compose(RxHelper.handleSchAndExce()).flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("取消管理员成功");
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    @Override
    public Single<String> invateHteamMember(long gid, String uids) {
        // uids is one String forwarded unchanged as targetUids; its format is not checked here.
        return api.inviteHteamMember(gid, AuthModel.get().getCurrentUid(), uids)
                .compose(RxHelper.handleSchAndExce()).flatMap(result -> {
                    if (result.isSuccess()) {
                        // Both events are posted on success only, inside flatMap, before the
                        // success text is emitted: the first carries gid so views of this group
                        // can update its member count, the second asks for list reloads.
                        EventBus.getDefault().post(new HteamMemberNumChangeEvent(gid));
                        EventBus.getDefault().post(new HteamListChangeEvent());
                        return Single.just("添加成功");
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    @Override
    public Single<String> kickHteamMember(long gid, String uids) {
        // Unlike invateHteamMember, a successful kick posts no EventBus event; subscribers get
        // only the success text.
        return api.kickHteamMember(gid, AuthModel.get().getCurrentUid(), uids)
                .compose(RxHelper.handleSchAndExce()).flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("踢出成功");
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    @Override
    public Single<String> banHteamMember(long chatId, long targetUid, boolean mute) {
        return api.banTeamMember(chatId, AuthModel.get().getCurrentUid(), targetUid, mute)
                .compose(RxHelper.handleSchAndExce()).flatMap(result -> {
                    if (result.isSuccess()) {
                        // The mute flag selects the text, 禁言成功 for true and 取消禁言成功 for false, and
                        // the same flag is sent to the server.
                        return Single.just(mute ? "禁言成功" : "取消禁言成功");
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    @Override
    public void clearChattingHistory(String gid) {
        // A local call into the NIM SDK message service that treats gid as a team session; no
        // request goes through Api, and nothing is returned or posted.
        NIMClient.getService(MsgService.class).clearChattingHistory(gid, SessionTypeEnum.Team);
    }

    @Override
    public Single<String> deleteHteam(long gid) {
        // On success, posts HteamListChangeEvent so list listeners can reload without the
        // dissolved group.
        return api.deleteHteam(AuthModel.get().getCurrentUid(), gid)
                .compose(RxHelper.handleSchAndExce()).flatMap(result -> {
                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new HteamListChangeEvent());
                        return Single.just("解散群聊成功");
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    @Override
    public Single<String> joinHteam(long gid) {
        // Follows the deleteHteam pattern: success posts HteamListChangeEvent, then emits the
        // fixed join text; quitHteam below does the same.
        return api.joinHteam(AuthModel.get().getCurrentUid(), gid)
                .compose(RxHelper.handleSchAndExce()).flatMap(result -> {
                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new HteamListChangeEvent());
                        return Single.just("加入群聊成功");
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    @Override
    public Single<String> quitHteam(long gid) {
        return api.quitHteam(AuthModel.get().getCurrentUid(), gid)
                .compose(RxHelper.handleSchAndExce()).flatMap(result -> {
                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new HteamListChangeEvent());
                        return Single.just("退出群聊成功");
                    } else {
                        return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                    }
                });
    }

    @Override
    public Single<HTeamInfo> createHTeam(long hallId, String groupIcon, String gname, String members, int gtype) {

        // The notice query is always sent empty, and handleCommon gets null instead of a supplier,
        // unlike the other data calls. On success, HteamListChangeEvent is posted and the created
        // group's info is emitted.
        return api.createHTeam(AuthModel.get().getCurrentUid(), hallId, groupIcon, gname, members, gtype, "")
                .compose(RxHelper.handleCommon(null))
                .doOnSuccess(hTeamInfo -> EventBus.getDefault().post(new HteamListChangeEvent()));
    }

    @Override
    public Single<HTeamChatLimit> getHTeamLimitInfo() {

        // Fetches the server's caps for public groups, private groups and members per group;
        // handleCommon receives a supplier of a new HTeamChatLimit.
        return api.getGroupChatLimit().compose(RxHelper.handleCommon(() -> new HTeamChatLimit()));
    }


    /**
     * Retrofit declarations: every parameter travels as a query string, POST requests included,
     * and each response is wrapped in ServiceResult. Paths begin with a slash, so Retrofit
     * resolves them from the host root rather than relative to the base URL's path.
     */
    private interface Api {
        /**
         * 获取厅聊{公开}/{私密}/{加入}的[所有群聊]
         */
        @GET("/hall/group/getGroupChatList")
        Single<ServiceResult<List<HTeamInfo>>> getGroupChatList(@Query("hallId") long hallId, @Query("uid") long uid, @Query("type") String groupType);

        /**
         * 添加群成员界面的[所有成员]
         */
        @GET("/hall/group/getAllMembers")
        Single<ServiceResult<ListHTeamMember>> getTeamAllMembers(@Query("chatId") long hTeamId, @Query("page") int pageNum, @Query("pageSize") int pageSize);


        @GET("/hall/getNotExistChat")
        Single<ServiceResult<ListMemberInfo>> getHallMemberButChat(@Query("chatId") long chatId, @Query("page") int pageNum, @Query("pageSize") int pageSize);

        /**
         * 群信息
         *
         * @param tid 群id
         * @param uid 用户id
         */
        @GET("/hall/group/getGroupChat")
        Single<ServiceResult<HTeamInfo>> getGroupChat(@Query("tid") String tid, @Query("uid") long uid);

        /**
         * 修改群信息
         */
        @POST("/hall/group/update")
        Single<ServiceResult<String>> updateTeamInfo(@Query("uid") long currentUid, @Query("chatId") long chatId, @Query("icon") String groupIcon, @Query("name") String groupName, @Query("notice") String groupProfile);

        /**
         * 设置群消息免打扰
         */
        @POST("/hall/group/prompt")
        Single<ServiceResult<Void>> updateTeamPrompt(@Query("chatId") long chatId, @Query("uid") long currentUid, @Query("promptStatus") boolean promptStatus);

        /**
         * 设置管理员
         */
        @POST("/hall/group/setManager")
        Single<ServiceResult<Void>> setHteamManager(@Query("chatId") long chatId, @Query("uid") long currentUid, @Query("targetUid") long targetUid);

        /**
         * 取消管理员
         */
        @POST("/hall/group/unManager")
        Single<ServiceResult<Void>> removeHteamManager(@Query("chatId") long chatId, @Query("uid") long currentUid, @Query("targetUid") long targetUid);

        /**
         * 添加群成员
         */
        @POST("/hall/group/addMember")
        Single<ServiceResult<Void>> inviteHteamMember(@Query("chatId") long gid, @Query("uid") long currentUid, @Query("targetUids") String uids);

        /**
         * 踢出群成员
         */
        @POST("/hall/group/kickMember")
        Single<ServiceResult<Void>> kickHteamMember(@Query("chatId") long gid, @Query("uid") long currentUid, @Query("targetUids") String uids);

        /**
         * 禁言群成员
         */
        @POST("/hall/group/banned")
        Single<ServiceResult<Void>> banTeamMember(@Query("chatId") long gid, @Query("uid") long currentUid, @Query("targetUid") long uids, @Query("mute") boolean mute);

        /**
         * 解散群聊
         */
        @POST("/hall/group/remove")
        Single<ServiceResult<Void>> deleteHteam(@Query("uid") long currentUid, @Query("chatId") long gid);

        /**
         * 加入群聊
         */
        @POST("/hall/group/join")
        Single<ServiceResult<Void>> joinHteam(@Query("uid") long currentUid, @Query("chatId") long gid);

        /**
         * 退出群聊
         */
        @POST("/hall/group/leave")
        Single<ServiceResult<Void>> quitHteam(@Query("uid") long currentUid, @Query("chatId") long gid);


        /**
         * 创建群聊并邀请成员
         */
        @POST("/hall/group/create")
        Single<ServiceResult<HTeamInfo>> createHTeam(@Query("uid") long uid, @Query("hallId") long hallId, @Query("icon") String groupIcon, @Query("name")
                String gname, @Query("members") String members, @Query("type") int gtype, @Query("notice") String notice);


        /**
         * 群聊数量限制
         */
        @GET("/hall/group/getGroupChatLimit")
        Single<ServiceResult<HTeamChatLimit>> getGroupChatLimit();


    }

    /**
     * Initialization-on-demand holder: the JVM builds INSTANCE only when get() first touches this
     * class, once and without explicit locking.
     */
    private static final class Helper {
        public static final HTeamModel INSTANCE = new HTeamModel();
    }
}
