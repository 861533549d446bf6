/*
 * Client for the gold-giving endpoints: it lists the give options and sends gold from the current
 * user to a target. giveGold sends the current uid, target, amount and payment password. On
 * success it posts SendGoldSuccessEvent with the returned Integer and starts a wallet reload
 * through PayModel.
 */
package com.pelmebex.core.pay;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.pay.bean.GiveInfo;
import com.pelmebex.core.pay.event.SendGoldSuccessEvent;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.retrofit.ServiceCreator;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class GoldGiveModel extends BaseModel implements IGoldGiveModel {

    /**
     * Retrofit proxy created once for each GoldGiveModel instance, when the instance is
     * constructed.
     */
    private final Api api = ServiceCreator.create(Api.class);

    private interface Api {

        @GET("gold/sendList")
        Single<ServiceResult<List<GiveInfo>>> apiGoldSendList();

        /**
         * toUid      赠送金币的用户id
         */
        @POST("gold/send")
        Single<ServiceResult<Integer>> apiGoldSend(
                @Query("uid") long uid,
                @Query("targetUid") long toUid,
                @Query("goldNum") int goldNum,
                @Query("paymentPwd") String paymentPwd);

    }

    @Override
    public Single<List<GiveInfo>> getGiveItemList() {
        // The list comes back through handleCommon, which is given ArrayList::new as a list
        // factory.
        return api.apiGoldSendList()
                .compose(RxHelper.handleCommon(ArrayList<GiveInfo>::new));
    }

    @Override
    public Single<Integer> giveGold(long targetUid,
                               int goldNum,
                               String paymentPwd) {
        // The sender uid is read from AuthModel at the moment of the call, not when the Single is
        // built elsewhere.
        return api.apiGoldSend(AuthModel.get().getCurrentUid(), targetUid, goldNum, paymentPwd).compose(RxHelper.handleCommon())
                .doOnSuccess(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer giftModel) throws Exception {
                        EventBus.getDefault().post(new SendGoldSuccessEvent(giftModel));
                        // The wallet reload is subscribed here and not chained into the returned
                        // Single, so its outcome never reaches the caller of giveGold.
                        PayModel.get().getWalletInfo(AuthModel.get().getCurrentUid()).subscribe();
                    }
                });
    }
}
