/*
 * Wraps the voice feature's server endpoints as RxJava Singles. A lazily created singleton holds
 * one Api proxy built by RxNet.create. Each public method passes its arguments to the matching
 * endpoint and runs the ServiceResult through an RxHelper transformer. Calls that return data use
 * handleCommon with a constructor reference for the result type. Calls whose response data is a
 * JsonElement use handleIgnoreData and produce a String.
 */
package com.pelmebex.core.audio;

import com.google.gson.JsonElement;
import com.pelmebex.core.audio.bean.HistoryVoiceInfo;
import com.pelmebex.core.audio.bean.SaveVoiceSuccessResultInfo;
import com.pelmebex.core.audio.bean.UserVoiceInfo;
import com.pelmebex.core.audio.bean.VoiceCardInfo;
import com.pelmebex.core.audio.bean.VoiceMatchInfo;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AudioModel extends BaseModel implements IAudioModel {

    /**
     * Double-checked locking: the null check outside the lock skips synchronization once the
     * instance exists, and the check inside the lock stops two threads from each creating one.
     */
    public static IAudioModel get() {
        if (instance == null) {
            synchronized (AudioModel.class) {
                if (instance == null) {
                    instance = new AudioModel();
                }
            }
        }
        return instance;
    }

    /**
     * Must be volatile for double-checked locking, so that a thread that reads a non-null value
     * also sees a fully constructed object.
     */
    private static volatile IAudioModel instance;

    /**
     * The constructor is private, so get() is the only way to obtain an instance, and only one Api
     * proxy is created.
     */
    private AudioModel() {
    }

    private Api api = RxNet.create(Api.class);

    @Override
    public Single<List<VoiceMatchInfo>> getVoiceMatchList(int gender,int pageSize) {
        // The uid comes from AuthModel's current user rather than from a parameter, unlike every
        // other method here.
        return api.apiVoiceMatchList(AuthModel.get().getCurrentUid(), gender,pageSize)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<String> likeOrUnlikeVoice(long uid, long voiceId, int type) {
        // type is passed to the server unchanged, and the response's JsonElement data is dropped
        // by handleIgnoreData.
        return api.likeOrUnlikeVoice(uid, voiceId, type)
                .compose(RxHelper.handleIgnoreData());
    }

    @Override
    public Single<List<UserVoiceInfo>> getMyVoiceInfoList(long uid) {
        return api.getMyVoiceInfoList(uid)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<String> addPlayCount(long uid, Long voiceId, long voiceUid) {
        // voiceId is a boxed Long; Retrofit leaves a null @Query value out of the request.
        return api.addPlayCount(uid,voiceId,voiceUid).compose(RxHelper.handleIgnoreData());
    }


    @Override
    public Single<List<VoiceCardInfo>> getVoiceCardInfoList(long uid,Integer type, int pageSize) {
        // A null type is left out of the query, so the server receives only uid and pageSize.
        return api.getVoiceCardInfoList(uid,type, pageSize)
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<SaveVoiceSuccessResultInfo> saveVoice(long uid, String voiceUrl, int voiceLength, Long voiceId,Long piaId,int type) {
        // The int voiceLength is widened to long for the Api parameter. A null voiceId or piaId is
        // left out of the query.
        return api.saveVoice(uid, voiceUrl, voiceLength, voiceId,piaId,type)
                .compose(RxHelper.handleCommon(SaveVoiceSuccessResultInfo::new));
    }

    /**
     * 历史声音播放记录
     */
    @Override
    public Single<HistoryVoiceInfo> queryHistoryVoice(long uid) {
        return api.queryHistoryVoice(uid)
                .compose(RxHelper.handleCommon(HistoryVoiceInfo::new));
    }

    @Override
    public Single<String> syncHistoryVoice(long uid, long voiceId) {
        return api.syncHistoryVoice(uid, voiceId)
                .compose(RxHelper.handleIgnoreData());
    }

    /**
     * Every argument is sent as a query parameter. Every endpoint is a POST except
     * getVoiceCardInfoList, which is a GET.
     */
    private interface Api {

        @POST("/voice/list")
        Single<ServiceResult<List<VoiceMatchInfo>>> apiVoiceMatchList(@Query("uid") long uid, @Query("gender") int gender,@Query("pageSize") int pageSize);

        @POST("/voice/like")
        Single<ServiceResult<JsonElement>> likeOrUnlikeVoice(@Query("uid") long uid, @Query("voiceId") long voiceId, @Query("type") int type);

        @POST("/voice/my")
        Single<ServiceResult<List<UserVoiceInfo>>> getMyVoiceInfoList(@Query("uid") long uid);



        /**
         * voiceLength is declared long here, while IAudioModel.saveVoice takes an int.
         */
        @POST("/voice/save")
        Single<ServiceResult<SaveVoiceSuccessResultInfo>> saveVoice(@Query("uid") long uid, @Query("voiceUrl") String voiceUrl, @Query("voiceLength") long voiceLength, @Query("voiceId") Long voiceId, @Query("piaId") Long piaId, @Query("type") int type);

        /**
         * 查询最近播放的历史
         */

        @POST("/voice/history/query")
        Single<ServiceResult<HistoryVoiceInfo>> queryHistoryVoice(@Query("uid") long uid);


        /**
         * 同步历史
         *
         * @param uid     用户id
         * @param voiceId 声音卡片id
         */
        @POST("/voice/history/sync")
        Single<ServiceResult<JsonElement>> syncHistoryVoice(@Query("uid") long uid, @Query("voiceId") long voiceId);



        /**
         * 获取声音卡片列表
         *
         * @param uid      用户id
         * @param type     类型
         * @param pageSize 分页大小
         */
        @GET("/voice/pia/get")
        Single<ServiceResult<List<VoiceCardInfo>>> getVoiceCardInfoList(@Query("uid") long uid, @Query("type") Integer type, @Query("pageSize") int pageSize);

        /**
         * 增加播放数量
         *
         * @param uid 当前用户id
         */
        @POST("/voice/add/play/count")
        Single<ServiceResult<JsonElement>> addPlayCount(@Query("uid") long uid, @Query("voiceId") Long voiceId, @Query("voiceUid") long voiceUid);

    }
}
