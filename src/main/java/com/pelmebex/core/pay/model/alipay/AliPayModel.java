/*
 * Asks the server to open an Alipay charge order for a product and returns the server's reply as
 * an RxJava Single. One instance, reached through get(), holds a Retrofit proxy of the nested Api.
 * requestAliPay fills that request with the logged-in uid and ticket, the current room uid and the
 * device IP read through the activity.
 */
package com.pelmebex.core.pay.model.alipay;

import android.app.Activity;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.pay.bean.alipay.AlipayInfo;
import com.pelmebex.xchat_android_library.net.client.ApiClient;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;

import io.reactivex.Single;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class AliPayModel extends BaseModel implements IAliPayModel{
    private Api api;

    /**
     * The JVM initialises Helper once, on first access, so the instance and its Retrofit proxy are
     * built on the first get() call.
     */
    public static AliPayModel get() {
        return Helper.INSTANCE;
    }

    private AliPayModel() {

        this.api = ApiClient.create(Api.class);
    }

    @Override
    public Single<ServiceResult<AlipayInfo>> requestAliPay(Activity activity, String chargeProdId) {

        // A room uid of 0 is passed as null, and Retrofit leaves null query values out, so roomUid
        // is only sent when it is non-zero. No transformer is applied, so the caller chooses the
        // threads.
        return this.api.requestAilPayOrder(String.valueOf(AuthModel.get().getCurrentUid()),
                AvRoomDataManager.get().getRoomUid() ==0L ? null : String.valueOf(AvRoomDataManager.get().getRoomUid()),
                chargeProdId,"alipay_v2",
                NetworkUtils.getIpAddress(activity), AuthModel.get().getTicket()
        );
    }

    interface Api {

        /**
         * The leading slash makes Retrofit resolve the path against the host root of the base URL.
         */
        @POST("/charge/pay/apply")
        Single<ServiceResult<AlipayInfo>> requestAilPayOrder(@Query("uid") String uid,
                                                        @Query("roomUid") String roomUid,
                                                        @Query("chargeProdId") String chargeProdId,
                                                        @Query("payChannel") String payChannel,
                                                        @Query("clientIp") String clientIp,
                                                        @Query("ticket") String ticket);
    }

    private static final class Helper {
        public static final AliPayModel INSTANCE = new AliPayModel();
    }


}
