/*
 * Implements ITeamModel as a single shared instance. Group and lucky-money operations become HTTP
 * calls on the private Api interface, and clearing chat history becomes a call into the NIM SDK.
 * Most interface methods fill in the current uid from AuthModel and build the request. They then
 * reduce the ServiceResult to data or a fixed success text, run the request on the IO scheduler
 * and deliver it on the Android main thread. The current group and a map of groups by id are held
 * in memory for callers to set and read. Extra public methods return the raw ServiceResult through
 * Transformer.
 */
package com.pelmebex.core.team.model;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.luckymoney.LuckyMoneyInfo;
import com.pelmebex.core.luckymoney.LuckyMoneyRecordsInfo;
import com.pelmebex.core.team.bean.RespTeamMemberInfo;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.core.team.bean.TeamTransactionInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.service.ServiceFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 群组 Model 层
 */
public class TeamModel extends BaseModel implements ITeamModel {

    /**
     * Created once, because only one TeamModel ever exists, so every request in this class goes
     * through this one proxy.
     */
    private final Api api = ServiceFactory.create(Api.class);

    /**
     * Private so the only instance is the one TeamModelHolder creates; obtain it through get().
     */
    private TeamModel() {

    }

    private interface Api {

        /**
         * 查询群信息
         *
         * @param chatId 群组标识
         * @param uid    uid
         * @return 返回TeamInfo
         */
        @GET("/family/group/get")
        Single<ServiceResult<TeamInfo>> getGroupInfo(@Query("tid") String chatId, @Query("uid") String uid);

        /**
         * 通过 erbanNo 查询群成员
         *
         * @param groupId 群标识
         * @return 群成员列表
         */
        @GET("/family/group/member/queryByErbanNo")
        Single<ServiceResult<List<TeamMemberInfo>>> queryGroupMemberByErbanNO(@Query("chatId") String groupId, @Query("key") String keyWorld, @Query("page") String page, @Query("pageSize") String pageSize);

        /**
         * 查询家族群组
         *
         * @param familyId 家族标识
         * @return 群组列表
         */
        @GET("/family/group/query")
        Single<ServiceResult<List<TeamInfo>>> queryFamilyGroups(@Query("familyId") String familyId, @Query("uid") String uid);

        /**
         * 查询已加入的群
         *
         * @param familyId 家族标识
         * @return 群组列表
         */
        @GET("/family/group/queryJoin")
        Single<ServiceResult<List<TeamInfo>>> queryJoin(@Query("familyId") String familyId, @Query("uid") String uid);

        /**
         * 创建群
         *
         * @param familyId 家族标识
         * @param uid      uid
         * @param icon     头像
         * @param name     群名称
         * @param isVerify 验证方式
         * @param members  群成员
         * @return 创建结果
         */
        @POST("/family/group/create")
        Single<ServiceResult<String>> createGroup(@Query("familyId") String familyId, @Query("uid") String uid, @Query("icon") String icon, @Query("name") String name, @Query("isVerify") Boolean isVerify, @Query("members") String members);

        /**
         * 更新群信息
         *
         * @param chatId   chatId
         * @param uid      uid
         * @param icon     icon
         * @param name     name
         * @param isVerify isVerify
         * @return 更新结果
         */
        @POST("/family/group/update")
        Single<ServiceResult<TeamInfo>> updateGroupInfo(@Query("chatId") String chatId, @Query("uid") String uid, @Query("icon") String icon, @Query("name") String name, @Query("isVerify") Boolean isVerify);

        /**
         * 解散群
         *
         * @param chatId chatId
         * @param uid    uid
         * @return 解散结果
         */
        @POST("/family/group/remove")
        Single<ServiceResult<String>> removeGroup(@Query("chatId") String chatId, @Query("uid") String uid);

        /**
         * 离开群
         *
         * @param chatId chatId
         * @param uid    uid
         * @return 离开结果
         */
        @POST("/family/group/member/leave")
        Single<ServiceResult<String>> leaveGroup(@Query("chatId") String chatId, @Query("uid") String uid);

