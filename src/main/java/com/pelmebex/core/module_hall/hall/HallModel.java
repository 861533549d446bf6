package com.pelmebex.core.module_hall.hall;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.module_hall.hall.bean.ApplyResult;
import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.core.module_hall.hall.bean.AuthListResult;
import com.pelmebex.core.module_hall.hall.bean.ClanAndHallInfo;
import com.pelmebex.core.module_hall.hall.bean.ClanInfo;
import com.pelmebex.core.module_hall.hall.bean.HallInfo;
import com.pelmebex.core.module_hall.hall.bean.HallMenuByUidResult;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.module_hall.hall.bean.OptionInfo;
import com.pelmebex.core.module_hall.hall.bean.OwnerHallInfo;
import com.pelmebex.core.module_hall.hall.bean.SuperAdminHall;
import com.pelmebex.core.module_hall.hall.bean.SuperAdminInfo;
import com.pelmebex.core.module_hall.hall.event.UserHallUpdateEvent;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.v;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Headers;
import retrofit2.http.Url;
import retrofit2.x.c_2;
import retrofit2.x.e_2;
import retrofit2.x.f_2;
import retrofit2.x.o;
import retrofit2.x.t;

/**
 * Process-wide singleton that caches the logged-in user's hall id and builds every hall, clan and
 * super-admin request. Calls that act for the user read the uid from AuthModel at call time, not
 * from a cached value.
 */
public class HallModel extends BaseModel implements IHallModel {

    /**
     * Built once in the constructor and shared by every call.
     */
    private final Api api;
    /**
     * A value of 0 means no hall. It is reset to 0 on logout and reloaded from the cached login
     * user on each login-info update.
     */
    private long hallId;

    /**
     * The holder class is only loaded on first use, so the instance is created lazily, and class
     * initialisation makes this thread-safe.
     */
    public static HallModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {

        public static final HallModel INSTANCE = new HallModel();
    }

    /**
     * Private so only the holder creates the instance. The subscriber methods below only run once
     * the singleton exists, so call get() early if hallId must follow login changes.
     */
    private HallModel() {
        api = ApiFactory.create(Api.class);

        EventBus.c().o(this);
    }

    /**
     * The success text is fixed; a failure message comes from the server result.
     */
    @Override
    public v<String> applyJoinHall(long hallId) {
        return api.applyHall(AuthModel.get().getCurrentUid(), hallId)
                .e(RxHelper.handleSchedulers())
                .e(RxHelper.handleException())
                .q(result -> {
                    if (result.isSuccess()) {
                        return v.r("申请成功");
                    }
                    return v.n(new Throwable(RxHelper.getValidMessage(result)));
                });
    }

    /**
     * roomUid is used as the full request URL, not as a query value. The header keeps that URL
     * unchanged, and the operator uid is sent as text.
     */
    @Override
    public v<ApplyResult> dealApply(String roomUid, int type) {
        return api.dealApply(roomUid, type, String.valueOf(AuthModel.get().getCurrentUid()))
                .e(RxHelper.handleCommon(ApplyResult::new));
    }

    @Override
    public v<ListMemberInfo> getAllMembers(long hallId, int page, int pageSize) {
        return api.getAllMembers(hallId, page, pageSize)
                .e(RxHelper.handleCommon(ListMemberInfo::new));
    }

    /**
     * The hall id is sent in the "uid" query field of the clan member list.
     */
    @Override
    public v<ListMemberInfo> getClanAllMembers(long hallId, int page, int pageSize) {
        return api.getClanAllMembers(hallId, page, pageSize)
                .e(RxHelper.handleCommon(ListMemberInfo::new));
    }

    /**
     * The uid argument is sent as "clanId".
     */
    @Override
    public v<List<HallInfo>> getClanHallList(long uid) {
        return api.getClanHallList(uid)
                .e(RxHelper.handleCommon());
    }

    @Override
    public v<List<SuperAdminInfo>> getRoomSuperAdminList(long uid) {
        return api.getRoomSuperAdminList(uid)
                .e(RxHelper.handleCommon());
    }

