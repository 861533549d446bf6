/*
 * Connects the current user to the NetEase NIM public chat room and talks to the app server about
 * it. When a LoadLoginUserInfoEvent arrives, the singleton enters the room. If NIM reports
 * success, it then asks PublicChatHallDataManager to load history. After any emitted entry result
 * it also fetches the user's own member record into that manager. Room entry and outgoing messages
 * both attach an extension map that getUserExtension builds from the current UserInfo, keyed by
 * the user's uid. Retrofit calls fetch paged @-me and sent-by-me history and record mutes, and
 * history results are delivered on the Android main thread.
 */
package com.pelmebex.core.public_chat_hall.model;

import android.annotation.SuppressLint;

import androidx.annotation.Nullable;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.noble.NobleInfo;
import com.pelmebex.core.public_chat_hall.bean.PublicChatHallMessage;
import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.event.LoadLoginUserInfoEvent;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.api.ApiFactory;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class PublicChatHallModel extends BaseModel implements IPublicChatHallModel {

    private Api api;
    /**
     * These are the values sent as the type query parameter of getMsg: 1 for the @-me query and 2
     * for the sent-by-me query.
     */
    private final static int QUERY_TYPE_AIT_ME = (byte) 1;
    private final static int QUERY_TYPE_SENT_BY_ME = (byte) 2;

    /**
     * The constructor is private, so only the holder creates the instance. Registering with
     * EventBus here is what lets loadLoginUserInfo receive login events. That subscription is not
     * sticky, so the first get() must happen before the event is posted.
     */
    private PublicChatHallModel() {
        api = ApiFactory.create(Api.class);
        EventBus.getDefault().register(this);
    }

    /**
     * The instance is built lazily through the holder class, so construction and EventBus
     * registration happen on the first call.
     */
    public static PublicChatHallModel get() {
        return PublicChatHallModelHolder.instance;
    }

    /**
     * Emits one result and completes once NIM accepts entry. A roomId of 0 falls back to the
     * public room id from cached init info, and if that is also 0 the stream errors without
     * contacting NIM. enterType is passed to enterChatRoomEx unchanged; the login handler passes
     * 3.
     */
    @Override
    public Observable<EnterChatRoomResultData> enterRoom(long roomId, int enterType) {
        return Observable.create(new ObservableOnSubscribe<EnterChatRoomResultData>() {
            @Override
            public void subscribe(final ObservableEmitter<EnterChatRoomResultData> emitter) throws Exception {
                long id = roomId;
                if (id == 0)
                    id = InitialModel.get().getCacheInitInfo().getPublicChatRoomId();

                if (id == 0) {
                    emitter.onError(new Throwable("error：roomId == 0"));
                    return;
                }
                EnterChatRoomData data = new EnterChatRoomData(String.valueOf(id));
                Map<String, Object> exts = null;
                // blockingGet waits for the user info, and this body runs on the computation
                // scheduler chosen by subscribeOn, not on the main thread.
                UserInfo userInfo = UserModel.get().getCurrentUserInfo().blockingGet();
                if (userInfo == null)
                    emitter.onError(new Throwable("userInfo is null"));
                else
                    exts = getUserExtension(userInfo);
                // A null map means the user-info error has already been emitted, so the method
                // stops before calling NIM.
                if (exts == null)
                    return;
                // An empty map, meaning no user attributes were collected, is not attached to the
                // entry data.
                if (exts.size() > 0)
                    data.setExtension(exts);
                NIMChatRoomSDK.getChatRoomService().enterChatRoomEx(data, enterType).setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData enterChatRoomResultData) {
                        emitter.onNext(enterChatRoomResultData);
                        emitter.onComplete();
                    }

                    @Override
                    public void onFailed(int code) {
                        // The numeric NIM failure code becomes the text of the error's message.
                        emitter.onError(new Throwable(String.valueOf(code)));
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        emitter.onError(throwable);
                    }
                });
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.computation());
    }

    @Override
    public Single<ServiceResult<List<PublicChatHallMessage>>> getAitMeHistoryMessage(int page) {
        // Pages are fixed at 20 items; the uid is sent as decimal text, and type 1 selects @-me
        // messages.
        return api.getMyHistoryMessage(String.valueOf(AuthModel.get().getCurrentUid()), QUERY_TYPE_AIT_ME, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Looks up the current user in the public hall's member list and stores the match in
     * PublicChatHallDataManager.mOwnerMember. It succeeds with a fixed text even when NIM returns
     * no members, or none with the user's account; in that case mOwnerMember is left as it was.
     */
    public Single<String> getOwnerInfo() {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(final SingleEmitter<String> emitter) throws Exception {
                List<String> uidList = new ArrayList<>();
                uidList.add(AuthModel.get().getCurrentUid() + "");
                NIMChatRoomSDK.getChatRoomService().fetchRoomMembersByIds(
                        String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()),
                        uidList).setCallback(new RequestCallback<List<ChatRoomMember>>() {
                    @Override
                    public void onSuccess(List<ChatRoomMember> chatRoomMembers) {
                        if (!CollectionUtils.isEmpty(chatRoomMembers)) {
                            for (ChatRoomMember chatRoomMember : chatRoomMembers) {
                                // Accounts are compared with the uid rendered as decimal text, the
                                // same form used in the request list.
                                if (Objects.equals(chatRoomMember.getAccount(), String.valueOf(AuthModel.get().getCurrentUid()))) {
                                    PublicChatHallDataManager.get().mOwnerMember = chatRoomMember;
                                }
                            }
                        }
                        emitter.onSuccess("成功");
                    }

                    @Override
                    public void onFailed(int i) {
                        emitter.onError(new Throwable("失败" + i));
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        emitter.onError(new Throwable("失败" + throwable.toString()));
                    }
                });
            }
        });
    }

    @Override
    public Single<ServiceResult<List<PublicChatHallMessage>>> getSentHistoryMessage(int page) {
        // Uses the same endpoint and page size as the @-me query, but with type 2.
        return api.getMyHistoryMessage(String.valueOf(AuthModel.get().getCurrentUid()), QUERY_TYPE_SENT_BY_ME, page, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs on the main thread after login user info loads. The hall id from
     * PublicChatHallDataManager may be 0, in which case enterRoom falls back to the cached init
     * id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("CheckResult")
    public void loadLoginUserInfo(LoadLoginUserInfoEvent event) {
        PublicChatHallModel.get()
                .enterRoom(PublicChatHallDataManager.get().getPublicChatHallId(), 3).subscribe(new Consumer<EnterChatRoomResultData>() {
            @Override
            public void accept(EnterChatRoomResultData enterChatRoomResultData) throws Exception {
                // History loads only when NIM reports RES_SUCCESS, but the owner lookup below runs
                // for any emitted result. Neither runs when entry errors.
                if (enterChatRoomResultData.getResCode() == ResponseCode.RES_SUCCESS)
                    PublicChatHallDataManager.get().loadHistory();

                getOwnerInfo().subscribe();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * A null message fails at call time rather than through the Single. On subscribe, on the io
     * scheduler, the current user's extension map is written to both the local and remote
     * extensions before NIM sends the message. The Single then emits the same message object once
     * NIM confirms.
     */
    public Single<ChatRoomMessage> sendChatRoomMessage(final ChatRoomMessage message, boolean resend) {
        if (message == null) {
            throw new IllegalArgumentException("ChatRoomMessage can't be null!");
        }
        return Single.create(new SingleOnSubscribe<ChatRoomMessage>() {
            @Override
            public void subscribe(final SingleEmitter<ChatRoomMessage> emitter) throws Exception {
                Map<String, Object> exts = null;
                UserInfo userInfo = UserModel.get().getUserInfo(AuthModel.get().getCurrentUid()).blockingGet();
                if (userInfo == null)
                    emitter.onError(new Throwable("userInfo is null"));
                else
                    exts = getUserExtension(userInfo);

                message.setLocalExtension(exts);
                message.setRemoteExtension(exts);

                NIMChatRoomSDK.getChatRoomService().sendMessage(message, resend).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        emitter.onSuccess(message);
                    }

                    @Override
                    public void onFailed(int code) {
                        emitter.onError(new Exception(String.valueOf(code)));
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        emitter.onError(throwable);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Builds a map of {uid: attributes}. The attributes start from UserInfo.toMap and are extended
     * by each decoration's toMap in turn. Noble data is added only when a level object exists and
     * the noble level is above 0, headwear only when its status is 1, and a car whenever one is
     * present. For example, a user with a level object, noble level 0, a car and headwear status 0
     * gets user, level and car entries but no noble or headwear ones. The outer map stays empty
     * when no attributes were collected.
     */
    @Nullable
    private Map<String, Object> getUserExtension(UserInfo userInfo) {
        NobleInfo nobleInfo = userInfo.getNobleInfo();
        HeadWearInfo headWearInfo = userInfo.getUserHeadwear();
        UserLevelVo userLevelVo = userInfo.getUserLevelVo();
        CarInfo carInfo = userInfo.getCarInfo();
        Map<String, Object> exts = new HashMap<String, Object>(1);
        Map<String, Object> userExts = null;
        userExts = userInfo.toMap(userExts, userInfo);
        if (userLevelVo != null) {
            if (null != nobleInfo && nobleInfo.getLevel() > 0) {
                userExts = nobleInfo.toMap(userExts);
            }
            userExts = userLevelVo.toMapForPublicChatHall(userExts);
        }
        if (carInfo != null) {
            userExts = carInfo.toMap(userExts, carInfo);
        }

        if (headWearInfo != null && headWearInfo.getStatus() == 1) {
            userExts = headWearInfo.toMap(userExts);
        }
        if (userExts != null && userExts.size() > 0)
            exts.put(String.valueOf(AuthModel.get().getCurrentUid()), userExts);
        return exts;
    }

    /**
     * Posts a mute record to the server. RxHelper.singleMainResult turns the
     * Single<ServiceResult<String>> into the Single<String> returned here.
     */
    @Override
    public Single<String> userMute(long roomId, long targetUid, long muteTime, String muteReason) {
        return api.userMute(roomId, targetUid, muteTime, muteReason).compose(RxHelper.<String>singleMainResult(true));
    }

    /**
     * Retrofit endpoints: history is fetched with a GET query, and a mute is recorded with a
     * form-encoded POST.
     */
    interface Api {
        @GET("/public/chatroom/getMsg")
        Single<ServiceResult<List<PublicChatHallMessage>>> getMyHistoryMessage(
                @Query("uid") String uid,
                @Query("type") int type,
                @Query("page") int page,
                @Query("pageSize") int pageSize);

        @FormUrlEncoded
        @POST("/userMute/record/add")
        Single<ServiceResult<String>> userMute(@Field("roomId") long roomId,
                                        @Field("targetUid") long targetUid,
                                        @Field("muteTime") long muteTime,
                                        @Field("reason") String muteReason);
    }

    /**
     * Holder idiom: the JVM initialises instance on first access to this class, which gives one
     * lazily created model.
     */
    public static class PublicChatHallModelHolder {
        public static final PublicChatHallModel instance = new PublicChatHallModel();
    }

}
