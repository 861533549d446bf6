/*
 * Fetches the home screen data, which includes tabs, banners, play-page rooms and a room shortcut
 * recommendation. Each method calls one GET endpoint and then chains RxHelper transforms to unwrap
 * the ServiceResult and apply schedulers. The current uid and ticket are read from AuthModel on
 * every call. get() returns an instance held by a nested holder class.
 */
package com.pelmebex.core.home.model;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.home.bean.HomeRoomInfo;
import com.pelmebex.core.home.bean.HomeTabMapInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class GameHomeModel extends BaseModel {

    private final Api api;

    /**
     * The holder class is initialized, and INSTANCE built, only on the first call to get(), and
     * the JVM runs that initialization once.
     */
    private static final class Helper {
        public static final GameHomeModel INSTANCE = new GameHomeModel();
    }

    public static GameHomeModel get() {
        return Helper.INSTANCE;
    }

    public GameHomeModel() {
        api = ApiFactory.create(Api.class);
    }

    public Single<List<HomeTabMapInfo>> getHomeTabHome() {
        // Passing null as tabId makes Retrofit omit that parameter; the types value "0,2" is a
        // fixed string shared with the banner and shortcut calls.
        return api.apiHomeTabHome(null, String.valueOf(AuthModel.get().getCurrentUid()), "0,2", AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    public Single<List<BannerInfo>> getHomeBanner(String versionName) {
        // The versionName argument is sent as the "type" query parameter.
        return api.apiHomeBanner(versionName, String.valueOf(AuthModel.get().getCurrentUid()),"0,2", AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    public Single<List<HomeRoomInfo>> getHomePlayV2() {
        return api.apiHomePlayV2().compose(RxHelper.handleBeanData()).compose(RxHelper.handleSchedulers());
    }

    public Single<String> getRoomShortcut() {
        // This uses handleStringData instead of handleBeanData because the endpoint's data is a
        // String.
        return api.apiRoomShortcut(String.valueOf(AuthModel.get().getCurrentUid()), "0,2", AuthModel.get().getTicket())
                .compose(RxHelper.handleStringData()).compose(RxHelper.handleSchedulers());
    }

    private interface Api {


        /**
         * 获取首页Banner数据
         */
        @GET("/home/banner")
        Single<ServiceResult<List<BannerInfo>>> apiHomeBanner(@Query("type") String type
                , @Query("uid") String uid
                , @Query("types") String types
                , @Query("ticket") String ticket);

        /**
         * 获取首页Tab数据
         */
        @GET("/home/tab/homeV2")
        Single<ServiceResult<List<HomeTabMapInfo>>> apiHomeTabHome(@Query("tabId") String tabId
                , @Query("uid") String uid
                , @Query("types") String types
                , @Query("ticket") String ticket);

        /**
         * 获取玩乐页数据
         **/
        @GET("/home/playV2")
        Single<ServiceResult<List<HomeRoomInfo>>> apiHomePlayV2();


        /**
         * 获取房间快捷入口推荐
         **/
        @GET("/room/shortcut/recommend")
        Single<ServiceResult<String>> apiRoomShortcut(@Query("uid") String uid
                , @Query("types") String types
                , @Query("ticket") String ticket);
    }
}
