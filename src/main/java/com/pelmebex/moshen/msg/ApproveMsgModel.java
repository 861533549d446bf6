/*
 * Sends one system-message request tagged with the current user's uid and returns the unwrapped
 * result. approve reads the uid when called, passes it to requestUrl along with the caller's
 * values, takes that stream as a Single, unwraps it with RxHelper.handleBeanData, runs it on the
 * io scheduler and delivers it on the main thread.
 */
package com.pelmebex.moshen.msg;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.msg.sys.ApproveMsgInfo;
import com.pelmebex.core.msg.sys.ErbanSysMsgModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.retrofit.RetrofitFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Single;

import java.util.Map;

/**
 * 以当前用户身份请求系统消息里的操作地址
 */
public class ApproveMsgModel {

    /**
     * Created once in the constructor and reused for every approve call.
     */
    private ErbanSysMsgModel.Api api;

    public ApproveMsgModel() {
        api = RetrofitFactory.create(ErbanSysMsgModel.Api.class);
    }

    public Single<ApproveMsgInfo> approve(String technique,
                                            int afterTime,
                                            Map<String, String> maps
                                            ) {
        String currentUid = String.valueOf(AuthModel.get().getCurrentUid());
        // singleOrError fails the Single if the stream completes with no item or emits more than
        // one. Nothing is sent until a subscriber attaches.
        return api.requestUrl(technique, afterTime, currentUid, maps).singleOrError().compose(RxHelper.handleBeanData()).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
