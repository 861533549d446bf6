/*
 * Sends the two recall requests through a Retrofit Api and reports their outcomes on the default
 * EventBus. The holder class creates the single instance on the first get() call, and its
 * constructor builds the Api once. checkLostUser returns a Single that runs on the io scheduler,
 * passes through RxHelper.handleBeanData, and posts a CheckLostUserEvent on the main thread.
 * goBack subscribes by itself and turns each response code into a GoBackEvent carrying either data
 * or an error message.
 */
package com.pelmebex.core.recall;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bean.response.result.CheckLostUserResult;
import com.pelmebex.core.recall.bean.CheckLostUserInfo;
import com.pelmebex.core.recall.bean.GoBackInfo;
import com.pelmebex.core.recall.event.CheckLostUserEvent;
import com.pelmebex.core.recall.event.GoBackEvent;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class RecallModel extends BaseModel implements IRecallModel {

    /**
     * In both endpoints the uid travels as a query parameter, even on the POST.
     */
    interface Api {
        @GET("/user/checkLostUser")
        Single<CheckLostUserResult> checkLostUser(@Query("uid") long uid);

        @POST("/user/goback")
        Single<ServiceResult<GoBackInfo>> goback(@Query("uid") String uid, @Query("inviteCode") String inviteCode);
    }

    private final Api api;

    private static final class Helper {
        public static final RecallModel INSTANCE = new RecallModel();
    }

    public static RecallModel get() {
        return Helper.INSTANCE;
    }

    private RecallModel() {
        api = ApiFactory.create(Api.class);
    }

    @Override
    public Single<CheckLostUserInfo> checkLostUser(long uid) {
        // Nothing is sent until the caller subscribes. Events are posted as side effects, so a
        // caller that subscribes and also listens for CheckLostUserEvent receives the same outcome
        // through both paths.
        return api.checkLostUser(uid)
                .compose(RxHelper.handleBeanData())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(checkLostUserInfo -> {
                    EventBus.getDefault().post(new CheckLostUserEvent(checkLostUserInfo));
                }).doOnError(throwable -> {
                    // The event carries only the message, which is null for a throwable created
                    // without one.
                    EventBus.getDefault().post(new CheckLostUserEvent(throwable.getMessage()));
                });
    }

    @Override
    public void goBack(String uid, String inviteCode) {
        // Subscribes at once and posts every outcome as a GoBackEvent. A failure before any
        // ServiceResult arrives is posted as an error event with its message.
        api.goback(uid, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ServiceResult<GoBackInfo>>() {
                    @Override
                    public void accept(ServiceResult<GoBackInfo> result) throws Exception {
                        int code = result.getCode();
                        // A success code replaces the server message with a fixed local text, so
                        // the event does not depend on what the server returned.
                        if (ServiceResult.SUCCESS_CODE == code) {
                            GoBackInfo info = new GoBackInfo();
                            info.setMessage("回归礼已发放至我的装扮");
                            EventBus.getDefault().post(new GoBackEvent(info));
                        } else if (8005 == code || 8006 == code || 8008 == code) {
                            GoBackInfo info = new GoBackInfo();
                            info.setMessage(result.getMessage());
                            EventBus.getDefault().post(new GoBackEvent(info));
                        }else{
                            // Any other non-success code becomes an error event holding the server
                            // message.
                            EventBus.getDefault().post(new GoBackEvent(result.getMessage()));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventBus.getDefault().post(new GoBackEvent(throwable.getMessage()));
                    }
                });
    }

}
