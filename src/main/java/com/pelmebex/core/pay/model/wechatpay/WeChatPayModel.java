/*
 * Requests a WeChat Pay charge order for a product and defines the result codes a payment callback
 * can report, with display text for each code. requestWeChatPay sends the same query parameters as
 * the Alipay request, but with payChannel "wx". It also applies RxHelper.handleSchedulers to the
 * reply before returning it.
 */
package com.pelmebex.core.pay.model.wechatpay;

import android.app.Activity;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.pay.bean.wechatpay.WeChatAppParam;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.client.ApiClient;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class WeChatPayModel extends BaseModel implements IWeChatPayModel{
    public static final int CODE_ERROR = -1;
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_CANCEL = -2;

    /**
     * Maps the three codes to top-up messages: 0 to success, -1 to failure and -2 to cancellation.
     * HashMap.get returns null for any other code, for example -3.
     */
    public static Map<Integer, String> statusMap = new HashMap<>();

    static {
        statusMap.put(CODE_SUCCESS, "充值成功");
        statusMap.put(CODE_ERROR, "~充值失败~");
        statusMap.put(CODE_CANCEL, "充值取消");
    }

    private Api api;

    public static WeChatPayModel get() {
        return Helper.INSTANCE;
    }

    private WeChatPayModel() {
        this.api = ApiClient.create(Api.class);
    }

    @Override
    public Single<ServiceResult<WeChatAppParam>> requestWeChatPay(Activity activity, String chargeProdId) {
        return this.api.requestWeChatPayOrder(String.valueOf(AuthModel.get().getCurrentUid()),
                AvRoomDataManager.get().getRoomUid() ==0L ? null : String.valueOf(AvRoomDataManager.get().getRoomUid()),
                chargeProdId, "wx",
                NetworkUtils.getIpAddress(activity),
                AuthModel.get().getTicket())
                .compose(RxHelper.handleSchedulers());
    }


    interface Api {

        /**
         * The leading slash resolves the path against the host root of the base URL, the same as
         * the Alipay request.
         */
        @POST("/charge/pay/apply")
        Single<ServiceResult<WeChatAppParam>> requestWeChatPayOrder(@Query("uid") String uid,
                                                               @Query("roomUid") String roomUid,
                                                               @Query("chargeProdId") String chargeProdId,
                                                               @Query("payChannel") String payChannel,
                                                               @Query("clientIp") String clientIp,
                                                               @Query("ticket") String ticket);

    }

    private static final class Helper {
        public static final WeChatPayModel INSTANCE = new WeChatPayModel();
    }

}
