/*
 * Client-side access to hall and clan endpoints. A lazily created singleton turns each call into a
 * Retrofit request through the private Api interface and returns an RxJava Single. Most calls then
 * pass through RxHelper transformers that unwrap the ServiceResult or turn a failed result into an
 * error. Methods acting for the logged-in user read its uid from AuthModel at call time instead of
 * taking it as an argument. The only shared state is hallId: it is refreshed from the cached login
 * user on each LoginUserInfoUpdateEvent, cleared on LogoutEvent, and can be overwritten through
 * setHallId. Event delivery starts only once get() has constructed the instance.
 */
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

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Headers;
import retrofit2.http.Url;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class HallModel extends BaseModel implements IHallModel {

    /**
     * Retrofit proxy for the Api interface below, created once in the constructor and used by
     * every request method.
     */
    private final Api api;
    /**
     * Hall of the logged-in user. It is 0 until onLoginInfoUpdate sets it from a non-null cached
     * user, and it is reset to 0 on logout; 0 is also the value that skips the launch statistic.
     */
    private long hallId;

    /**
     * Returns the single instance. The first call triggers Helper's class initialisation, which
     * the JVM performs once, so concurrent first calls still share one object.
     */
    public static HallModel get() {
        return Helper.INSTANCE;
    }

    private static final class Helper {

        public static final HallModel INSTANCE = new HallModel();
    }

    private HallModel() {
        api = ApiFactory.create(Api.class);

        EventBus.getDefault().register(this);
    }

    /**
     * Sends the current user's uid with the hall id as form fields. A success result becomes a
     * fixed confirmation text; anything else becomes an error whose message comes from
     * RxHelper.getValidMessage.
     */
    @Override
    public Single<String> applyJoinHall(long hallId) {
        return api.applyHall(AuthModel.get().getCurrentUid(), hallId)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleException())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("申请成功");
                    }
                    return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                });
    }

    @Override
    public Single<ApplyResult> dealApply(String roomUid, int type) {
        return api.dealApply(roomUid, type, String.valueOf(AuthModel.get().getCurrentUid()))
                .compose(RxHelper.handleCommon(ApplyResult::new));
    }

    @Override
    public Single<ListMemberInfo> getAllMembers(long hallId, int page, int pageSize) {
        return api.getAllMembers(hallId, page, pageSize)
                .compose(RxHelper.handleCommon(ListMemberInfo::new));
    }

    /**
     * Calls /clan/listMember with the given id sent as the uid parameter; queryMembers uses the
     * same endpoint with the current uid and a search string.
     */
    @Override
    public Single<ListMemberInfo> getClanAllMembers(long hallId, int page, int pageSize) {
        return api.getClanAllMembers(hallId, page, pageSize)
                .compose(RxHelper.handleCommon(ListMemberInfo::new));
    }

    /**
     * The uid argument is sent as the clanId query parameter.
     */
    @Override
    public Single<List<HallInfo>> getClanHallList(long uid) {
        return api.getClanHallList(uid)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<SuperAdminInfo>> getRoomSuperAdminList(long uid) {
        return api.getRoomSuperAdminList(uid)
                .compose(RxHelper.handleCommon());
    }

    /**
     * The response type is AuthListResult rather than ServiceResult, and handleCommon is given
     * ArrayList::new, the same pattern getHallMenusByUid uses for HallMenuByUidResult.
     */
    @Override
    public Single<List<AuthInfo>> getHallAuths(long uid, long hallId, int roleType) {
        return api.getHallAuths(uid, hallId, roleType)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public long getHallId() {
        return hallId;
    }

    @Override
    public Single<HallInfo> getHallInfo(long uid, long hallId) {
        // the logged-in user's uid is sent, not the uid argument
        return api.getHallInfo(AuthModel.get().getCurrentUid(), hallId)
                .compose(RxHelper.handleCommon(HallInfo::new));
    }

    @Override
    public Single<ListMemberInfo> getHallManager(long hallId) {
        return api.getHallManager(hallId)
                .compose(RxHelper.handleCommon(ListMemberInfo::new));
    }

    /**
     * Unlike most calls, this one schedules by hand, subscribing on the io scheduler and observing
     * on the Android main thread, then unwraps the data itself. The error message is
     * result.getMessage() as-is, not passed through getValidMessage. managerUid goes out as the
     * managerUid query beside the current uid.
     */
    @Override
    public Single<List<AuthInfo>> getHallManagerAuths(long managerUid) {
        return api.getHallManagerAuths(AuthModel.get().getCurrentUid(), managerUid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just(result.getData());
                    }
                    return Single.error(new Throwable(result.getMessage()));
                });
    }

    @Override
    public Single<List<OptionInfo>> getHallMenusByUid(long uid) {
        return api.getHallMenusByUid(uid)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    /**
     * roomUid is sent as targetUid, with the current uid as uid.
     */
    @Override
    public Single<OwnerHallInfo> getOwnerHallInfo(long roomUid) {
        return api.getOwnerHallInfo(AuthModel.get().getCurrentUid(), roomUid)
                .compose(RxHelper.handleCommon(OwnerHallInfo::new));
    }

    @Override
    public Single<List<SuperAdminInfo>> getClanSuperAdminList(long clanId) {
        return api.getClanSuperAdminList(clanId)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<List<SuperAdminHall>> getSuperAdminHallList(long clanId, long uid) {
        return api.getSuperAdminHallList(clanId, uid)
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<ClanAndHallInfo> getUserHallAndClan(long uid) {
        return api.getUserHallAndClan(uid)
                .compose(RxHelper.handleCommon());
    }

    /**
     * Same shape as applyJoinHall, but hallId, current uid and target uid travel as form fields,
     * and one handleSchAndExce transformer is composed instead of two separate ones.
     */
    @Override
    public Single<String> inviteMember(long hallId, long targetUid) {
        return api.invite(hallId, AuthModel.get().getCurrentUid(), targetUid)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("邀请成功");
                    }
                    return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                });
    }

    /**
     * Runs on the main thread for each LoginUserInfoUpdateEvent. When no cached login user exists,
     * it changes nothing and posts nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInfoUpdate(LoginUserInfoUpdateEvent event) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        if (userInfo != null) {
            hallId = userInfo.getHallId();
            // Posted on every call with a user, even if the hall id did not change, so listeners
            // run again each time.
            EventBus.getDefault().post(new UserHallUpdateEvent());//通知刷新数据

            // Only a non-zero hall id logs the launch statistic event.
            if (hallId != 0) {
                StatisticManager.Instance().onEvent("app_launch_gh", "公会成员启动应用");
            }
        }
    }

    /**
     * Clears hallId without posting UserHallUpdateEvent, so getHallId returns 0 until the next
     * login info update or setHallId.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LogoutEvent event) {
        hallId = 0;
    }

    /**
     * Takes no hall or clan id: the current user's uid is sent as the uid parameter of
     * /clan/listMember together with the search string.
     */
    @Override
    public Single<ListMemberInfo> queryMembers(String queryStr, int page, int pageSize) {
        return api.queryMembers(AuthModel.get().getCurrentUid(), queryStr, page, pageSize)
                .compose(RxHelper.handleCommon(ListMemberInfo::new));
    }

    /**
     * The hallId argument is sent as the uid query parameter of /hall/quit. Success yields a fixed
     * text, and a failure carries the raw server message.
     */
    @Override
    public Single<String> quit(long hallId) {
        return api.quit(hallId)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("您的申请已提交");
                    }
                    return Single.error(new Throwable(result.getMessage()));
                });
    }

    /**
     * Sends hallId, the current uid as operator, and removingUid as targetUid. The ListMemberInfo
     * payload in the response is ignored; only isSuccess decides the result.
     */
    @Override
    public Single<String> removeFromHall(long hallId, long removingUid) {
        return api.remove(hallId, AuthModel.get().getCurrentUid(), removingUid)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("移除厅成员成功");
                    }
                    return Single.error(new Throwable(RxHelper.getValidMessage(result)));
                });
    }

    /**
     * Uses the same manual io/main scheduling as getHallManagerAuths and emits the literal
     * "success" on success. Note the argument order here is target then hall, while the request
     * puts the operator uid first.
     */
    @Override
    public Single<String> removeManager(long targetUid, long hallId) {
        return api.removeManager(AuthModel.get().getCurrentUid(), targetUid, hallId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("success");
                    }
                    return Single.error(new Throwable(result.getMessage()));
                });
    }

    /**
     * RxHelper.handleStringData handles the String data of the GET response; targetNo is sent as
     * targetUid.
     */
    @Override
    public Single<String> removeSuperAdmin(long targetNo) {
        return api.removeSuperAdmin(targetNo)
                .compose(RxHelper.handleStringData());
    }

    /**
     * roomUid is sent as the erbanNo query parameter.
     */
    @Override
    public Single<SuperAdminInfo> searchSuperAdminInfo(long roomUid) {
        return api.searchSuperAdminInfo(roomUid)
                .compose(RxHelper.handleCommon());
    }

    /**
     * Not part of IHallModel, so callers need the HallModel type. The next
     * LoginUserInfoUpdateEvent or LogoutEvent overwrites the value set here.
     */
    public void setHallId(long hallId) {
        this.hallId = hallId;
    }

    /**
     * authIdList is passed through untouched as the authStr query parameter, so its format is
     * whatever the caller builds.
     */
    @Override
    public Single<String> setHallManagerAuths(long managerUid, long hallId, String authIdList) {
        return api.setHallManagerAuths(AuthModel.get().getCurrentUid(), managerUid, hallId, authIdList)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("success");
                    }
                    return Single.error(new Throwable(result.getMessage()));
                });
    }

    /**
     * Mirrors removeManager: current uid, target and hall go as query parameters, scheduling is
     * manual, and success yields "success".
     */
    @Override
    public Single<String> setManager(long targetUid, long hallId) {
        return api.setManager(AuthModel.get().getCurrentUid(), targetUid, hallId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(result -> {
                    if (result.isSuccess()) {
                        return Single.just("success");
                    }
                    return Single.error(new Throwable(result.getMessage()));
                });
    }

    /**
     * roomUids goes as a single form field, and clanId is sent in the uid field rather than as a
     * clan parameter.
     */
    @Override
    public Single<String> setSuperAdmin(String roomUids, long clanId) {
        return api.setSuperAdmin(roomUids, clanId)
                .compose(RxHelper.handleStringData());
    }

    private interface Api {

        @GET("/clan/getUserClanInfo")
        Single<ServiceResult<ClanInfo>> getUserClanInfo(@Query("uid") long uid);

        @GET("/clan/getUserHallAndClan")
        Single<ServiceResult<ClanAndHallInfo>> getUserHallAndClan(@Query("uid") long uid);

        @POST("/hall/apply")
        @FormUrlEncoded
        Single<ServiceResult<Void>> applyHall(@Field("uid") long uid, @Field("hallId") long hallId);

        @Headers("need_update_url:false")
        @POST
        Single<ServiceResult<ApplyResult>> dealApply(@Url String url, @Query("type") int type, @Query("uid") String authoriseUid);

        @GET("/hall/getAllMembers")
        Single<ServiceResult<ListMemberInfo>> getAllMembers(@Query("hallId") long roomUid, @Query("page") int page, @Query("pageSize") int pageSize);

        @GET("/clan/listMember")
        Single<ServiceResult<ListMemberInfo>> getClanAllMembers(@Query("uid") long roomUid, @Query("page") int page, @Query("pageSize") int pageSize);

        @GET("/clan/listHall")
        Single<ServiceResult<List<HallInfo>>> getClanHallList(@Query("clanId") long uid);

        @GET("/hall/superManager/listSuperManageInClan")
        Single<ServiceResult<List<SuperAdminInfo>>> getClanSuperAdminList(@Query("clanId") long uid);

        @POST("/hallAuth/getHallAuths")
        Single<AuthListResult> getHallAuths(@Query("uid") long currentUid, @Query("hallId") long targetUid, @Query("roleType") int roleType);

        @GET("/hall/getHallInfo")
        Single<ServiceResult<HallInfo>> getHallInfo(@Query("uid") long currentUid, @Query("hallId") long hallId);

        @GET("/hall/getHallManager")
        Single<ServiceResult<ListMemberInfo>> getHallManager(@Query("hallId") long hallId);

        @POST("/hallAuth/getHallManagerAuths")
        Single<AuthListResult> getHallManagerAuths(@Query("uid") long currentUid, @Query("managerUid") long managerUid);

        @POST("/hallAuth/getHallMenusByUid")
        Single<HallMenuByUidResult> getHallMenusByUid(@Query("uid") long currentUid);

        @GET("/hall/getOwnerHallInfo")
        Single<ServiceResult<OwnerHallInfo>> getOwnerHallInfo(@Query("uid") long currentUid, @Query("targetUid") long targetUid);

        @GET("/hall/superManager/listSuperManageInRoom")
        Single<ServiceResult<List<SuperAdminInfo>>> getRoomSuperAdminList(@Query("roomUid") long uid);

        @GET("/hall/superManager/listHallInClan")
        Single<ServiceResult<List<SuperAdminHall>>> getSuperAdminHallList(@Query("clanId") long clanId, @Query("uid") long uid);

        @GET("/clan/listMember")
        Single<ServiceResult<ListMemberInfo>> queryMembers(@Query("uid") long clanId, @Query("queryStr") String queryStr, @Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * Raw ServiceResult, so callers see only isSuccess and getMessage, with no typed data.
         */
        @POST("/hall/quit")
        Single<ServiceResult> quit(@Query("uid") long uid);

        @POST("/hall/removeManager")
        Single<ServiceResult> removeManager(@Query("uid") long operatorUid, @Query("targetUid") long removingUid, @Query("hallId") long hallId);

        @GET("/hall/superManager/remove")
        Single<ServiceResult<String>> removeSuperAdmin(@Query("targetUid") long targetNo);

        @POST("/hallAuth/setHallManagerAuths")
        Single<ServiceResult> setHallManagerAuths(@Query("uid") long currentUid, @Query("managerUid") long managerUid, @Query("hallId") long hallId, @Query("authStr") String authIdList);

        @POST("/hall/setManager")
        Single<ServiceResult> setManager(@Query("uid") long currentUid, @Query("targetUid") long targetUid, @Query("hallId") long hallId);

        @POST("/hall/invite")
        @FormUrlEncoded
        Single<ServiceResult<Void>> invite(@Field("hallId") long hallId, @Field("uid") long currentUid, @Field("targetUid") long targetUid);

        @POST("/hall/remove")
        @FormUrlEncoded
        Single<ServiceResult<ListMemberInfo>> remove(@Field("hallId") long hallId, @Field("uid") long currentUid, @Field("targetUid") long targetUid);

        @GET("/hall/superManager/search")
        Single<ServiceResult<SuperAdminInfo>> searchSuperAdminInfo(@Query("erbanNo") long targetNo);

        @POST("/hall/superManager/setSuperManage")
        @FormUrlEncoded
        Single<ServiceResult<String>> setSuperAdmin(@Field("roomUids") String targetUids, @Field("uid") long currentUid);
    }


}
