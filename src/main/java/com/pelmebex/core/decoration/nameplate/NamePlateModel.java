package com.pelmebex.core.decoration.nameplate;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.nameplate.bean.NamePlateInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.d.a.a_2;

import io.reactivex.c0.h;
import io.reactivex.v;
import io.reactivex.z;

import retrofit2.x.o;
import retrofit2.x.t;

public class NamePlateModel extends BaseModel {

    private Api api;

    /**
     * Double-checked locking; the volatile field stops another thread from seeing a half-built
     * instance.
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
        // The Retrofit proxy is built once per singleton, so every call shares it.
        api = a_2.b(Api.class);
    }

    /**
     * Only the first page of up to 1000 entries is fetched; anything beyond that is silently left
     * out.
     */
    public v<NamePlateInfo> getNamePlateList(long uid){
        return api.getNamePlateList(String.valueOf(uid),"1","1000")
                .e(RxHelper.handleBeanData())
                .e(RxHelper.handleSchedulers());
    }

    /**
     * The uid and ticket are read when this is called, not when subscribed, so a later login
     * change is not seen.
     */
    public v<String> useMyNamePlate(String userNameplateId, String word) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.useMyNamePlate(String.valueOf(uid), userNameplateId, word, ticket)
                .q(new h<ServiceResult<String>, z<String>>() {
                    @Override
                    public z<String> apply(ServiceResult<String> response) throws Exception {
                        // A failed ServiceResult becomes an error carrying the server message, so
                        // subscribers only see success as the fixed text.
                        if (response.isSuccess()) {
                            return v.r("使用成功");
                        } else {
                            return v.n(new Throwable(response.getMessage()));
                        }
                    }
                })
                .m(o -> {
                    // The room role is refreshed only on success and only while in a room, since
                    // the plate shown there depends on it.
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                        IMNetEaseManager.get().updateMyRoomRole();
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    private interface Api {
        @o("nameplate/userNameplateList")
        v<ServiceResult<NamePlateInfo>> getNamePlateList(@t("uid") String uid, @t("page") String page, @t("pageSize") String pageSize);

        @o("nameplate/useNameplate")
        v<ServiceResult<String>> useMyNamePlate(@t("uid") String uid, @t("userNameplateId") String userNameplateId, @t("word") String word, @t("ticket") String ticket);
    }

}