    /**
     * An empty list is substituted when the result has no data.
     */
    @Override
    public v<List<AuthInfo>> getHallAuths(long uid, long hallId, int roleType) {
        return api.getHallAuths(uid, hallId, roleType)
                .e(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * Returns the cached value, which may be 0 before login info arrives or after logout.
     */
    @Override
    public long getHallId() {
        return hallId;
    }

    @Override
    public v<HallInfo> getHallInfo(long uid, long hallId) {
        // the logged-in user's uid is sent, not the uid argument
        return api.getHallInfo(AuthModel.get().getCurrentUid(), hallId)
                .e(RxHelper.handleCommon(HallInfo::new));
    }

    @Override
    public v<ListMemberInfo> getHallManager(long hallId) {
        return api.getHallManager(hallId)
                .e(RxHelper.handleCommon(ListMemberInfo::new));
    }

    /**
     * The current uid is sent with the manager's uid, and the server message is passed through
     * unchanged on failure.
     */
    @Override
    public v<List<AuthInfo>> getHallManagerAuths(long managerUid) {
        return api.getHallManagerAuths(AuthModel.get().getCurrentUid(), managerUid)
                .B(Schedulers.c())
                .t(AndroidSchedulers.mainThread())
                .q(result -> {
                    if (result.isSuccess()) {
                        return v.r(result.getData());
                    }
                    return v.n(new Throwable(result.getMessage()));
                });
    }

    @Override
    public v<List<OptionInfo>> getHallMenusByUid(long uid) {
        return api.getHallMenusByUid(uid)
                .e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public v<OwnerHallInfo> getOwnerHallInfo(long roomUid) {
        return api.getOwnerHallInfo(AuthModel.get().getCurrentUid(), roomUid)
                .e(RxHelper.handleCommon(OwnerHallInfo::new));
    }

    @Override
    public v<List<SuperAdminInfo>> getClanSuperAdminList(long clanId) {
        return api.getClanSuperAdminList(clanId)
                .e(RxHelper.handleCommon());
    }

    @Override
    public v<List<SuperAdminHall>> getSuperAdminHallList(long clanId, long uid) {
        return api.getSuperAdminHallList(clanId, uid)
                .e(RxHelper.handleCommon());
    }

    @Override
    public v<ClanAndHallInfo> getUserHallAndClan(long uid) {
        return api.getUserHallAndClan(uid)
                .e(RxHelper.handleCommon());
    }

    @Override
    public v<String> inviteMember(long hallId, long targetUid) {
        return api.invite(hallId, AuthModel.get().getCurrentUid(), targetUid)
                .e(RxHelper.handleSchAndExce())
                .q(result -> {
                    if (result.isSuccess()) {
                        return v.r("邀请成功");
                    }
                    return v.n(new Throwable(RxHelper.getValidMessage(result)));
                });
    }

    /**
     * A null cached user leaves hallId as it was. The refresh event is posted even when hallId is
     * 0, so listeners must handle the no-hall case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInfoUpdate(LoginUserInfoUpdateEvent event) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null) {
            hallId = userInfo.getHallId();
            EventBus.c().j(new UserHallUpdateEvent());//通知刷新数据

            // The launch statistic is only recorded for users who belong to a hall.
            if (hallId != 0) {
                StatisticManager.Instance().onEvent("app_launch_gh", "公会成员启动应用");
            }
        }
    }

    /**
     * Reset so getHallId() no longer reports the previous user's hall.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        hallId = 0;
    }

    /**
     * Uses the same endpoint as getClanAllMembers, but the current uid is sent instead of a hall
     * id, together with the search text.
     */
    @Override
    public v<ListMemberInfo> queryMembers(String queryStr, int page, int pageSize) {
        return api.queryMembers(AuthModel.get().getCurrentUid(), queryStr, page, pageSize)
                .e(RxHelper.handleCommon(ListMemberInfo::new));
    }

    /**
     * The hall id is sent in the "uid" field. Success means the request was submitted, not that
     * the user has left.
     */
    @Override
    public v<String> quit(long hallId) {
        return api.quit(hallId)
                .e(RxHelper.handleSchAndExce())
                .q(result -> {
                    if (result.isSuccess()) {
                        return v.r("您的申请已提交");
                    }
                    return v.n(new Throwable(result.getMessage()));
                });
    }

    /**
     * The server returns member data, but only a fixed confirmation text is emitted.
     */
    @Override
    public v<String> removeFromHall(long hallId, long removingUid) {
        return api.remove(hallId, AuthModel.get().getCurrentUid(), removingUid)
                .e(RxHelper.handleSchAndExce())
                .q(result -> {
                    if (result.isSuccess()) {
                        return v.r("移除厅成员成功");
                    }
                    return v.n(new Throwable(RxHelper.getValidMessage(result)));
                });
    }

    /**
     * Arguments go to the server as operator, target, hall, in that order.
     */
    @Override
    public v<String> removeManager(long targetUid, long hallId) {
        return api.removeManager(AuthModel.get().getCurrentUid(), targetUid, hallId)
                .B(Schedulers.c())
                .t(AndroidSchedulers.mainThread())
                .q(result -> {
                    if (result.isSuccess()) {
                        return v.r("success");
                    }
                    return v.n(new Throwable(result.getMessage()));
                });
    }

    /**
     * targetNo is sent as "targetUid", while searchSuperAdminInfo sends the same kind of number as
     * "erbanNo".
     */
    @Override
    public v<String> removeSuperAdmin(long targetNo) {
        return api.removeSuperAdmin(targetNo)
                .e(RxHelper.handleStringData());
    }

    @Override
    public v<SuperAdminInfo> searchSuperAdminInfo(long roomUid) {
        return api.searchSuperAdminInfo(roomUid)
                .e(RxHelper.handleCommon());
    }

    /**
     * Unlike a login update, this posts no refresh event.
     */
    public void setHallId(long hallId) {
        this.hallId = hallId;
    }

    /**
     * authIdList is passed as one preformatted string in "authStr".
     */
    @Override
    public v<String> setHallManagerAuths(long managerUid, long hallId, String authIdList) {
        return api.setHallManagerAuths(AuthModel.get().getCurrentUid(), managerUid, hallId, authIdList)
                .e(RxHelper.handleSchAndExce())
                .q(result -> {
                    if (result.isSuccess()) {
                        return v.r("success");
                    }
                    return v.n(new Throwable(result.getMessage()));
                });
    }

    @Override
    public v<String> setManager(long targetUid, long hallId) {
        return api.setManager(AuthModel.get().getCurrentUid(), targetUid, hallId)
                .B(Schedulers.c())
                .t(AndroidSchedulers.mainThread())
                .q(result -> {
                    if (result.isSuccess()) {
                        return v.r("success");
                    }
                    return v.n(new Throwable(result.getMessage()));
                });
    }

    /**
     * roomUids is one preformatted string. The clanId is sent in the "uid" field, not the current
     * user's uid.
     */
    @Override
    public v<String> setSuperAdmin(String roomUids, long clanId) {
        return api.setSuperAdmin(roomUids, clanId)
                .e(RxHelper.handleStringData());
    }

    /**
     * Query and field names here are the server contract; some parameter names differ from the
     * values callers actually pass.
     */
    private interface Api {

        @f_2("/clan/getUserClanInfo")
        v<ServiceResult<ClanInfo>> getUserClanInfo(@t("uid") long uid);

        @f_2("/clan/getUserHallAndClan")
        v<ServiceResult<ClanAndHallInfo>> getUserHallAndClan(@t("uid") long uid);

        @o("/hall/apply")
        @e_2
        v<ServiceResult<Void>> applyHall(@c_2("uid") long uid, @c_2("hallId") long hallId);

        @Headers("need_update_url:false")
        @o
        v<ServiceResult<ApplyResult>> dealApply(@Url String url, @t("type") int type, @t("uid") String authoriseUid);

        @f_2("/hall/getAllMembers")
        v<ServiceResult<ListMemberInfo>> getAllMembers(@t("hallId") long roomUid, @t("page") int page, @t("pageSize") int pageSize);

        @f_2("/clan/listMember")
        v<ServiceResult<ListMemberInfo>> getClanAllMembers(@t("uid") long roomUid, @t("page") int page, @t("pageSize") int pageSize);

        @f_2("/clan/listHall")
        v<ServiceResult<List<HallInfo>>> getClanHallList(@t("clanId") long uid);

        @f_2("/hall/superManager/listSuperManageInClan")
        v<ServiceResult<List<SuperAdminInfo>>> getClanSuperAdminList(@t("clanId") long uid);

        @o("/hallAuth/getHallAuths")
        v<AuthListResult> getHallAuths(@t("uid") long currentUid, @t("hallId") long targetUid, @t("roleType") int roleType);

        @f_2("/hall/getHallInfo")
        v<ServiceResult<HallInfo>> getHallInfo(@t("uid") long currentUid, @t("hallId") long hallId);

        @f_2("/hall/getHallManager")
        v<ServiceResult<ListMemberInfo>> getHallManager(@t("hallId") long hallId);

        @o("/hallAuth/getHallManagerAuths")
        v<AuthListResult> getHallManagerAuths(@t("uid") long currentUid, @t("managerUid") long managerUid);

        @o("/hallAuth/getHallMenusByUid")
        v<HallMenuByUidResult> getHallMenusByUid(@t("uid") long currentUid);

        @f_2("/hall/getOwnerHallInfo")
        v<ServiceResult<OwnerHallInfo>> getOwnerHallInfo(@t("uid") long currentUid, @t("targetUid") long targetUid);

        @f_2("/hall/superManager/listSuperManageInRoom")
        v<ServiceResult<List<SuperAdminInfo>>> getRoomSuperAdminList(@t("roomUid") long uid);

        @f_2("/hall/superManager/listHallInClan")
        v<ServiceResult<List<SuperAdminHall>>> getSuperAdminHallList(@t("clanId") long clanId, @t("uid") long uid);

        /**
         * Same path as getClanAllMembers; adding queryStr turns it into a search.
         */
        @f_2("/clan/listMember")
        v<ServiceResult<ListMemberInfo>> queryMembers(@t("uid") long clanId, @t("queryStr") String queryStr, @t("page") int page, @t("pageSize") int pageSize);

        @o("/hall/quit")
        v<ServiceResult> quit(@t("uid") long uid);

        @o("/hall/removeManager")
        v<ServiceResult> removeManager(@t("uid") long operatorUid, @t("targetUid") long removingUid, @t("hallId") long hallId);

        @f_2("/hall/superManager/remove")
        v<ServiceResult<String>> removeSuperAdmin(@t("targetUid") long targetNo);

        @o("/hallAuth/setHallManagerAuths")
        v<ServiceResult> setHallManagerAuths(@t("uid") long currentUid, @t("managerUid") long managerUid, @t("hallId") long hallId, @t("authStr") String authIdList);

        @o("/hall/setManager")
        v<ServiceResult> setManager(@t("uid") long currentUid, @t("targetUid") long targetUid, @t("hallId") long hallId);

        @o("/hall/invite")
        @e_2
        v<ServiceResult<Void>> invite(@c_2("hallId") long hallId, @c_2("uid") long currentUid, @c_2("targetUid") long targetUid);

        @o("/hall/remove")
        @e_2
        v<ServiceResult<ListMemberInfo>> remove(@c_2("hallId") long hallId, @c_2("uid") long currentUid, @c_2("targetUid") long targetUid);

        @f_2("/hall/superManager/search")
        v<ServiceResult<SuperAdminInfo>> searchSuperAdminInfo(@t("erbanNo") long targetNo);

        @o("/hall/superManager/setSuperManage")
        @e_2
        v<ServiceResult<String>> setSuperAdmin(@c_2("roomUids") String targetUids, @c_2("uid") long currentUid);
    }


}
