package com.pelmebex.core.audio;

import com.pelmebex.core.audio.bean.HistoryVoiceInfo;
import com.pelmebex.core.audio.bean.SaveVoiceSuccessResultInfo;
import com.pelmebex.core.audio.bean.UserVoiceInfo;
import com.pelmebex.core.audio.bean.VoiceCardInfo;
import com.pelmebex.core.audio.bean.VoiceMatchInfo;
import com.pelmebex.core.base.IModel;

import io.reactivex.Single;

import java.util.List;

/**
 * Voice matching, voice card and play history calls. Each one returns a single emission.
 */
public interface IAudioModel extends IModel {

    /**
     * 音频匹配
     *
     * @param gender   性别
     * @param pageSize 分页大小
     */
    Single<List<VoiceMatchInfo>> getVoiceMatchList(int gender,int pageSize);




    /**
     * 喜欢声音
     *
     * @param voiceId
     * @param type    点赞状态
     */

    Single<String> likeOrUnlikeVoice(long uid, long voiceId, int type);

    /**
     * 获取自己的录音内容
     */
    Single<List<UserVoiceInfo>> getMyVoiceInfoList(long uid);

    /**
     * Increments the play count of a voice. voiceId is a nullable Long, while voiceUid identifies
     * the voice's owner.
     */
    Single<String> addPlayCount(long uid, Long voiceId, long voiceUid);

    /**
     * 获取声音卡片列表
     *
     * @param pageSize 分页大小
     */
    Single<List<VoiceCardInfo>> getVoiceCardInfoList(long uid, Integer type, int pageSize);


    /**
     * 保存/修改声音
     *
     * @param uid         当前用户id
     * @param voiceUrl    音频地址
     * @param voiceLength 音频时长
     * @param voiceId     音频id
     */

    Single<SaveVoiceSuccessResultInfo> saveVoice(long uid, String voiceUrl, int voiceLength, Long voiceId,Long piaId,int type);

    /**
     * 查询最近播放的历史
     */
    Single<HistoryVoiceInfo> queryHistoryVoice(long uid);

    /**
     * 同步历史
     *
     * @param uid     用户id
     * @param voiceId 声音卡片id
     */
    Single<String> syncHistoryVoice(long uid, long voiceId);
}
