/*
 * Wraps the user-related HTTP endpoints as RxJava Singles and keeps the logged-in user's profile
 * in memory for the rest of the app. One instance is created lazily and registers on EventBus when
 * it is built, so login, logout and level-up events drive its state. Login fetches the profile and
 * lets it through only when phone binding and nick/avatar checks pass; logout clears it. The
 * currentUserInfo field and the LRU cache are shared by the refresh methods, and
 * updateCurrentUserInfo is the common path that reloads the profile, stores it in both and posts
 * LoginUserInfoUpdateEvent. Most other methods pass one Api call through RxHelper transformers,
 * and the calls that change the profile end by chaining into that refresh.
 */
package com.pelmebex.core.user;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.event.LoginEvent;
import com.pelmebex.core.auth.event.LogoutEvent;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.RoomHistoryInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bean.response.result.GiftWallListResult;
import com.pelmebex.core.bean.response.result.UserListResult;
import com.pelmebex.core.bean.response.result.UserResult;
import com.pelmebex.core.home.bean.VisitorInfo;
import com.pelmebex.core.level.event.CharmLevelUpEvent;
import com.pelmebex.core.level.event.LevelUpEvent;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.user.bean.GiftAchievementInfo;
import com.pelmebex.core.user.bean.GiftWallInfo;
import com.pelmebex.core.user.bean.NewUserInfo;
import com.pelmebex.core.user.bean.ProtocolInfo;
import com.pelmebex.core.user.bean.UserDetailInfo;
import com.pelmebex.core.user.bean.UserGameInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.bean.UserRandomConfig;
import com.pelmebex.core.user.event.CurrentUserInfoCompleteEvent;
import com.pelmebex.core.user.event.CurrentUserInfoCompleteFailEvent;
import com.pelmebex.core.user.event.LoadLoginUserInfoEvent;
import com.pelmebex.core.user.event.LoginUserInfoUpdateEvent;
import com.pelmebex.core.user.event.NeedBindPhoneEvent;
import com.pelmebex.core.user.event.NeedCompleteInfoEvent;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.StringUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * <p> 用户模块 </p>
 */
public final class UserModel extends BaseModel implements IUserModel {

    private static final String TAG = "UserModel";

    /**
     * Retrofit proxy built once in the constructor from the nested Api interface; every network
     * call in this class goes through it.
     */
    private final Api api;

    //当前登录的用户信息
    private volatile UserInfo currentUserInfo = null;
    //用户信息缓存
    private volatile LruCache<Long, UserInfo> cache = new LruCache<Long, UserInfo>(50);
    //预填邀请码
    private String preFillInviteCode;

    /**
     * Returns the instance held by Helper. The JVM initializes Helper only when this is first
     * called, so the constructor and its EventBus registration run lazily and exactly once.
     */
    public static IUserModel get() {
        return Helper.model;
    }

    /**
     * Private so that only Helper can build it. Because registration happens here, LoginEvent and
     * LogoutEvent posted before get() is first called are not received by this class.
     */
    private UserModel() {
        api = RxNet.create(Api.class);
        EventBus.getDefault().register(this);
    }

    /**
     * Holder idiom: class initialization gives one-time, thread-safe creation without explicit
     * locking.
     */
    private static final class Helper {
        public static final IUserModel model = new UserModel();
    }

    private interface Api {

        /**
         * 获取用户登录信息
         */
        @GET(value = "/user/get")
        Single<ServiceResult<UserInfo>> requestUserInfo(@Query("uid") String uid);

        /**
         * 删除在房间列表
         */
        @POST(value = "userroom/deleteInRoomRecord")
        Single<ServiceResult> deleteInRoomRecord(@Query("uid") long uid, @Query("roomUid") String roomUid);

        /**
         * 获取有没有隐私协议更新
         */
        @GET(value = "/user/latestPrivacyPolicy")
        Single<ServiceResult<ProtocolInfo>> getProtocolInfo();

        /**
         * 查询最近进入过房间的信息
         */
        @GET(value = "userroom/getInRoomRecord")
        Single<ServiceResult<List<RoomHistoryInfo>>> getInRoomRecord(@Query("uid") long uid);

        /**
         * 获取随机昵称
         */
        @GET(value = "/random/nick/get")
        Single<ServiceResult<String>> apiRandomNick();

        /**
         * 获取随机头像
         */
        @GET(value = "/userRandom/getAvatar")
        Single<ServiceResult<String>> apiRandomAvatar();