        /**
         * 群成员数量
         *
         * @param chatId chatId
         * @return 群成员数量
         */
        @POST("/family/group/member/count")
        Single<ServiceResult<Integer>> groupMemberCount(@Query("chatId") String chatId);

        /**
         * 群成员列表
         *
         * @param chatId   chatId
         * @param page     page
         * @param pageSize pageSize
         * @return 群成员列表
         */
        @GET("/family/group/member/queryMember")
        Single<ServiceResult<RespTeamMemberInfo>> queryGroupMember(@Query("chatId") String chatId, @Query("page") String page, @Query("pageSize") String pageSize);

        /**
         * 设置管理员
         *
         * @param chatId   chatId
         * @param uid      uid
         * @param targetUid targetUid
         * @return 设置结果
         */
        @POST("/family/group/member/setManager")
        Single<ServiceResult<String>> setManager(@Query("chatId") String chatId, @Query("uid") String uid, @Query("targetUid") String targetUid);

        /**
         * 取消管理员
         *
         * @param chatId   chatId
         * @param uid      uid
         * @param targetUid targetUid
         * @return 取消结果
         */
        @POST("/family/group/member/unManager")
        Single<ServiceResult<String>> cancelManager(@Query("chatId") String chatId, @Query("uid") String uid, @Query("targetUid") String targetUid);

        /**
         * 消息通知
         *
         * @param chatId chatId
         * @param uid    uid
         * @param ope    通知状态
         * @return 消息通知
         */
        @POST("/family/group/member/mute")
        Single<ServiceResult<String>> optMessageNotify(@Query("chatId") String chatId, @Query("uid") String uid, @Query("ope") Boolean ope);

        /**
         * 移出群聊
         *
         * @param chatId    chatId
         * @param uid       uid
         * @param targetUid targetUid
         * @return 移出群聊
         */
        @POST("/family/group/member/kick")
        Single<ServiceResult<String>> groupMemberKickOut(@Query("chatId") String chatId, @Query("uid") String uid, @Query("targetUid") String targetUid);

        /**
         * 禁言
         *
         * @param chatId    chatId
         * @param uid       uid
         * @param targetUid targetUid
         * @param mute      禁言 true | false
         * @return 群成员禁言
         */
        @POST("/family/group/member/disable")
        Single<ServiceResult<String>> groupMemberMute(@Query("chatId") String chatId, @Query("uid") String uid, @Query("targetUid") String targetUid, @Query("mute") Boolean mute);

        /**
         * 发红包
         *
         * @param uid    uid
         * @param tid    tid
         * @param amount amount
         * @param count  count
         * @param message message
         * @return 发红包结果
         */
        @POST("/family/red_packet/dispatch")
        Single<ServiceResult<LuckyMoneyInfo>> sendLuckyMoney(@Query("uid") String uid, @Query("tid") String tid, @Query("amount") double amount, @Query("count") int count, @Query("message") String message);

        /**
         * 领取红包
         *
         * @param uid         uid
         * @param redPacketId redPacketId
         * @return 领取结果
         */
        @POST("/family/red_packet/claim")
        Single<ServiceResult<LuckyMoneyInfo>> receiveLuckyMoney(@Query("uid") String uid, @Query("redPacketId") String redPacketId);

        /**
         * 红包领取记录
         *
         * @param uid         uid
         * @param redPacketId redPacketId
         * @return 领取记录
         */
        @GET("/family/red_packet/record")
        Single<ServiceResult<LuckyMoneyRecordsInfo>> receiveLuckyMoneyRecord(@Query("uid") String uid, @Query("redPacketId") String redPacketId);

        /**
         * targetUids carries one or more uids joined with commas, as built by addMemberToTeam.
         */
        @POST("/family/group/member/add")
        Single<ServiceResult<String>> addSingleMemberToGroup(@Query("chatId") String chatId, @Query("uid") String uid, @Query("targetUids") String targetUids);

