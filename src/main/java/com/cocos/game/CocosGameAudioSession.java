package com.cocos.game;

import android.os.Bundle;

/**
 * 音频会话
 *
 * 通常情况下，使用 {@link com.cocos.game.CocosGameHandleV2#getGameAudioSession()} 获取该接口的实现，
 * 可通过 {@link #KEY_AUDIO_MIX_WITH_OTHER} 与 {@link #KEY_AUDIO_SPEAKER_ON} 的 {@link com.cocos.game.CocosGameHandleV2#setGameStartOptions(String, Bundle)} 进行设置
 *
 * 可以通过 {@link #setVolumeFactor(float)} 对音量因子进行设置，并使用 {@link #mute(boolean)} 进行静音操作
 */
public interface CocosGameAudioSession {

  /**
   * 是否需要与其他应用程序混音
   */
  String KEY_AUDIO_MIX_WITH_OTHER = "_rt_audio_mix_with_other";

  /**
   * 是否通过扬声器播放
   */
  String KEY_AUDIO_SPEAKER_ON = "_rt_audio_speaker_on";

  /**
   * 设置音量因子
   *
   * @param volumeFactor 音量因子
   */
  void setVolumeFactor(float volumeFactor);

  /**
   * 获取音量因子
   *
   * @return 音量因子
   */
  float getVolumeFactor();

  /**
   * 设置会话是否静音
   *
   * @param mute true 表示静音，false 表示不静音
   */
  void mute(boolean mute);

  /**
   * 判断当前会话是否静音
   *
   * @return true 表示静音，false 表示不在静音
   */
  boolean isMute();

  /**
   * 设置会话是否产生音频中断
   *
   * @param enable 是否产生音频中断
   */
  void setAudioInterruption(boolean enable);

  /**
   * 获取会话是否产生音频中断
   *
   * @return 是否产生音频中断
   */
  boolean getAudioInterruption();

  /**
   * 查询系统音频参数回调
   */
  interface GameQueryAudioOptionsListener {
    /**
     * 查询系统音频参数
     *
     * @param handle       查询句柄，调用 {@link GameQueryAudioOptionsHandle#complete(boolean, String)} 以进行完成回调
     * @param systemConfig 当前系统的配置对象
     */
    void onQueryAudioOptions(GameQueryAudioOptionsHandle handle, Bundle systemConfig);
  }

  /**
   * 查询音频参数回调执行句柄
   */
  interface GameQueryAudioOptionsHandle {
    /**
     * 回调查询完成
     *
     * @param cancel         是否取消
     * @param modifiedConfig 修改后的系统配置
     */
    void complete(boolean cancel, String modifiedConfig);
  }

  /**
   * 设置查询系统音频参数-Listener
   *
   * @param listener 查询系统音频参数的回调
   */
  void setGameQueryAudioOptionsListener(GameQueryAudioOptionsListener listener);
}
