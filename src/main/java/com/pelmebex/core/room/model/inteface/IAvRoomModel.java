/*
 * Declares the voice room operations a room model offers. They cover entering a chat room and
 * leaving it through several quit calls, loading room info, and moderation such as manager and
 * black list marks. They also cover mic up and down, searches, rankings of recommended rooms, and
 * welcome and broadcast configs. Most calls return RxJava Single or Observable streams; a few
 * report through ResultCallback, and some return nothing.
 */
package com.pelmebex.core.room.model.inteface;

import com.google.gson.JsonElement;
import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.home.bean.HomeRoomInfo;
import com.pelmebex.core.room.activitytimer.TimerBean;
import com.pelmebex.core.room.bean.BroadcastInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomResult;
import com.pelmebex.core.room.bean.RoomWelcomeConfig;
import com.pelmebex.core.room.bean.SearchHijackInfo;
import com.pelmebex.core.room.bean.SearchKeyInfo;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.core.room.bean.SimplePartyRoomInfo;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;

/**
 * 音视频model delegate
 * 用于音视频model
 */
public interface IAvRoomModel extends IModel {

    Single<String> updateMicToken(@Field("token") String token);

    /**
     * 获得语音房间用户信息.
     */
    Single<ServiceResult<RoomInfo>> userRoomIn(String chatId, long uid, int type, String roomPwd);

    Observable<String> quitUserRoomV2();

    /**
     * Emits the chat room SDK's EnterChatRoomResultData, so callers receive the SDK's enter result
     * rather than the app's RoomInfo.
     */
    Observable<EnterChatRoomResultData> enterRoom(long roomId, int useMic, int expireTime, String avatar, String nick);

    void exitRoom(ResultCallback<RoomInfo> callBack);

    void quitRoom(String roomId);

    /**
     * This overload and the next both report a String through the callback. This one takes no room
     * id, while the next takes roomId explicitly.
     */
    void quitRoomForOurService(ResultCallback<String> callBack);

    void quitRoomForOurService(long roomId, ResultCallback<String> callBack);

    void loadMessageHistory(long startTime);

    void getNormalChatMember(String roomId, long skip);

    /**
     * Unlike quitUserRoomV2, this emits the raw ServiceResult, so the caller checks its success
     * flag itself.
     */
    Observable<ServiceResult<String>> quitUserRoom();

    /**
     * The body stays an untyped Gson JsonElement, so parsing it is left to the caller.
     */
    Single<ServiceResult<JsonElement>> getLimitRoomInfo();

    Single<RoomInfo> requestRoomInfo(String chatId);

    /**
     * Same as requestRoomInfo plus a type argument.
     */
    Single<RoomInfo> requestRoomInfoV2(String chatId,int type);

    /**
     * Same signature as RoomSettingModel.requestRoomInfoFromService; it reports through a callback
     * rather than a stream.
     */
    void requestRoomInfoFromService(String uid, ResultCallback<RoomInfo> callback);

    Single<GiftInfo> getNewUserGift();

    Single<BroadcastInfo> getBroadcastConfig(int type);

    /**
     * 公屏幕布
     *
     * @param operate true 打开 false 关闭
     * @param roomId  房间id
     */
    Single<String> cleanScreen(long operate, long roomId);

    /**
     * 标记管理员
     *
     * @return
     */
    Single<String> markManager(long uid, boolean operate);

    /**
     * 标记黑名单
     *
     * @return
     */
    Single<String> markBlack(long uid);

    /**
     * 移除黑名单
     *
     * @return
     */
    Single<String> removeBlack(long uid);

    /**
     * 关闭直播间
     *
     * @param roomUid
     * @return
     */
    Single<RoomResult> requestRoomResult(String roomUid, int liveNewVersionRoomType);

    /**
     * Here uid and roomId are Strings and operate is an int, unlike the position-based mic methods
     * of IRoomBaseModel.
     */
    Single<String> downMicroPhone(int operate,String uid,String roomId);

    Single<String> upMicroPhone(int operate,String uid,String roomId);

    Single<SearchHijackInfo> hijackSearch(String content);

    Single<List<SearchKeyInfo>> getCommonSearchList();

    Single<List<SearchRoomInfo>> commonSearch(String content);

    /**
     * This and the next overload, which adds a type, return the raw ServiceResult, while
     * commonSearch emits an unwrapped list.
     */
    Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(String content);

    Single<ServiceResult<List<SearchRoomInfo>>> roomSearch(String content,int type);

    Single<ServiceResult<List<SimplePartyRoomInfo>>> getPartyRoomList(long uid);

    /**
     * 获取房间活动计时器提醒
     * @param uid 用户的uid
     * @return 服务器定时器间隔
     */
    Single<TimerBean> getRoomActTimer(long uid);

    /**
     * 获取房间欢迎语配置信息
     *
     * @param roomUid
     * @return
     */
    Single<RoomWelcomeConfig> getWelcomeConfig(long roomUid);

    /**
     * 获取推荐房间
     * @return
     */
    Single<List<HomeRoomInfo>> getRecommendRoomList(String cateId);

    /**
     * 获取用户的房间信息
     * @return
     */
    Single<RoomResult> getUserRoom(long uid);

    /**
     * Takes no arguments, so the implementation decides which room counts as next.
     */
    Single<RoomInfo> getNextSingleRoomInfo();

    Single<String> sendRoomBroadcast(String roomUid, long uid);
}
