/*
 * Wraps two nameplate endpoints behind a lazily created singleton: one lists a user's nameplates,
 * the other sets the current user's active nameplate and its word. Both return Singles composed
 * with RxHelper.handleSchedulers, and the list call also unwraps the service envelope with
 * handleBeanData. After a successful switch, the user's room role is refreshed if a room is open.
 */
package com.pelmebex.core.decoration.nameplate;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.nameplate.bean.NamePlateInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class NamePlateModel extends BaseModel {

    private Api api;

    /**
     * Double-checked locking: the volatile field at the declaration below lets the unlocked first
     * check see a fully built instance, and the second check inside the lock stops two threads
     * from each constructing one.
     */
    public static NamePlateModel get() {
        if (model == null) {
            synchronized (NamePlateModel.class) {
                if (model == null) {
                    model = new NamePlateModel();
                }
            }
        }
        return model;
    }

    private static volatile NamePlateModel model;

    private NamePlateModel() {
        api = RxNet.create(Api.class);
    }

    /**
     * Asks only for page 1 with page size 1000, so a single call has to carry the whole list.
     */
    public Single<NamePlateInfo> getNamePlateList(long uid){
        return api.getNamePlateList(String.valueOf(uid),"1","1000")
                .compose(RxHelper.handleBeanData())
                .compose(RxHelper.handleSchedulers());
    }

    public Single<String> useMyNamePlate(String userNameplateId, String word) {
        // The uid and ticket are read when this method is called, not when the returned Single is
        // subscribed.
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.useMyNamePlate(String.valueOf(uid), userNameplateId, word, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override
                    public SingleSource<String> apply(ServiceResult<String> response) throws Exception {
                        // A non-success envelope becomes an error carrying the server message, so
                        // callers get it in onError instead of as a success value.
                        if (response.isSuccess()) {
                            return Single.just("使用成功");
                        } else {
                            return Single.error(new Throwable(response.getMessage()));
                        }
                    }
                })
                .doOnSuccess(o -> {
                    // The role refresh is skipped when no room info is held.
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                        IMNetEaseManager.get().updateMyRoomRole();
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    private interface Api {
        @POST("nameplate/userNameplateList")
        Single<ServiceResult<NamePlateInfo>> getNamePlateList(@Query("uid") String uid, @Query("page") String page, @Query("pageSize") String pageSize);

        @POST("nameplate/useNameplate")
        Single<ServiceResult<String>> useMyNamePlate(@Query("uid") String uid, @Query("userNameplateId") String userNameplateId, @Query("word") String word, @Query("ticket") String ticket);
    }

}
