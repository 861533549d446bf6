package com.pelmebex.core.decoration.backgroud;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.backgroud.bean.BgInfo;
import com.pelmebex.core.decoration.headwear.throwable.HeadwearPulledOffShelvesException;
import com.pelmebex.core.utils.net.BalanceNotEnoughExeption;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.d.a.a_2;

import io.reactivex.c0.h;
import io.reactivex.v;
import io.reactivex.z;

import java.util.List;

import retrofit2.x.f_2;
import retrofit2.x.o;
import retrofit2.x.t;

public class BackgroundModel extends BaseModel implements IBackgroundModel {

    private static final String TAG = "BackgroundModel";
    /**
     * volatile so that the double-checked lock in get publishes a fully built instance.
     */
    private static volatile IBackgroundModel model;
    private Api api = a_2.b(Api.class);

    private BackgroundModel() {
    }

    public static IBackgroundModel get() {
        if (null == model) {
            synchronized (BackgroundModel.class) {
                if (null == model) {
                    model = new BackgroundModel();
                }
            }
        }
        return model;
    }

    @Override
    public v<ServiceResult<List<BgInfo>>> getBgList(String page, String pageNum, String typeId) {
        return api.getBgList(page, pageNum, typeId).e(RxHelper.handleSchedulers());
    }

    @Override
    public v<ServiceResult<List<BgInfo>>> getBgListCanUse(String typeId) {
        return api.getBgListCanUse(typeId)
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public v<ServiceResult<List<BgInfo>>> getBgListByUser(String typeId) {
        return api.getBgListByUser(typeId)
                .e(RxHelper.handleSchedulers());
    }

    /**
     * Reads the uid and ticket when the call is built. Code 31005 maps to
     * BalanceNotEnoughExeption, code 6202 maps to HeadwearPulledOffShelvesException, and any other
     * failure becomes a plain Throwable carrying the server message. Success emits a fixed Chinese
     * message.
     */
    @Override
    public v<String> buyBg(String id) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.buyBg(String.valueOf(uid), id, ticket)
                .q(new h<ServiceResult<String>, z<String>>() {
                    @Override
                    public z<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return v.r("购买成功.");
                        } else if (31005 == result.getCode()) {
                            return v.n(new BalanceNotEnoughExeption(result.getMessage()));
                        } else if (6202 == result.getCode()) {
                            return v.n(new HeadwearPulledOffShelvesException(result.getMessage()));
                        } else {
                            return v.n(new Throwable(result.getMessage()));
                        }
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    /**
     * Unlike buyBg and sendBg, this returns the raw ServiceResult. Error codes are not mapped to
     * exceptions.
     */
    @Override
    public v<ServiceResult<String>> userBg(String id, String typeId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.userBg(id, String.valueOf(uid), typeId, ticket)
                .e(RxHelper.handleSchedulers());

    }

    /**
     * Returns the raw ServiceResult. Callers check success and codes themselves.
     */
    @Override
    public v<ServiceResult<String>> cancelBg(String id, String typeId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.cancelBg(id, String.valueOf(uid), typeId, ticket)
                .e(RxHelper.handleSchedulers());
    }

    /**
     * Uses the same code mapping as buyBg: 31005 means balance, 6202 means off shelf. userId is
     * sent as targetUid.
     */
    @Override
    public v<String> sendBg(String id, String userId) {
        long uid = AuthModel.get().getCurrentUid();
        String ticket = AuthModel.get().getTicket();
        return api.sendBg(String.valueOf(uid), id, userId, ticket)
                .q(new h<ServiceResult<String>, z<String>>() {
                    @Override
                    public z<String> apply(ServiceResult<String> result) throws Exception {
                        if (result.isSuccess()) {
                            return v.r("赠送成功.");
                        } else if (31005 == result.getCode()) {
                            return v.n(new BalanceNotEnoughExeption(result.getMessage()));
                        } else if (6202 == result.getCode()) {
                            return v.n(new HeadwearPulledOffShelvesException(result.getMessage()));
                        } else {
                            return v.n(new Throwable(result.getMessage()));
                        }
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    /**
     * Paths have no leading slash, so they resolve under the base URL's path. The query names on
     * the parameters decide what the server receives, not the Java parameter names.
     */
    public interface Api {

        @f_2("background/list")
        v<ServiceResult<List<BgInfo>>> getBgList(@t("uid") String page, @t("page") String pageNum, @t("pageSize") String typeId);

        @f_2("background/listByAvailable")
        v<ServiceResult<List<BgInfo>>> getBgListCanUse(@t("uid") String uid );

        @f_2("background/listByUser")
        v<ServiceResult<List<BgInfo>>> getBgListByUser(@t("uid") String uid );

        /**
         * All write calls are POSTs that send the uid and ticket as query parameters.
         */
        @o("background/buy")
        v<ServiceResult<String>> buyBg(@t("uid") String uid, @t("backgroundId") String id, @t("ticket") String ticket);

        @o("background/doUse")
        v<ServiceResult<String>> userBg(@t("roomUid") String id, @t("uid") String uid, @t("backgroundId") String typeId, @t("ticket") String ticket);

        @o("background/cancel")
        v<ServiceResult<String>> cancelBg(@t("roomUid") String id, @t("uid") String uid, @t("backgroundId") String typeId, @t("ticket") String ticket);

        @o("background/donate")
        v<ServiceResult<String>> sendBg(@t("uid") String uid, @t("backgroundId") String id, @t("targetUid") String userId, @t("ticket") String ticket);
    }
}
