/*
 * Sends a verification-code SMS request and turns the server reply into a single message string.
 * get() returns one lazily created instance through a holder class. sendCode encrypts the phone
 * number, attaches the current user's uid and the requested type, and posts them. Success maps to
 * a fixed confirmation text; failure maps to an error carrying the server's message. Work runs on
 * the io scheduler and results arrive on the Android main thread.
 */
package com.pelmebex.core.code;

import android.text.TextUtils;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class CodeModel extends BaseModel implements ICodeModel{

    private final Api api = RxNet.create(Api.class);

    /**
     * Holder idiom: the JVM builds INSTANCE only when get() first touches this class, and does so
     * once.
     */
    private static final class Helper{
        public static final ICodeModel INSTANCE = new CodeModel();
    }

    public static ICodeModel get(){
        return Helper.INSTANCE;
    }

    private interface Api{

        @POST("sms/code")
        Single<ServiceResult<String>> code(@Query("phone") String phone, @Query("uid") long uid, @Query("type") int type);
    }

    @Override
    public Single<String> sendCode(String phone, int type) {
        // The phone is encrypted before it enters the query string, and the uid is read from
        // AuthModel on every call.
        return api.code(CryptoUtils.encrypt(phone), AuthModel.get().getCurrentUid(), type).onErrorResumeNext(getSingleCommonExceptionFunction())
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
            @Override
            public SingleSource<String> apply(ServiceResult<String> response) throws Exception {
                // A null reply is handled as a failure, just like a reply that is not successful.
                if (response != null && response.isSuccess()){
                    return Single.just("验证码已发送到您的手机，请注意查收");
                }else {
                    // Fallback text for a null reply or an empty message; for example, a failed
                    // reply whose message is "" still produces this text.
                    String message = "网络错误";
                    if (response != null && !TextUtils.isEmpty(response.getMessage())){
                        message = response.getMessage();
                    }
                    return Single.error(new Throwable(message));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