        /**
         * 获取随机配置
         */
        @GET(value = "/userRandom/getConfig")
        Single<ServiceResult<UserRandomConfig>> apiRandomConfig();

        /**
         * 根据accId(短id)获取用户信息
         */
        @GET(value = "user/getSimpleUser")
        Single<ServiceResult<UserInfo>> apiGetSimpleUser(@Query("erbanNo") String erbanNo);

        /**
         * 获取用户最近转赠记录
         */
        @GET(value = "user/gold/give/recent")
        Single<ServiceResult<List<UserInfo>>> getGiveUserList();

        /**
         * 获取新秀列表
         */
        @GET(value = "user/list/new")
        Single<ServiceResult<List<NewUserInfo>>> getNerUserList(@Query("page") int page, @Query("pageSize") int pageSize);

        /**
         * 获取用户战绩
         */
        @FormUrlEncoded
        @POST("game/v3/week")
        Single<ServiceResult<List<UserGameInfo>>> getGameWeek(@Field("uid") long uid);

        /**
         * 获取用户信息详情
         */
        @GET(value = "/user/detail/get")
        Single<UserDetailInfo> getUserInfoDetail(@Query("uid") String uid);

        /**
         * 根据uids显示用户信息
         */
        @GET(value = "/user/list")
        Single<UserListResult> getUserInfoListUrl(@Query("uids") String uids);

        /**
         * 获取收礼物记录
         */
        @GET(value = "/giftwall/getByGiftType")
        Single<GiftWallListResult> giftWall(@Query("uid") String uid,
                                            @Query("giftType") int giftType,
                                            @Query("orderType") String orderType);

        /**
         * 获取我的勋章
         */
        @GET(value = "giftwall/getAchievementList")
        Single<ServiceResult<List<GiftAchievementInfo>>> getAchievementList(@Query("uid") long uid, @Query("targetUid") long targetUid);

        /**
         * 用户详情页面统计
         */
        @GET(value = "/user/detail/visitUserDetail")
        Single<ServiceResult<String>> visitUserDetail(@Query("uid") long targetUid);

        /**
         * 添加照片
         */
        @POST(value = "/photo/upload")
        Single<ServiceResult> addPhoto(@Query("ticket") String ticket,
                                       @Query("photoStr") String photoStr,
                                       @Query("uid") String uid);

        /**
         * 删除照片
         */
        @POST(value = "/photo/delPhoto")
        Single<ServiceResult> deletePhoto(@Query("ticket") String ticket,
                                          @Query("uid") String uid,
                                          @Query("pid") String pid);

        /**
         * 修改用户信息
         */
        @FormUrlEncoded
        @POST(value = "user/v2/update")
        Single<UserResult> updateUserInfo(@Field("ticket") String ticket, @Field("uid") String uid, @Field("birth") String birth,
                                          @Field("nick") String nick, @Field("avatar") String avatar, @Field("gender") String gender,
                                          @Field("shareChannel") String shareChannel, @Field("shareUid") String shareUid,
                                          @Field("roomUid") String roomUid, @Field("signture") String signture, @Field("userVoice") String userVoice,
                                          @Field("voiceDura") String voiceDura, @Field("region") String region,@Field("userDesc") String userDesc,
                                          @Field("shareCode") String shareCode, @Field("inviteCode") String inviteCode);

        /**
         * Overload of the same endpoint with a long uid, an int gender and a generic ServiceResult
         * reply. Java tells the two updateUserInfo methods apart by their parameter lists.
         */
        @FormUrlEncoded
        @POST(value = "user/v2/update")
        Single<ServiceResult<UserInfo>> updateUserInfo(@Field("ticket") String ticket, @Field("uid") long uid,
                                                @Field("nick") String nick,
                                                @Field("avatar") String avatar,
                                                @Field("gender") int gender);

        /**
         * 搜索用户信息
         */
        @GET(value = "/search/user")
        Single<UserResult> searchUserInfo(@Query("key") String key, @Query("pageSize") String pageSize, @Query("pageNo") String pageNo);

        /**
         * 重设支付密码
         */
        @POST(value = "user/paymentPasswd/modify")
        Single<ServiceResult<String>> resetPayPwd(@Query("uid") String uid, @Query("oldPasswd") String oldPasswd,
                                                  @Query("newPasswd") String newPasswd, @Query("ticket") String ticket);

        /**
         * 设置支付密码
         */
        @POST(value = "user/paymentPasswd/reset")
        Single<ServiceResult<String>> setPayPwd(@Query("uid") String uid, @Query("newPasswd") String newPasswd,
                                                @Query("ticket") String ticket, @Query("code") String code);

