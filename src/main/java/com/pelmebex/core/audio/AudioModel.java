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
import com.pelmebex.xchat_android_library.d.a.a_2;

import io.reactivex.v;

import java.util.ArrayList;
import java.util.List;

import retrofit2.x.f_2;
import retrofit2.x.o;
import retrofit2.x.t;

/**
 * Process-wide singleton for the voice endpoints; get it through get().
 */
public class AudioModel extends BaseModel implements IAudioModel {

    /**
     * Double-checked locking. The volatile field stops another thread from seeing a partly built
     * instance, and the second null check inside the lock stops two threads from both creating
     * one.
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

    private static volatile IAudioModel instance;

    private AudioModel() {
    }

    /**
     * Field initializer, so the Api proxy is created once, when the singleton is built.
     */
    private Api api = a_2.b(Api.class);

    @Override
    public v<List<VoiceMatchInfo>> getVoiceMatchList(int gender,int pageSize) {
        // Always uses the logged-in uid from AuthModel, unlike the other methods, which take uid
        // as a parameter. An empty data payload is replaced with a new ArrayList.
        return api.apiVoiceMatchList(AuthModel.get().getCurrentUid(), gender,pageSize)
                .e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public v<String> likeOrUnlikeVoice(long uid, long voiceId, int type) {
        // The response body is discarded; only success or failure reaches the caller.
        return api.likeOrUnlikeVoice(uid, voiceId, type)
                .e(RxHelper.handleIgnoreData());
    }

    @Override
    public v<List<UserVoiceInfo>> getMyVoiceInfoList(long uid) {
        return api.getMyVoiceInfoList(uid)
                .e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public v<String> addPlayCount(long uid, Long voiceId, long voiceUid) {
        return api.addPlayCount(uid,voiceId,voiceUid).e(RxHelper.handleIgnoreData());
    }


    @Override
    public v<List<VoiceCardInfo>> getVoiceCardInfoList(long uid,Integer type, int pageSize) {
        // A null type is passed through to the request as a nullable Integer.
        return api.getVoiceCardInfoList(uid,type, pageSize)
                .e(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public v<SaveVoiceSuccessResultInfo> saveVoice(long uid, String voiceUrl, int voiceLength, Long voiceId,Long piaId,int type) {
        // The int voiceLength widens to the long that Api.saveVoice declares. A missing result is
        // replaced with a new SaveVoiceSuccessResultInfo.
        return api.saveVoice(uid, voiceUrl, voiceLength, voiceId,piaId,type)
                .e(RxHelper.handleCommon(SaveVoiceSuccessResultInfo::new));
    }

    /**
     * 历史声音播放记录
     */
    @Override
    public v<HistoryVoiceInfo> queryHistoryVoice(long uid) {
        return api.queryHistoryVoice(uid)
                .e(RxHelper.handleCommon(HistoryVoiceInfo::new));
    }

    @Override
    public v<String> syncHistoryVoice(long uid, long voiceId) {
        return api.syncHistoryVoice(uid, voiceId)
                .e(RxHelper.handleIgnoreData());
    }

    /**
     * Retrofit interface. Every method except getVoiceCardInfoList is a POST that sends its
     * arguments as query parameters.
     */
    private interface Api {

        @o("/voice/list")
        v<ServiceResult<List<VoiceMatchInfo>>> apiVoiceMatchList(@t("uid") long uid, @t("gender") int gender,@t("pageSize") int pageSize);

        @o("/voice/like")
        v<ServiceResult<JsonElement>> likeOrUnlikeVoice(@t("uid") long uid, @t("voiceId") long voiceId, @t("type") int type);

        @o("/voice/my")
        v<ServiceResult<List<UserVoiceInfo>>> getMyVoiceInfoList(@t("uid") long uid);



        @o("/voice/save")
        v<ServiceResult<SaveVoiceSuccessResultInfo>> saveVoice(@t("uid") long uid, @t("voiceUrl") String voiceUrl, @t("voiceLength") long voiceLength, @t("voiceId") Long voiceId, @t("piaId") Long piaId, @t("type") int type);

        /**
         * 查询最近播放的历史
         */

        @o("/voice/history/query")
        v<ServiceResult<HistoryVoiceInfo>> queryHistoryVoice(@t("uid") long uid);


        /**
         * 同步历史
         *
         * @param uid     用户id
         * @param voiceId 声音卡片id
         */
        @o("/voice/history/sync")
        v<ServiceResult<JsonElement>> syncHistoryVoice(@t("uid") long uid, @t("voiceId") long voiceId);



        /**
         * 获取声音卡片列表
         *
         * @param uid      用户id
         * @param type     类型
         * @param pageSize 分页大小
         */
        @f_2("/voice/pia/get")
        v<ServiceResult<List<VoiceCardInfo>>> getVoiceCardInfoList(@t("uid") long uid, @t("type") Integer type, @t("pageSize") int pageSize);

        /**
         * 增加播放数量
         *
         * @param uid 当前用户id
         */
        @o("/voice/add/play/count")
        v<ServiceResult<JsonElement>> addPlayCount(@t("uid") long uid, @t("voiceId") Long voiceId, @t("voiceUid") long voiceUid);

    }
}
