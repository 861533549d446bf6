/*
 * Singleton model for the hall emoji code. Each of its three request methods reads the current uid
 * from AuthModel and calls the matching endpoint of the Api interface built by RxNet. It then
 * passes the ServiceResult through an RxHelper transformer to return a Single. getSecretCodeInfo
 * and checkCode yield the response data, while joinByCode yields a fixed message string.
 */
package com.pelmebex.core.module_hall.secretcode;

import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.module_hall.secretcode.bean.CheckCodeResult;
import com.pelmebex.core.module_hall.secretcode.bean.SecretCodeInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 表情暗码数据
 */

public class SecretCodeModel extends BaseModel implements ISecretCodeModel {
    /**
     * Retrofit-style proxy for the private Api interface, created when the instance is
     * constructed.
     */
    private final Api api = RxNet.create(Api.class);

    public static SecretCodeModel get() {
        return Helper.INSTANCE;
    }

    /**
     * 通过暗号加入厅
     */
    @Override
    public Single<String> joinByCode(String code) {
        // The uid is read at call time, so each request uses whichever user is logged in then.
        long uid = AuthModel.get().getCurrentUid();
        return api.joinByCode(uid, code)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(jsonElementServiceResult -> {
                    // The JsonElement body is never read; only the success flag decides the
                    // outcome.
                    if (jsonElementServiceResult.isSuccess()) {
                        return Single.just("加入厅成功");
                    }
                    // A failed result becomes an error built from the whole ServiceResult, so
                    // subscribers see it in onError.
                    return Single.error(RxHelper.createThrowable(jsonElementServiceResult));
                });
    }

    /**
     * 获取暗号信息
     */
    @Override
    public Single<SecretCodeInfo> getSecretCodeInfo() {
        // handleCommon turns the Single of ServiceResult into a Single of its data type.
        return api.getEmojiCode(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon());
    }

    @Override
    public Single<CheckCodeResult> checkCode(String code) {
        long uid = AuthModel.get().getCurrentUid();
        return api.checkCode(uid, code)
                .compose(RxHelper.handleCommon());
    }

    private interface Api {
        /**
         * 获取暗号信息
         */
        @GET("hall/getEmojiCode")
        Single<ServiceResult<SecretCodeInfo>> getEmojiCode(@Query("uid") long uid);

        /**
         * The form-encoded POSTs send uid and code as fields, while getEmojiCode sends uid as a
         * query parameter.
         */
        @FormUrlEncoded
        @POST("hall/joinByCode")
        Single<ServiceResult<JsonElement>> joinByCode(@Field("uid") long uid, @Field("code") String code);

        @FormUrlEncoded
        @POST("hall/checkCode")
        Single<ServiceResult<CheckCodeResult>> checkCode(@Field("uid") long uid, @Field("code") String code);
    }

    /**
     * 静态内部类引用的单例 - [线程安全，延时加载]
     * Holder类里内容不到SecretCodeModel.get()不执行，也就不会new对象了
     */
    private static final class Helper {
        /**
         * Built once, on the first get() call, when the JVM initializes Helper.
         */
        public static final SecretCodeModel INSTANCE = new SecretCodeModel();
    }
}