        /**
         * 校验支付密码
         */
        @FormUrlEncoded
        @POST(value = "user/paymentPasswd/check")
        Single<ServiceResult<String>> verifyPaymentPassword(@Field("uid") long uid, @Field("passwd") String passwd);

        /**
         * 获取用户待分享的邀请码
         */
        @GET(value = "user/shareCode")
        Single<ServiceResult<String>> shareCode(@Query("uid") long uid);

        /**
         * 获取访客列表
         */
        @GET(value = "/uservisitrecord/visitUserList")
        Single<ServiceResult<List<VisitorInfo>>> getVisitorUserList(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize);

        /**
         * 开启或关闭家长模式
         */
        @FormUrlEncoded
        @POST(value = "user/openOrClose")
        Single<ServiceResult<String>> openOrClosePatriarchMode(
                @Field("uid") long uid,
                @Field("password") String password,
                @Field("status") int status);

        /**
         * 领取或者删除头衔
         * @param liveId 头衔id
         * @param status 操作状态
         */
        @FormUrlEncoded
        @POST(value = "live/useOrDelete")
        Single<ServiceResult<String>> useOrDeleteTag(@Field("liveId") long liveId, @Field("status") int status);
    }

    /**
     * 用户登录成功
     */
    @SuppressLint("CheckResult")
    private void onLogin(long uid) {
        // Loads the fresh profile for the uid that just logged in. The schedulers are composed
        // before the flatMap, so the checks below run after the thread switch chosen by
        // handleSchedulers.
        api.requestUserInfo(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers())
                .flatMap(result -> {
                    // A failed or empty reply triggers logout only when no profile is cached yet.
                    // If a profile was stored by an earlier load, the session is kept and only
                    // this Single fails.
                    if (result == null || !result.isSuccess() || result.getData() == null) {
                        //没有当前用户信息时登出
                        if (currentUserInfo == null) {
                            // The returned Single is subscribed only to start the logout; its
                            // outcome is not used here.
                            AuthModel.get().logout().subscribe();
                        }
                        return Single.error(new Throwable("invalid userInfo"));
                    }
                    // The prefill invite code is saved before the gate checks, so it is available
                    // even when the flow stops below to ask for phone binding or profile
                    // completion.
                    UserInfo data = result.getData();
                    //记录预填邀请码
                    preFillInviteCode = data.getPrefillInviteCode();
                    // 未绑定手机号时，弹出填写手机号界面
                    if (data.getDefUser() != 4 &&
                            !data.isBindPhone()) {
                        // Phone binding is checked before nick/avatar, so a user missing both sees
                        // only the bind prompt. Accounts whose getDefUser() returns 4 skip this
                        // check.
                        EventBus.getDefault().post(new NeedBindPhoneEvent());
                        ToastUtils.show("第三方登录需绑定手机号喔~");
                        // Returning an error here means the subscriber below never runs, so
                        // currentUserInfo stays as it was and getCacheLoginUserInfo keeps
                        // returning that value.
                        return Single.error(new Throwable("need bind phone"));
                    } else if (TextUtils.isEmpty(data.getNick()) ||
                            TextUtils.isEmpty(data.getAvatar())) {
                        // Asks the UI to collect nick and avatar; requestCompleteUserInfo later
                        // sends them and refreshes the profile.
                        EventBus.getDefault().post(new NeedCompleteInfoEvent());
                        return Single.error(new Throwable("need nick and avatar"));
                    }
                    return Single.just(result.getData());
                })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo info) throws Exception {
                        // Unlike updateCurrentUserInfo, this path stores the profile without
                        // NobleUtil.setCompletedNobleInfo and does not put it in the LRU cache.
                        currentUserInfo = info;
                        // LoadLoginUserInfoEvent is also posted by requestCompleteUserInfo once a
                        // profile passes the phone check. LoginUserInfoUpdateEvent is the same
                        // signal that updateCurrentUserInfo posts after every successful refresh.
                        EventBus.getDefault().post(new LoadLoginUserInfoEvent());
                        EventBus.getDefault().post(new LoginUserInfoUpdateEvent());
                    }
                });
    }

    /**
     * 用户登出成功
     */
    private void onLogout() {
        // Resets the per-session state so that getCurrentUserInfo goes back to the network for the
        // next account. preFillInviteCode is left as it is.
        currentUserInfo = null;
        cache.evictAll();
    }

    //==================================================接口具现化 starts==========================================================================//

    @Override
    public Single<ServiceResult> deleteInRoomRecord() {
        // Passing null leaves roomUid out of the query, because Retrofit drops null @Query values.
        // Only uid is sent.
        return deleteInRoomRecord(null);
    }

    @Override
    public Single<List<GiftAchievementInfo>> getAchievementList(long targetUid) {
        // The server's success flag chooses the path: success emits the data list, and failure
        // becomes an error carrying the server message. handleSchAndExce is applied last, after
        // this mapping.
        return api.getAchievementList(AuthModel.get().getCurrentUid(), targetUid)
                .flatMap(new Function<ServiceResult<List<GiftAchievementInfo>>, SingleSource<? extends List<GiftAchievementInfo>>>() {
                    @Override
                    public SingleSource<? extends List<GiftAchievementInfo>> apply(ServiceResult<List<GiftAchievementInfo>> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just(result.getData());
                        }
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    /**
     * Synchronous read of the volatile field. It is null before the first successful load, after
     * logout, and when a login gate stopped the flow before anything was stored.
     */
    @Nullable
    @Override
    public UserInfo getCacheLoginUserInfo() {
        return currentUserInfo;
    }

    @Override
    public Single<UserInfo> getCurrentUserInfo() {
        // A uid of 0 is treated as "nobody logged in". This check comes before the cache lookup,
        // so a stale profile is never returned without a current uid.
        long uid = AuthModel.get().getCurrentUid();
        if (uid == 0) {
            return Single.error(new Throwable("没有当前登录的uid"));
        }
        // Cache first: a stored profile is emitted at once with no network call. Otherwise
        // updateCurrentUserInfo fetches it, stores it and posts the update event.
        UserInfo userInfo = getCacheLoginUserInfo();
        boolean hasCache = userInfo != null;
        if (!hasCache) {
            return updateCurrentUserInfo();
        } else {
            return Single.just(getCacheLoginUserInfo());
        }
    }

    @Override
    public Single<List<UserGameInfo>> getGameWeek(long uid) {
        return api.getGameWeek(uid).compose(RxHelper.singleMainResult());
    }

    @Override
    public Single<List<UserInfo>> getGiveUserList() {
        // The data is unwrapped from ServiceResult before the threading transformer is applied.
        return api.getGiveUserList()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<List<RoomHistoryInfo>> getInRoomRecord() {
        // Same success/error mapping as getAchievementList, applied to the current user's recent
        // room entries.
        return api.getInRoomRecord(AuthModel.get().getCurrentUid())
                .flatMap(new Function<ServiceResult<List<RoomHistoryInfo>>, SingleSource<? extends List<RoomHistoryInfo>>>() {
                    @Override
                    public SingleSource<? extends List<RoomHistoryInfo>> apply(ServiceResult<List<RoomHistoryInfo>> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just(result.getData());
                        }
                        return Single.error(new Throwable(result.getMessage()));
                    }
                })
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<ServiceResult<List<NewUserInfo>>> getNerUserList(int page, int pageSize) {
        // Returns the raw ServiceResult, so the caller checks the success flag and handles paging
        // itself.
        return api.getNerUserList(page, pageSize)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public String getNick() {
        // Never returns null. An empty string comes back both when no profile is cached and when
        // the cached nick is null.
        UserInfo userInfo = getCacheLoginUserInfo();
        String nick = null;
        if (userInfo != null) {
            nick = userInfo.getNick();
        }
        if (nick == null) {
            nick = "";
        }
        return nick;
    }

    @Nullable
    @Override
    public String getPreFillInviteCode() {
        // Written only in onLogin from the login reply; null until a login reply has been
        // processed.
        return preFillInviteCode;
    }

    @Override
    public Single<ProtocolInfo> getProtocolInfo() {
        return api.getProtocolInfo()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * The three random-profile getters (avatar, config, nick) all rely on RxHelper.handleCommon
     * for unwrapping and threading.
     */
    @Override
    public Single<String> getRandomAvatar() {
        return api.apiRandomAvatar().compose(RxHelper.handleCommon());
    }

    @Override
    public Single<UserRandomConfig> getRandomConfig() {
        return api.apiRandomConfig().compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> getRandomNick() {
        return api.apiRandomNick().compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> getShareCode() {
        // Here the schedulers are composed before handleBeanData, the reverse of most methods, so
        // the unwrapping runs after the thread switch.
        return api.shareCode(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<UserInfo> getSimpleUser(String erbanNo) {
        // Looks up a user by the erbanNo value instead of the numeric uid used elsewhere.
        return api.apiGetSimpleUser(erbanNo).compose(RxHelper.handleCommon());
    }

    @Override
    public UserInfo.Location getUserExpand() {
        // Null both when no profile is loaded and when the loaded profile has no expand data.
        if(currentUserInfo != null){
            return currentUserInfo.getUserExpand();
        }
        return null;
    }

    @Override
    public Single<UserInfo> getUserInfo(long uid) {
        // Routing by uid. For example, uid 0 or -5 gives an error, the current uid goes through
        // the cache-first getCurrentUserInfo, and any other uid always goes to the network.
        if (uid <= 0) {
            return Single.error(new Exception("uid不合法"));
        } else if (AuthModel.get().getCurrentUid() == uid) {
            return getCurrentUserInfo();
        } else {
            return getUserInfoFromServer(uid);
        }
    }

    @Override
    public Single<UserDetailInfo> getUserInfoDetail(long uid) {
        // The reply is the bean itself, not a ServiceResult wrapper, so a null body is the only
        // case treated as an error.
        return api.getUserInfoDetail(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<UserDetailInfo, SingleSource<UserDetailInfo>>() {
                    @Override
                    public SingleSource<UserDetailInfo> apply(UserDetailInfo userDetailInfo) throws Exception {
                        if (userDetailInfo == null) {
                            return Single.error(new Exception("服务器返回的userInfo字段为空"));
                        } else {
                            return Single.just(userDetailInfo);
                        }
                    }
                });
    }

    @Override
    public Single<UserInfo> getUserInfoFromServer(long uid) {
        // For the current user, this forces a full refresh so that the field, the cache and
        // LoginUserInfoUpdateEvent stay consistent with what is returned.
        if (uid == AuthModel.get().getCurrentUid()) {
            return updateCurrentUserInfo();
        } else if (uid == AuthModel.get().getCurrentUid()) {
            return getCurrentUserInfo();
        }

        // For other users: fetch the profile, complete its noble fields and store it. The success
        // flag is not checked; only a null data field fails.
        return api.requestUserInfo(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<ServiceResult<UserInfo>, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(ServiceResult<UserInfo> result) throws Exception {
                        UserInfo userInfo = result.getData();
                        if (userInfo == null) {
                            return Single.error(new Exception("服务器返回的userInfo字段为空"));
                        } else {
                            userInfo = NobleUtil.setCompletedNobleInfo(userInfo);
                            // The cache holds at most 50 profiles keyed by uid and evicts the
                            // least recently used one; onLogout empties it.
                            cache.put(userInfo.getUid(), userInfo);
                            return Single.just(userInfo);
                        }
                    }
                });
    }

    @Override
    public Single<List<VisitorInfo>> getVisitorUserList(int pageNum, int pageSize) {
        return api.getVisitorUserList(pageNum, pageSize)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public boolean isMyseft(long uid) {
        // Compares as strings so that the long and String overloads agree. For example,
        // isMyseft(0) is true when AuthModel reports a current uid of 0.
        return isMyseft(String.valueOf(uid));
    }

    @Override
    public Single<List<UserInfo>> loadUserInfoByUids(List<String> uids) {
        // The uids are joined with commas, e.g. ["12", "34"] becomes "12,34" in the uids query.
        String userUids = TextUtils.join(",", uids);
        return api.getUserInfoListUrl(userUids)
                .flatMap(new Function<UserListResult, SingleSource<List<UserInfo>>>() {
                    @Override
                    public SingleSource<List<UserInfo>> apply(UserListResult result) throws Exception {
                        // An empty or null user list is turned into an error rather than an empty
                        // result, so callers see "no users" in onError.
                        if (result.isSuccess()) {
                            if (!CollectionUtils.isEmpty(result.getData())) {
                                return Single.just(result.getData());
                            } else {
                                return Single.error(new Throwable("没有找到用户信息"));
                            }
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Runs on the main thread. The uid is read from AuthModel when the event arrives, not from the
     * event object.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        onLogin(AuthModel.get().getCurrentUid());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event){
        onLogout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCharmLevelUpEvent(CharmLevelUpEvent event){
        // A level change alters profile fields, so the profile is reloaded. The result is
        // discarded here; listeners learn of it through LoginUserInfoUpdateEvent on success.
        updateCurrentUserInfo().subscribe();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserLevelUpEvent(LevelUpEvent event){
        // Same refresh as for charm level-ups.
        updateCurrentUserInfo().subscribe();
    }


    @Override
    public void onlyUpdateLoginUserInfoCache() {
        // Silent refresh: it updates the field and the cache but skips the nick/avatar gate and
        // posts no LoginUserInfoUpdateEvent, so listeners are not told of the change.
        long uid = AuthModel.get().getCurrentUid();
        api.requestUserInfo(String.valueOf(uid))
                .compose(RxHelper.handleCommon())
                .subscribe(result -> {
                    UserInfo userInfo = NobleUtil.setCompletedNobleInfo(result);
                    currentUserInfo = userInfo;
                    cache.put(uid, userInfo);
                });
    }

    @Override
    public Single<String> openOrClosePatriarchMode(String password, int status) {
        // The current uid is sent together with the password and the target status.
        long pid = AuthModel.get().getCurrentUid();
        return api.openOrClosePatriarchMode(pid, password, status)
                .compose(RxHelper.singleMainResult(true));
    }

    @Override
    public Single<UserInfo> requestAddPhoto(String photoStr) {
        // Two stages. First the upload reply is checked: a null or unsuccessful reply becomes an
        // error with the server message, or an empty message when the reply is null. Then the
        // profile is refreshed, so the emitted UserInfo is the reloaded profile rather than the
        // upload reply.
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        return api.addPhoto(ticket, photoStr, String.valueOf(uid))
                .flatMap(new Function<ServiceResult, SingleSource<ServiceResult>>() {
                    @Override
                    public SingleSource<ServiceResult> apply(ServiceResult result) throws Exception {
                        if (result == null || !result.isSuccess()) {
                            String errorMsg = result == null ? "" : result.getMessage();
                            return Single.error(new Throwable(errorMsg));
                        }
                        return Single.just(result);
                    }
                })
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<ServiceResult, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(ServiceResult result) throws Exception {
                        return updateCurrentUserInfo();
                    }
                });
    }

    @Override
    public void requestCompleteUserInfo(UserInfo userInfo, String shareChannel, String shareUid, String roomUid) {
        // Fire-and-forget variant with no invite code. Its outcome reaches callers only through
        // the events that the five-argument overload posts.
        requestCompleteUserInfo(userInfo, shareChannel, shareUid, roomUid, null)
                .subscribe();
    }

    @Override
    public Single<UserInfo> requestDeletePhoto(long pid) {
        String ticket = AuthModel.get().getTicket();
        long uid = AuthModel.get().getCurrentUid();
        // Same check-then-refresh chain as requestAddPhoto, with the photo id sent as a string.
        return api.deletePhoto(ticket, String.valueOf(uid), String.valueOf(pid))
                .flatMap(new Function<ServiceResult, SingleSource<ServiceResult>>() {
                    @Override
                    public SingleSource<ServiceResult> apply(ServiceResult result) throws Exception {
                        if (result == null || !result.isSuccess()) {
                            String errorMsg = result == null ? "" : result.getMessage();
                            return Single.error(new Throwable(errorMsg));
                        }
                        return Single.just(result);
                    }
                })
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<ServiceResult, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(ServiceResult result) throws Exception {
                        return updateCurrentUserInfo();
                    }
                });
    }

    /**
     * 修改用户信息
     */
    @Override
    public Single<UserInfo> requestUpdateUserInfo(@NonNull UserInfo userInfo) {
        if (StringUtils.isEmpty(String.valueOf(userInfo.getUid()))) {
            return Single.error(new Throwable("empty uid"));
        }
        String ticket = AuthModel.get().getTicket();
        // Blank values become null so that Retrofit leaves those fields out of the form body.
        String birth = !StringUtils.isEmpty(userInfo.getBirthStr()) ? String.valueOf(userInfo.getBirthStr()) : null;
        String nick = !StringUtils.isEmpty(userInfo.getNick()) ? userInfo.getNick() : null;
        String signture = !StringUtils.isEmpty(userInfo.getSignture()) ? userInfo.getSignture() : null;
        String userVoice = !StringUtils.isEmpty(userInfo.getUserVoice()) ? userInfo.getUserVoice() : null;
        // voiceDura and gender are sent only when positive. For example, gender 0 is omitted and
        // gender 2 is sent as "2".
        String voiceDura = userInfo.getVoiceDura() > 0 ? String.valueOf(userInfo.getVoiceDura()) : null;
        String avatar = !StringUtils.isEmpty(userInfo.getAvatar()) ? userInfo.getAvatar() : null;
        String region = !StringUtils.isEmpty(userInfo.getRegion()) ? userInfo.getRegion() : null;
        // userDesc is passed as it is: an empty string is sent as an empty field instead of being
        // dropped, while null is still omitted.
        String userDesc = userInfo.getUserDesc();
        String gender = userInfo.getGender() > 0 ? String.valueOf(userInfo.getGender()) : null;
        // The share, room, shareCode and invite slots are null, so this call sends only profile
        // fields. The server's UserInfo reply is discarded in favour of a full refresh.
        return api.updateUserInfo(ticket, String.valueOf(userInfo.getUid()), birth, nick, avatar, gender, null, null,
                null, signture, userVoice, voiceDura, region, userDesc, null, null)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<UserInfo, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(UserInfo userInfo) throws Exception {
                        return updateCurrentUserInfo();
                    }
                });
    }

    @Override
    public Single<List<GiftWallInfo>> requestUserGiftWall(long uid, int giftType, int orderType) {
        // The int orderType is sent as its decimal string.
        return api.giftWall(String.valueOf(uid), giftType, String.valueOf(orderType))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> resetPayPwd(String oldPasswd, String newPasswd) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Both passwords are transformed by CryptoUtils.encrypt before being sent. The reply data
        // is ignored, and success maps to a fixed message string.
        String oldPass = CryptoUtils.encrypt(oldPasswd);
        String newPass = CryptoUtils.encrypt(newPasswd);
        String ticket = AuthModel.get().getTicket();
        return api.resetPayPwd(uid, oldPass, newPass, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just("重置成功");
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<UserInfo> searchUserInfo(String key, int pageSize, int pageNo) {
        // Page size and page number are sent as decimal strings; the unwrapped UserResult data is
        // what callers receive.
        return api.searchUserInfo(key, String.valueOf(pageSize), String.valueOf(pageNo))
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<String> setPayPwd(String newPasswd, String code) {
        String uid = String.valueOf(AuthModel.get().getCurrentUid());
        // Only the new password is encrypted; the code is sent unchanged.
        String newPass = CryptoUtils.encrypt(newPasswd);
        String ticket = AuthModel.get().getTicket();
        return api.setPayPwd(uid, newPass, ticket, code)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return Single.just("设置成功");
                        } else {
                            return Single.error(new Throwable(result.getMessage()));
                        }
                    }
                }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<UserInfo> updateCurrentUserInfo() {
        // Central refresh for the logged-in user. It fails fast when the uid is 0, before any
        // request is made.
        long uid = AuthModel.get().getCurrentUid();
        if (uid == 0) {
            return Single.error(new Throwable("没有当前登录的uid"));
        }
        return api.requestUserInfo(String.valueOf(uid))
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<ServiceResult<UserInfo>, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(ServiceResult<UserInfo> result) throws Exception {
                        // The success flag is not consulted here; a null data field is the only
                        // reply treated as an error.
                        UserInfo userInfo = result.getData();
                        if (userInfo == null) {
                            return Single.error(new Exception("服务器返回的userInfo字段为空"));
                        }  else if (TextUtils.isEmpty(userInfo.getNick()) ||
                                TextUtils.isEmpty(userInfo.getAvatar())) {
                            // A profile still missing nick or avatar posts NeedCompleteInfoEvent
                            // and fails, leaving the previous currentUserInfo and cache entry in
                            // place.
                            EventBus.getDefault().post(new NeedCompleteInfoEvent());
                            return Single.error(new Throwable("need nick and avatar"));
                        } else {
                            // Noble fields are completed first, so the field and the cache hold
                            // the same object.
                            userInfo = NobleUtil.setCompletedNobleInfo(userInfo);
                            currentUserInfo = userInfo;
                            cache.put(uid, userInfo);
                            return Single.just(userInfo);
                        }
                    }
                })
                .doOnSuccess(new Consumer<UserInfo>() {
                    @Override
                    public void accept(UserInfo userInfo) throws Exception {
                        // Posted after the flatMap has stored the profile, so listeners that call
                        // getCacheLoginUserInfo see the new value.
                        EventBus.getDefault().post(new LoginUserInfoUpdateEvent());
                    }
                });
    }

    @Override
    public Single<String> useOrDelete(long liveId, int status) {
        return api.useOrDeleteTag(liveId, status).compose(RxHelper.singleMainResult(true));
    }

    @Override
    public Single<String> verifyPaymentPassword(String passwd) {
        long uid = AuthModel.get().getCurrentUid();
        // The password is sent as given. No scheduler transformer is composed here, so threading
        // is up to the caller.
        return api.verifyPaymentPassword(uid, passwd)
                .compose(RxHelper.handleStringData());
    }

    @Override
    public Single<String> visitUserDetail(long targetUid) {
        // Records a visit to the target user's detail page; the reply string is unwrapped by
        // handleStringData.
        return api.visitUserDetail(targetUid)
                .compose(RxHelper.handleStringData())
                .compose(RxHelper.handleSchedulers());
    }

    //==================================================接口具现化 ends==========================================================================//

    /**
     * 删除在房间列表
     */
    @Override
    public Single<ServiceResult> deleteInRoomRecord(@Nullable String roomUid) {
        // A null roomUid is left out of the query; otherwise only that room's record is named.
        return api.deleteInRoomRecord(AuthModel.get().getCurrentUid(), roomUid)
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public boolean isMyseft(String uid) {
        // Objects.equals returns false for a null uid instead of throwing.
        return Objects.equals(String.valueOf(AuthModel.get().getCurrentUid()), uid);
    }

    /**
     * 补充用户信息接口 包括：生日，昵称，头像，性别，shareChannel，shareUid，roomUid，inviteCode
     */
    @Override
    public Single<UserInfo> requestCompleteUserInfo(UserInfo userInfo, String shareChannel, String shareUid, String roomUid, String inviteCode) {
        if (StringUtils.isEmpty(String.valueOf(userInfo.getUid()))) {
            return Single.error(new Throwable("用户uid为空"));
        }
        String ticket = AuthModel.get().getTicket();
        // As in requestUpdateUserInfo, blank profile values become null so Retrofit omits them.
        String birth = !StringUtils.isEmpty(userInfo.getBirthStr()) ? String.valueOf(userInfo.getBirthStr()) : null;
        String nick = !StringUtils.isEmpty(userInfo.getNick()) ? userInfo.getNick() : null;
        String avatar = !StringUtils.isEmpty(userInfo.getAvatar()) ? userInfo.getAvatar() : null;
        String gender = userInfo.getGender() > 0 ? String.valueOf(userInfo.getGender()) : null;
        // Empty share values are mapped to null and therefore omitted from the form.
        String channel = StringUtils.isEmpty(shareChannel) ? null : shareChannel;
        String shareId = StringUtils.isEmpty(shareUid) ? null : shareUid;
        // roomUid is kept only when every character is a digit. For example, "10086" is sent and
        // "abc12" is dropped. The isEmpty check runs first, which matters because the pattern
        // "[0-9]*" also matches "".
        String roomId = StringUtils.isEmpty(roomUid) ? null : (isNumeric(roomUid) ? roomUid : null);
        String invite = TextUtils.isEmpty(inviteCode) ? null : inviteCode;
        // Only the fields used to complete the profile are sent; the signature, voice, region,
        // description and shareCode slots are null.
        return api.updateUserInfo(ticket, String.valueOf(userInfo.getUid()), birth, nick, avatar, gender, channel, shareId,
                roomId, null, null, null, null, null, null, invite)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<UserInfo, SingleSource<UserInfo>>() {
                    @Override
                    public SingleSource<UserInfo> apply(UserInfo userInfo) throws Exception {
                        // The refresh itself fails if nick or avatar are still empty, and that
                        // failure reaches the doOnError below.
                        return updateCurrentUserInfo();
                    }
                })
                .doOnSuccess(userInfo2 -> {
                    // CurrentUserInfoCompleteEvent is posted on every success. After it comes
                    // either the bind-phone prompt or LoadLoginUserInfoEvent, using the same
                    // getDefUser/isBindPhone test as onLogin. Unlike onLogin, currentUserInfo has
                    // already been stored by the refresh even when the phone is unbound.
                    EventBus.getDefault().post(new CurrentUserInfoCompleteEvent());
                    // 未绑定手机号时，弹出填写手机号界面
                    if (userInfo2.getDefUser() != 4
                            && !userInfo2.isBindPhone()) {
                        EventBus.getDefault().post(new NeedBindPhoneEvent());
                    } else {
                        EventBus.getDefault().post(new LoadLoginUserInfoEvent());
                    }
                })
                .doOnError(throwable -> {
                    // Any failure in the chain, whether the update request, the refresh or its
                    // nick/avatar gate, posts the fail event carrying the Throwable's message.
                    EventBus.getDefault().post(new CurrentUserInfoCompleteFailEvent(throwable.getMessage()));
                });
    }

    /**
     * The pattern is compiled on each call. It accepts only the ASCII digits 0-9, and it also
     * accepts the empty string.
     */
    private boolean isNumeric(String uid) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(uid).matches();
    }

}