        /**
         * 获取群的交易记录
         *
         * @param groupId  groupId
         * @param erbanNo  erbanNo
         * @param page     page
         * @param pageSize pageSize
         * @return 群的交易记录
         */
        @GET("/family/group/money/record/week")
        Single<ServiceResult<TeamTransactionInfo>> queryTeamTransactionRecords(@Query("groupId") String groupId, @Query("erbanNo") String erbanNo, @Query("page") int page, @Query("pageSize") int pageSize);
    }

    /**
     * The group the user is currently in, set and read by callers. volatile makes a write on one
     * thread visible to reads on others, but nothing here keeps it in step with teamInfoMapCache.
     */
    private volatile TeamInfo currentTeamInfo;

    /**
     * Groups by id. Hashtable locks each call and throws NullPointerException for a null key or
     * value, so setTeamInfoCache(id, null) throws instead of removing the entry. No method here
     * fills it, and getTeamInfo leaves it unchanged.
     */
    private volatile Map<String, TeamInfo> teamInfoMapCache = new Hashtable<>();

    /**
     * Holder idiom: the JVM initialises this class, and so creates the instance, once, on the
     * first get() call, without explicit locking.
     */
    private static class TeamModelHolder {
        private static TeamModel instance = new TeamModel();
    }

    /**
     * Returns the interface type, so the extra public ServiceResult methods below are reachable
     * only through a TeamModel reference, for example by a cast.
     */
    public static ITeamModel get() {
        return TeamModelHolder.instance;
    }

    @Override
    public TeamInfo getCurrentTeamInfo() {
        return currentTeamInfo;
    }

    @Override
    public void setCurrentTeamInfo(TeamInfo teamInfo) {
        this.currentTeamInfo = teamInfo;
    }

    @Override
    public void setTeamInfoCache(String chatId, TeamInfo teamInfo) {
        teamInfoMapCache.put(chatId, teamInfo);
    }

    @Override
    public TeamInfo getTeamInfoCache(String chatId) {
        return teamInfoMapCache.get(chatId);
    }

    /**
     * 清除群聊记录
     *
     * @param groupId
     */
    @Override
    public void clearChattingHistory(String groupId) {
        // SessionTypeEnum.Team tells the NIM message service to read groupId as a team id rather
        // than a single account; no server request of this class is involved.
        NIMClient.getService(MsgService.class).clearChattingHistory(groupId, SessionTypeEnum.Team);
    }

