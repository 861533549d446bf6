/*
 * Implements the settings operations with a Retrofit service and, for system messages, the NetEase
 * IM FriendService. Most calls read the current uid from AuthModel and pass replies through
 * RxHelper transformers, while the show methods return the raw results. Turning system messages on
 * or off first fetches the two system account ids. It then sets IM notification for both ids and
 * only after that posts the server switch.
 */
package com.pelmebex.core.settings;

import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.settings.bean.SysAccount;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.friend.FriendService;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class SettingsModel implements ISettingsModel {

    private static SettingsModel instance;

    /**
     * Built when the singleton is constructed, so all calls share one Retrofit proxy.
     */
    private final Api api = ApiFactory.create(Api.class);

    private SettingsModel() {
    }

    /**
     * Double-checked locking: the inner check stops two threads that both passed the outer check
     * from each creating an instance.
     */
    public static ISettingsModel get() {
        if (instance == null) {
            synchronized (SettingsModel.class) {
                if (instance == null) {
                    instance = new SettingsModel();
                }
            }
        }

        return instance;
    }


    /**
     * Wraps the callback-based IM call in a Single that emits the requested flag on success and
     * errors with the failure code or exception, subscribing on the Android main thread.
     */
    private Single<Boolean> setNotifyAccount(String account, boolean notify) {
        return Single.<Boolean>create(emitter ->
                NIMClient.getService(FriendService.class)
                        .setMessageNotify(account, notify)
                        .setCallback(new RequestCallback<Void>() {

                            @Override
                            public void onSuccess(Void param) {
                                emitter.onSuccess(notify);
                            }

                            @Override
                            public void onFailed(int code) {
                                emitter.onError(new Throwable("设置不提醒用户出错，code=" + code));
                            }

                            @Override
                            public void onException(Throwable exception) {
                                emitter.onError(exception);
                            }
                        })).subscribeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<SysAccount> getSysAccount() {
        // handleCommon turns the ServiceResult into its SysAccount payload, as the change in type
        // shows.
        return api.apiSysAccount().compose(RxHelper.handleCommon());
    }

    @Override
    public Single<UserInfo.Location> getSysMsgNotify() {
        // The reply is read as UserInfo.Location, which by the interface holds the switch and
        // privacy state.
        return api.getSysMsgNotify(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<String> interactiveMsgNotify(boolean isOpen) {
        // handleIgnoreData drops the JsonElement payload and yields a String, so callers see only
        // success or error.
        return api.interactiveMsgNotify(AuthModel.get().getCurrentUid(), isOpen)
                .compose(RxHelper.handleIgnoreData());
    }

    /**
     * 设置或取消单身广播开关
     *
     * @param msgNotify 单身广播提醒开关
     */
    @Override
    public Single<String> setAttentionMsgNotify(boolean msgNotify) {
        return api.apiAttentionMsgNotify(AuthModel.get().getCurrentUid(), msgNotify)
                .compose(RxHelper.handleIgnoreData());
    }

    /**
     * 设置或取消系统消息开关
     *
     * @param sysMsgNotify 系统消息提醒开关
     */
    @Override
    public Single<String> setSysMsgNotify(boolean sysMsgNotify) {
        // Order matters: IM notification for both system accounts is set before the server call.
        // If either IM call fails, zip errors and the server switch is never posted. For example,
        // turning it off with ids A and B mutes A and B in IM, then posts sysMsgNotify=false.
        return this.getSysAccount().flatMap(account ->
                Single.zip(setNotifyAccount(account.getSecretaryUid(), sysMsgNotify),
                        setNotifyAccount(account.getSystemMessageUid(), sysMsgNotify),
                        (a, b) -> "")
        ).flatMap(o -> api.apiSysMsgNotify(AuthModel.get().getCurrentUid(), sysMsgNotify)
                .compose(RxHelper.handleIgnoreData()));
    }

    @Override
    public Single<ServiceResult<String>> showAge(long uid, boolean enabled) {
        // No transformer is applied, so a failure code inside ServiceResult still arrives as a
        // successful emission.
        return api.showAge(uid, enabled);
    }

    @Override
    public Single<ServiceResult<String>> showLocation(long uid, boolean enabled) {
        return api.showLocation(uid, enabled);
    }

    @Override
    public Single<ServiceResult<String>> showMatchChat(long uid, boolean enabled) {
        return api.showMatchChat(uid, enabled);
    }

    /**
     * Paths with a leading slash resolve from the host root, and the others resolve relative to
     * the base URL path.
     */
    private interface Api {

        @GET("client/prop")
        Single<ServiceResult<SysAccount>> apiSysAccount();

        @GET("/user/msgNotify")
        Single<ServiceResult<UserInfo.Location>> getSysMsgNotify(@Query("uid") long uid);

        @POST("user/interactiveMsgNotify")
        Single<ServiceResult<JsonElement>> interactiveMsgNotify(@Query("uid") long uid, @Query("interactiveMsgNotify") boolean isOpen);

        /**
         * Form-encoded, so uid and msgNotify go in the request body rather than the query string.
         */
        @FormUrlEncoded
        @POST("/user/singleBroadcastMsgNotify")
        Single<ServiceResult<JsonElement>> apiAttentionMsgNotify(@Field("uid") long uid, @Field("msgNotify") boolean msgNotify);

        @POST("/user/sysMsgNotify")
        Single<ServiceResult<JsonElement>> apiSysMsgNotify(@Query("uid") long uid, @Query("sysMsgNotify") boolean sysMsgNotify);

        @POST("user/showAge")
        Single<ServiceResult<String>> showAge(@Query("uid") long uid, @Query("showAge") boolean showAge);

        @FormUrlEncoded
        @POST("user/address/show")
        Single<ServiceResult<String>> showLocation(@Field("uid") long uid, @Field("showLocation") boolean showLocation);

        @POST("user/matchChat")
        Single<ServiceResult<String>> showMatchChat(@Query("uid") long uid, @Query("matchChat") boolean matchChat);
    }
}
