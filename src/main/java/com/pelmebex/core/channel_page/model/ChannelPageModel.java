/*
 * Singleton over a Retrofit API for channel landing pages, ad activation reports and new-user
 * greeting checks. The constructor creates the Api proxy once through RetrofitFactory. Each public
 * method turns one endpoint call into either a returned Single or a fire-and-forget request.
 * getChannelPage filters the raw ServiceResult itself. The invite and greeting checks instead pass
 * through RxHelper.handleBeanData and then handleSchAndExce.
 */
package com.pelmebex.core.channel_page.model;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.channel_page.bean.ChannelPageInfo;
import com.pelmebex.core.channel_page.bean.HelloMessageInfo;
import com.pelmebex.core.channel_page.bean.NewUserHelloInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.user.bean.InviteUserInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.retrofit.RetrofitFactory;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class ChannelPageModel extends BaseModel implements IChannelPageModel {

    /**
     * 有效渠道引导页标识
     */
    public static final String KEY_FLAG_VALID_CHANNEL_PAGE = "flag_valid_channel_page";

    /**
     * Created once in the constructor; every request in this class goes through this proxy.
     */
    private final Api api;


    public static ChannelPageModel get() {
        return Helper.INSTANCE;
    }

    private ChannelPageModel() {
        api = RetrofitFactory.create(Api.class);
    }

    @Override
    public Single<ChannelPageInfo> getChannelPage() {
        return api.apiGetChannelPage()
                .flatMap(result -> {
                    // A page counts as found only when the call succeeded, data is non-null and
                    // routeType is nonzero. For example, a successful response with routeType 0
                    // still becomes an error, so callers get the same error path for no page and
                    // for a failed call.
                    if (result.isSuccess() && result.getData() != null && result.getData().getRouteType() != 0) {
                        return Single.just(result.getData());
                    } else {
                        return Single.error(new Throwable("empty channelpageinfo or connect failed"));
                    }
                });
    }

    @Override
    public void checkAd() {
        BasicConfig basicConfig = BasicConfig.INSTANCE;
        // The two channel flags are checked independently: a build with both set sends both
        // reports, and a build with neither sends nothing.
        if (basicConfig.isKwaiChannel()) {
            checkKwaiAd("1");
        }
        if (basicConfig.isByteDanceChannel()) {
            checkByteDanceAd("0");
        }
    }

    @Override
    public void checkKwaiAd(String eventType) {
        // The try catches only exceptions thrown while building and subscribing, such as from
        // getIpAddress; errors from the request itself arrive asynchronously, outside this try.
        try {
            // The user agent comes from the JVM system property http.agent, which is null when
            // that property is unset.
            api.checkKwaiAd(eventType, NetworkUtils.getIpAddress(BasicConfig.INSTANCE.getAppContext()), System.getProperty("http.agent"))
                    .compose(RxHelper.handleSchedulers())
                    .subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void checkByteDanceAd(String eventType) {
        try {
            // Same pattern as the method above, posting the same three form fields to the other ad
            // endpoint.
            api.checkByteDanceAd(eventType, NetworkUtils.getIpAddress(BasicConfig.INSTANCE.getAppContext()), System.getProperty("http.agent"))
                    .compose(RxHelper.handleSchedulers())
                    .subscribe();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Single<InviteUserInfo> checkInviteUserInRoom(String inviteCode) {
        return api.checkInviteUserInRoom(inviteCode)
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<NewUserHelloInfo> checkNewUserInRoom() {
        return api.checkNewUserInRoom()
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchAndExce());
    }

    @Override
    public Single<HelloMessageInfo> checkHelloMessage() {
        // The room uid is read from AvRoomDataManager at call time and sent as the roomUid query.
        return api.checkHelloMessage(AvRoomDataManager.get().getRoomUid())
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchAndExce());
    }

    private static final class Helper {

        public static final ChannelPageModel INSTANCE = new ChannelPageModel();
    }


    /**
     * Retrofit endpoints; each wraps the server's ServiceResult envelope in a Single.
     */
    private interface Api {

        @GET("/channel/distribute/get")
        Single<ServiceResult<ChannelPageInfo>> apiGetChannelPage();

        @FormUrlEncoded
        @POST("/kuaishouAd/activeTrack")
        Single<ServiceResult<ChannelPageInfo>> checkKwaiAd(@Field("evenType") String eventType, @Field("ip") String ip, @Field("ua") String ua);

        @FormUrlEncoded
        @POST("/juliang/ad/activeTrack")
        Single<ServiceResult<ChannelPageInfo>> checkByteDanceAd(@Field("evenType") String eventType, @Field("ip") String ip, @Field("ua") String ua);

        @GET("/user/v2/checkInviteUserInRoom")
        Single<ServiceResult<InviteUserInfo>> checkInviteUserInRoom(@Query("inviteCode") String inviteCode);

        @GET("/newUserStart/indexSayHello")
        Single<ServiceResult<NewUserHelloInfo>> checkNewUserInRoom();

        @GET("/newUserStart/roomSayHello")
        Single<ServiceResult<HelloMessageInfo>> checkHelloMessage(@Query("roomUid") Long roomUid);

    }
}