    /**
     * 查询群信息
     *
     * @param chatId 群id
     * @return 查询结果
     */
    @Override
    public Single<TeamInfo> getTeamInfo(String chatId) {
        // uid is read when the method runs, not when the Single is subscribed, so a Single built
        // before an account change still carries the old uid.
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // compose(RxHelper.handleBeanData()) turns the Single<ServiceResult<TeamInfo>> into the
        // Single<TeamInfo> returned. subscribeOn runs the request on the IO scheduler, and
        // observeOn delivers the result or error on the Android main thread so subscribers can
        // update views.
        return api.getGroupInfo(chatId, uid)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Not part of ITeamModel: it takes the uid from the caller and returns the whole
     * ServiceResult, so the caller must check isSuccess itself. No subscribeOn or observeOn is
     * added here, so any threading comes from Transformer.
     */
    public Single<ServiceResult<TeamInfo>> getGroupInfo(String chatId, String uid) {
        return api.getGroupInfo(chatId, uid)
                .compose(new Transformer<>());
    }

    /**
     * 查询群列表
     *
     * @return 查询结果
     */
    @Override
    public Single<List<TeamInfo>> queryJoin() {
        // Checked when queryJoin is called: with no family, the returned Single fails at once with
        // a Throwable and no request is sent.
        if (FamilyModel.Instance().getMyFamily() == null) {
            return Single.error(new Throwable("无家族信息."));
        }
        String familyId = FamilyModel.Instance().getMyFamily().getFamilyId();
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        return api.queryJoin(familyId, uid)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新群名称
     *
     * @param chatId 群id
     * @param name   群名称
     * @return 更新结果
     */
    @Override
    public Single<TeamInfo> updateTeamName(String chatId, String name) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Only name is non-null, so Retrofit sends chatId, uid and name and leaves icon and
        // isVerify out of the query. The same endpoint serves the icon and join-verification
        // updates by nulling the other fields.
        return api.updateGroupInfo(chatId, uid, null, name, null)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新群头像
     *
     * @param chatId 群id
     * @param icon   群头像
     * @return 更新结果
     */
    @Override
    public Single<TeamInfo> updateTeamIcon(String chatId, String icon) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // icon is the only field set; name and isVerify are null and so are omitted from the
        // request.
        return api.updateGroupInfo(chatId, uid, icon, null, null)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 更新群验证方式
     *
     * @param chatId   群id
     * @param isVerify 验证方式 true 需要 | false 不需要
     * @return 更新结果
     */
    @Override
    public Single<TeamInfo> updateTeamJoinAuthMethod(String chatId, Boolean isVerify) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // isVerify is a Boolean, so a null argument leaves the update with only chatId and uid in
        // the query.
        return api.updateGroupInfo(chatId, uid, null, null, isVerify)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取群成员数
     *
     * @param chatId 群id
     * @return 群成员数
     */
    @Override
    public Single<Integer> getTeamMemberCount(String chatId) {
        // No uid is sent; the count depends only on chatId.
        return api.groupMemberCount(chatId)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取群成员列表
     *
     * @param chatId 群id
     * @return 群成员列表
     */
    @Override
    public Single<RespTeamMemberInfo> getTeamMemberList(String chatId, String page) {
        // Page size is fixed at 10 members. page is passed through as the caller's string, so the
        // caller owns the numbering.
        final String PAGE_SIZE = "10";
        return api.queryGroupMember(chatId, page, PAGE_SIZE)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 踢出群成员
     *
     * @param chatId    群id
     * @param targetUid 目标UID
     * @return 设置结果
     */
    @Override
    public Single<String> kickOutTeamMember(String chatId, String targetUid) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // flatMap turns a ServiceResult whose isSuccess() is false into onError carrying the
        // server's message, and a success into a fixed text, dropping the result's data. Errors
        // from the request itself skip flatMap and reach onError unchanged. The other
        // Single<String> methods repeat this pattern.
        return api.groupMemberKickOut(chatId, uid, targetUid)
                .flatMap(result -> result.isSuccess() ? Single.just("设置成功。") : Single.error(new Throwable(result.getMessage())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 设置群管理员
     *
     * @param chatId    群id
     * @param targetUid 目标UID
     * @param ope       是否
     * @return 设置结果
     */
    @Override
    public Single<String> setTeamManager(String chatId, String targetUid, boolean ope) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // ope picks the endpoint: true grants manager status through setManager, and false revokes
        // it through cancelManager. Both report the same success text.
        if (ope) {
            return api.setManager(chatId, uid, targetUid)
                    .flatMap(result -> result.isSuccess() ? Single.just("设置成功。") : Single.error(new Throwable(result.getMessage())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return api.cancelManager(chatId, uid, targetUid)
                    .flatMap(result -> result.isSuccess() ? Single.just("设置成功。") : Single.error(new Throwable(result.getMessage())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

    /**
     * 禁言群成员
     *
     * @param chatId    群id
     * @param targetUid 目标UID
     * @param mute      ture | false
     * @return 设置结果
     */
    @Override
    public Single<String> muteTeamMember(String chatId, String targetUid, Boolean mute) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // mute is a Boolean; a null value is left out of the query.
        return api.groupMemberMute(chatId, uid, targetUid, mute)
                .flatMap(result -> result.isSuccess() ? Single.just("设置成功。") : Single.error(new Throwable(result.getMessage())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 推出群组
     *
     * @param chatId 群id
     * @return 推出结果
     */
    @Override
    public Single<String> quiteTeam(String chatId) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Leaves the group as the current user; compare deleteTeam, whose uid comes from the
        // caller.
        return api.leaveGroup(chatId, uid)
                .flatMap(result -> result.isSuccess() ? Single.just("推出群组成功。") : Single.error(new Throwable(result.getMessage())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 解散群组
     *
     * @param chatId 群id
     * @return 解散结果
     */
    @Override
    public Single<String> deleteTeam(String chatId, String uid) {
        // uid is taken from the caller rather than from AuthModel.
        return api.removeGroup(chatId, uid)
                .flatMap(result -> result.isSuccess() ? Single.just("删除成功。") : Single.error(new Throwable(result.getMessage())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 创建群组
     *
     * @param familyId 家族id
     * @param uid      uid
     * @param icon     头像
     * @param name     名称
     * @param isVerify 验证方式
     * @param uids     群成员
     * @return 创建结果
     */
    @Override
    public Single<String> createTeam(String familyId, String uid, String icon, String name, boolean isVerify, String[] uids) {
        // Joins uids with commas and no trailing separator. For example, {"12","34","56"} gives
        // "12,34,56", one item gives "12" and an empty array gives an empty string. A null array
        // throws NullPointerException here, before any Single exists.
        StringBuilder uidsString = new StringBuilder();
        for (int i = 0; i < uids.length; i++) {
            uidsString.append(uids[i]);
            if (i < uids.length - 1) {
                uidsString.append(",");
            }
        }
        // isVerify is a primitive, boxed for the query, so it is always sent, unlike the nullable
        // Boolean in the update calls.
        return api.createGroup(familyId, uid, icon, name, isVerify, uidsString.toString())
                .flatMap(result -> result.isSuccess() ? Single.just("创建成功。") : Single.error(new Throwable(result.getMessage())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes uids already joined by the caller and returns the raw ServiceResult, without the join
     * and success-text mapping of createTeam.
     */
    public Single<ServiceResult<String>> createGroup(String familyId, String uid, String icon, String name, boolean isVerify, String uids) {
        return api.createGroup(familyId, uid, icon, name, isVerify, uids)
                .compose(new Transformer<>());
    }

    public Single<ServiceResult<String>> removeGroup(String chatId, String uid) {
        return api.removeGroup(chatId, uid)
                .compose(new Transformer<>());
    }

    public Single<ServiceResult<String>> leaveGroup(String chatId, String uid) {
        return api.leaveGroup(chatId, uid)
                .compose(new Transformer<>());
    }

    public Single<ServiceResult<Integer>> groupMemberCount(String chatId) {
        return api.groupMemberCount(chatId)
                .compose(new Transformer<>());
    }

    /**
     * ope is a primitive here and is always sent, whereas muteNotification passes a Boolean that
     * may be null.
     */
    public Single<ServiceResult<String>> optMessageNotify(String chatId, String uid, boolean ope) {
        return api.optMessageNotify(chatId, uid, ope)
                .compose(new Transformer<>());
    }

    public Single<ServiceResult<String>> groupMemberKickOut(String chatId, String uid, String targetUid) {
        return api.groupMemberKickOut(chatId, uid, targetUid)
                .compose(new Transformer<>());
    }

    public Single<ServiceResult<String>> groupMemberMute(String chatId, String uid, String targetUid, Boolean mute) {
        return api.groupMemberMute(chatId, uid, targetUid, mute)
                .compose(new Transformer<>());
    }

    public Single<ServiceResult<String>> setManager(String chatId, String uid, String targetUid) {
        return api.setManager(chatId, uid, targetUid)
                .compose(new Transformer<>());
    }

    public Single<ServiceResult<String>> cancelManager(String chatId, String uid, String targetUid) {
        return api.cancelManager(chatId, uid, targetUid)
                .compose(new Transformer<>());
    }

    /**
     * page and pageSize are strings chosen by the caller, unlike queryErbanNo, which fixes
     * pageSize at 10.
     */
    public Single<ServiceResult<List<TeamMemberInfo>>> queryGroupMemberByErbanNO(String chatId, String key, String page, String pageSize) {
        return api.queryGroupMemberByErbanNO(chatId, key, page, pageSize)
                .compose(new Transformer<>());
    }

    public Single<ServiceResult<RespTeamMemberInfo>> queryGroupMember(String chatId, String page, String pageSize) {
        return api.queryGroupMember(chatId, page, pageSize)
                .compose(new Transformer<>());
    }

    public Single<ServiceResult<List<TeamInfo>>> queryFamilyGroups(String familyId, String uid) {
        return api.queryFamilyGroups(familyId, uid)
                .compose(new Transformer<>());
    }

    /**
     * 设置群消息通知
     *
     * @param chatId 群id
     * @return 设置结果
     */
    @Override
    public Single<String> muteNotification(String chatId, String uid, Boolean ope) {
        // uid comes from the caller rather than from AuthModel.
        return api.optMessageNotify(chatId, uid, ope)
                .flatMap(result -> result.isSuccess() ? Single.just("设置成功。") : Single.error(new Throwable(result.getMessage())))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 发送工资
     *
     * @param teamId  群id
     * @param amount  总工资
     * @param count   工资份数
     * @param message
     * @return 工资详情
     */
    @Override
    public Single<LuckyMoneyInfo> sendLuckyMoney(String teamId, double amount, int count, String message) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // amount and count are sent unchanged, with no local check; the server's reply decides the
        // outcome.
        return api.sendLuckyMoney(uid, teamId, amount, count, message)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 领取工资
     *
     * @param redPacketId 红包id
     * @return 红包领取结果
     */
    @Override
    public Single<ServiceResult<LuckyMoneyInfo>> receiveLuckyMoney(String redPacketId) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // No handleBeanData here: the whole ServiceResult is emitted, so a refused claim arrives
        // in onSuccess and the caller reads isSuccess and the message itself. Only request errors
        // go to onError.
        return api.receiveLuckyMoney(uid, redPacketId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 工资记录
     *
     * @param redPacketId 红包id
     * @return 工资记录
     */
    @Override
    public Single<LuckyMoneyRecordsInfo> receiveLuckyMoneyRecords(String redPacketId) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Same uid and packet id pair as the claim, but handleBeanData reduces the result to
        // LuckyMoneyRecordsInfo.
        return api.receiveLuckyMoneyRecord(uid, redPacketId)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通过erbanNo获取群成员
     *
     * @param key KEY
     * @return 群成员列表
     */
    @Override
    public Single<List<TeamMemberInfo>> queryErbanNo(String chatId, String key, int page) {
        final String PAGE_SIZE = "10";
        // page is converted to text because the Api takes strings, so 2 becomes "2"; page size
        // stays 10.
        return api.queryGroupMemberByErbanNO(chatId, key, String.valueOf(page), PAGE_SIZE)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取一周交易记录详情
     *
     * @param groupId groupId
     * @param page    page
     * @return result
     */
    @Override
    public Single<TeamTransactionInfo> queryTeamTransactionRecords(String groupId, int page) {
        // erbanNo is null, so Retrofit omits it and the query covers the whole group.
        // searchTeamTransactionRecords uses the same endpoint with erbanNo set. Page size is 10,
        // passed as an int here.
        return api.queryTeamTransactionRecords(groupId, null, page, 10)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 检索群成员交易信息
     *
     * @param groupId groupId
     * @param erbanNo erbanNo
     * @param page    page
     * @return result
     */
    @Override
    public Single<TeamTransactionInfo> searchTeamTransactionRecords(String groupId, String erbanNo, int page) {
        // A null erbanNo makes this call identical to queryTeamTransactionRecords.
        return api.queryTeamTransactionRecords(groupId, erbanNo, page, 10)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<String> addMemberToTeam(String chatId, String[] uids) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Same comma join as createTeam: {"7","8"} gives "7,8", and a null array throws before the
        // request is built.
        StringBuilder targetUids = new StringBuilder();
        for (int i = 0; i < uids.length; i++) {
            targetUids.append(uids[i]);
            if (i < uids.length - 1) {
                targetUids.append(",");
            }
        }
        return api.addSingleMemberToGroup(chatId, uid, targetUids.toString())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just("添加成功。");
                        }
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
