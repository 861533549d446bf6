/*
 * Wraps five Retrofit endpoints behind methods that return a Single. A holder-class singleton
 * builds the Api once. Each method converts numeric arguments to strings, passes the response
 * through RxHelper.handleBeanData, runs the request on the io scheduler and delivers the result on
 * the main thread. Only getRedPacketInfo also posts a GetRedInfoEvent on the default EventBus; the
 * other methods report solely through the returned Single. getRedPacketInfo reads the current uid,
 * and getRedWithdraw the ticket, from AuthModel when the method is called rather than when the
 * Single is subscribed.
 */
package com.pelmebex.core.redPacket;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.result.ActionDialogResult;
import com.pelmebex.core.bean.response.result.RedDrawListInfoResult;
import com.pelmebex.core.bean.response.result.RedPacketResult;
import com.pelmebex.core.bean.response.result.WithdrawRedListResult;
import com.pelmebex.core.bean.response.result.WithdrawRedSucceedResult;
import com.pelmebex.core.redPacket.bean.ActionDialogInfo;
import com.pelmebex.core.redPacket.bean.RedDrawListInfo;
import com.pelmebex.core.redPacket.bean.RedPacketInfo;
import com.pelmebex.core.redPacket.bean.WithdrawRedListInfo;
import com.pelmebex.core.redPacket.bean.WithdrawRedSucceedInfo;
import com.pelmebex.core.redPacket.event.GetRedInfoEvent;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RedPacketModel extends BaseModel implements IRedPacketModel {

    /**
     * Every query parameter is a String, so callers convert numbers with String.valueOf before
     * calling.
     */
    interface Api {
        @GET("/statpacket/get")
        Single<RedPacketResult> getRedPacket(@Query("uid") String uid);

        @POST("/redpacket/withdraw")
        Single<WithdrawRedSucceedResult> getRedWithdraw(@Query("uid") String uid, @Query("packetId") String packetId, @Query("paymentPwd") String paymentPwd, @Query("ticket") String ticket);

        @GET("/redpacket/list")
        Single<WithdrawRedListResult> getRedBagList();

        @GET("/redpacket/drawlist")
        Single<RedDrawListInfoResult> getRedDrawList();

        @GET("/activity/query")
        Single<ActionDialogResult> getRedBagDialogType(@Query("type") String type);
    }

    private final Api api;

    /**
     * The JVM initializes this holder class, and with it the single instance, on the first get()
     * call.
     */
    private static final class Helper {
        public static final RedPacketModel INSTANCE = new RedPacketModel();
    }

    public static RedPacketModel get() {
        return Helper.INSTANCE;
    }

    private RedPacketModel() {
        api = ApiFactory.create(Api.class);
    }

    @Override
    public Single<RedPacketInfo> getRedPacketInfo() {
        // The uid is read when the method is called. A Single that is kept and subscribed after
        // the user changes still requests the earlier uid.
        long uid = AuthModel.get().getCurrentUid();
        return api.getRedPacket(String.valueOf(uid))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(new Consumer<RedPacketInfo>() {
                    @Override
                    public void accept(RedPacketInfo redPacketInfo) throws Exception {
                        // Posted on the main thread, because observeOn comes before this callback.
                        EventBus.getDefault().post(new GetRedInfoEvent(redPacketInfo));
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The event carries only the message, which is null for a throwable
                        // created without one.
                        EventBus.getDefault().post(new GetRedInfoEvent(throwable.getMessage()));
                    }
                });
    }

    @Override
    public Single<WithdrawRedSucceedInfo> getRedWithdraw(long uid, int packetId, String paymentPwd) {
        // The ticket is read here when the method is called. The uid and the packet id are sent as
        // decimal strings; for example, packetId 42 becomes "42". No event is posted, so only
        // subscribers see the outcome.
        return api.getRedWithdraw(String.valueOf(uid), String.valueOf(packetId), paymentPwd, AuthModel.get().getTicket())
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<WithdrawRedListInfo>> getRedList() {
        // Takes no uid or ticket; the request carries nothing beyond what ApiFactory adds.
        return api.getRedBagList()
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<RedDrawListInfo>> getRedDrawList() {
        return api.getRedDrawList()
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<List<ActionDialogInfo>> getActionDialog(int type) {
        // A type of 2 is sent as the query value "2". The response passes through handleBeanData
        // like the other calls.
        return api.getRedBagDialogType(String.valueOf(type))
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
