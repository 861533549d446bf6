/*
 * Reports a new user to an external statistics URL once the current user's info has loaded, but
 * only for one build channel. The singleton registers itself on the default EventBus in its
 * constructor, so the first get() starts listening. Each CurrentUserInfoCompleteEvent then calls
 * notifyChannelStatistic on the main thread. That method moves the blocking user lookup and the
 * HTTP GET onto the io scheduler.
 */
package com.pelmebex.core.channel;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.event.CurrentUserInfoCompleteEvent;
import com.pelmebex.xchat_android_library.utils.ChannelUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChannelModel extends BaseModel implements IChannelModel {

    public static IChannelModel get() {
        return InstanceHolder.instance;
    }

    private ChannelModel() {
        // Registration happens once, when InstanceHolder creates the instance; without a get()
        // call no events are received.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentUserInfoCompleteEvent(CurrentUserInfoCompleteEvent event) {
        // Each event starts a new check, so repeated events for a new user send repeated requests.
        notifyChannelStatistic(AuthModel.get().getCurrentUid());
    }

    private void notifyChannelStatistic(final long uid) {
        final String channel = ChannelUtils.getChannel();
        // Every other channel returns here without doing anything.
        if ("WM_cpa".equals(channel)) {
            Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> emitter) throws Exception {
                    // blockingGet waits on the io thread chosen by subscribeOn below, not on the
                    // main thread where the event arrived.
                    UserInfo userInfo = UserModel.get().getUserInfo(uid).blockingGet();
                    // Existing users end with a success value here, so only new users reach the
                    // GET.
                    if (!userInfo.isNewUser()) {
                        emitter.onSuccess("不是新用户。");
                        return;
                    }
                    URL url = new URL(getWMCPAChannelStatisticUrl());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setReadTimeout(30000);
                    conn.setRequestMethod("GET");
                    conn.connect();
                    int responseCode = conn.getResponseCode();
                    // Only HTTP 200 counts as success; any other code ends the Single with an
                    // error that carries the code.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        Logger.e("请求成功->" + responseCode);
                        emitter.onSuccess("请求成功");
                    } else {
                        Logger.e("请求成功->" + responseCode);
                        emitter.onError(new Throwable("请求异常 code:" + responseCode));
                    }
                    conn.disconnect();
                }
            })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe();
        }
    }

    private String getWMCPAChannelStatisticUrl() {
        return "http://stats.example/effect.php?type=ef&pid=PARTNER_ID";
    }

    private static final class InstanceHolder {

        public static final IChannelModel instance = new ChannelModel();
    }
}
