/*
 * Fetches and clears a room's dragon-ball bar through two Retrofit POST endpoints. Each request
 * sends the current user's uid and the current room's id as query parameters. Callers reach the
 * one shared instance through get() and receive RxJava Singles.
 */
package com.pelmebex.core.room.dragonball;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.DragonBarInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class DragonBallModel extends BaseModel implements IDragonBallModel {
    /**
     * One Retrofit proxy is created per instance, so with the single instance every call shares
     * it.
     */
    private Api api = RxNet.create(Api.class);

    private DragonBallModel() {

    }

    public static IDragonBallModel get() {
        // The instance is built when DragonBallModelHelper is first loaded, which the JVM does
        // once and thread-safely.
        return DragonBallModelHelper.instance;
    }

    @Override
    public Single<String> clearDragonBar() {
        // This reads mCurrentRoomInfo directly, so a room must be set first; a null room info
        // throws before any request is made.
        return api.clearDragonBar(String.valueOf
                (AuthModel.get().getCurrentUid()), String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId())).flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult<String> bannerInfoServiceResult) throws Exception {
                // A failed result becomes an error carrying the server's message, so subscribers
                // get onError instead of the fixed success text.
                if (bannerInfoServiceResult.isSuccess()) {
                    return Single.just("清除桌球成功。");
                } else {
                    return Single.error(new Throwable(bannerInfoServiceResult.getMessage()));
                }
            }
        }).compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<DragonBarInfo> getDragonBar() {
        return api.getDragonBar(String.valueOf
                (AuthModel.get().getCurrentUid()), String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()))
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData());
    }

    private interface Api {
        @POST("dragonBall/gen")
        Single<ServiceResult<DragonBarInfo>> getDragonBar(@Query("uid") String uid, @Query("roomUid") String roomUid);

        @POST("dragonBall/clear")
        Single<ServiceResult<String>> clearDragonBar(@Query("uid") String uid, @Query("roomUid") String roomUid);
    }

    private static class DragonBallModelHelper {
        private static DragonBallModel instance = new DragonBallModel();
    }
}
