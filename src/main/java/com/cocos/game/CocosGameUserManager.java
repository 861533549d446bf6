package com.cocos.game;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 用户管理器
 */
public interface CocosGameUserManager {

  /**
   * KEY：用户 Id
   */
  String KEY_USER_ID = "rt_user_id";

  /**
   * KEY：游戏保留路径
   */
  String KEY_USER_GAME_RESERVE = "rt_user_game_reserve";

  /**
   * KEY：游戏临时位置
   */
  String KEY_USER_GAME_TEMP_PATH = "rt_user_game_temp_path";

  /**
   * KEY：游戏存档位置
   */
  String KEY_USER_GAME_DATA_PATH = "rt_user_game_data_path";

  /**
   * KEY：游戏本地存储路径
   */
  String KEY_USER_GAME_LOCAL_STORAGE_PATH = "rt_user_game_local_storage_path";

  /**
   * KEY：权限 KEY，获取用户信息（不再支持）
   */
  @Deprecated
  String KEY_PERMISSION_USER_INFO = "scope.userInfo";

  /**
   * KEY：权限 KEY，获取定位权限
   */
  String KEY_PERMISSION_LOCATION = "scope.userLocation";

  /**
   * KEY：权限 KEY，相机权限
   */
  String KEY_PERMISSION_CAMERA = "scope.camera";

  /**
   * KEY: 录制权限
   */
  String KEY_PERMISSION_RECORD = "scope.record";

  /**
   * KEY: 保存到相册权限
   */
  String KEY_PERMISSION_SAVE_TO_ALBUM = "scope.writePhotosAlbum";

  /**
   * KEY：游戏 Id
   */
  String KEY_USER_GAME_ID = "rt_user_game_id";

  /**
   * KEY：最近一次游玩游戏的时间
   */
  String KEY_USER_GAME_LAST_PLAY_TIME = "rt_user_game_last_play_time";

  /**
   * KEY: 游戏是否被玩过
   */
  String KEY_USER_GAME_PLAYED = "rt_user_game_played";

  /**
   * KEY：游戏是否已删除
   */
  String KEY_USER_GAME_REMOVED = "rt_user_game_removed";

  /**
   * KEY：游戏附加信息
   */
  String KEY_USER_GAME_EXTRA_INFO = "rt_user_game_extra_info";

  // 游戏授权信息
  int KEY_USER_GAME_AUTH_GRANTED = 1;
  /**
   * These stored values equal CocosGameHandleV2.PERMISSION_AUTH_STATUS_GRANTED (1) and
   * PERMISSION_AUTH_STATUS_DENIED (2), so a status from either interface compares equal to the
   * other. They are the values placed under the scope.* permission keys in setGameInfo and read
   * back through getGameInfo. Neither is 0, so Bundle.getInt on a missing key, which returns 0 by
   * default, matches neither value.
   */
  int KEY_USER_GAME_AUTH_DENIED = 2;

  /**
   * 获取游戏信息
   *
   * @param userId 用户 Id，不可为空
   * @param gameId 游戏 Id，不可为空
   * @return 指定用户的游戏信息，例如：
   * <p>
   * KEY_USER_GAME_LAST_PLAY_TIME，KEY_USER_GAME_REMOVED
   * <p>
   * KEY_PERMISSION_USER_INFO，KEY_PERMISSION_LOCATION，KEY_PERMISSION_CAMERA，KEY_PERMISSION_RECORD，KEY_PERMISSION_SAVE_TO_ALBUM
   */
  Bundle getGameInfo(@NonNull String userId, @NonNull String gameId);

  /**
   * 获取所有游戏信息列表
   *
   * @return 游戏信息列表，例如包含 KEY_USER_GAME_ID，KEY_USER_GAME_LAST_PLAY_TIME
   */
  Bundle[] listGameInfo();

  /**
   * 删除游戏回调
   */
  interface UserRemoveGameListener {
    /**
     * 删除成功
     */
    void onSuccess();

    /**
     * 失败回调
     *
     * @param cause 原因
     */
    void onFailure(Throwable cause);
  }

  /**
   * 删除游戏
   *
   * @param userId   用户 Id，不可为空
   * @param gameId   游戏 Id，不可为空
   * @param listener 删除回调
   */
  void removeGame(
      @NonNull String
          userId,
      @NonNull String gameId, @NonNull UserRemoveGameListener listener);

  /**
   * 取消删除请求
   */
  void cancelRemoveGameRequest();

  /**
   * 设置游戏信息
   *
   * @param userId      用户 Id，不可为空
   * @param gameId      游戏 Id，不可为空
   * @param gameMessage 游戏信息，权限 KEY 的值为 KEY_USER_GAME_AUTH_GRANTED 或 KEY_USER_GAME_AUTH_DENIED
   * @return 是否保存成功
   */
  boolean setGameInfo(@NonNull String userId, @NonNull String gameId, @NonNull Bundle gameMessage);

  /**
   * 获取游戏数据路径
   *
   * @param userId 游戏用户 Id
   * @param gameId 游戏 Id
   * @return 游戏对应的用户路径，例如：
   * <p>
   * KEY_USER_GAME_RESERVE：保留路径
   * <p>
   * KEY_USER_GAME_TEMP_PATH：游戏运行产生的临时数据
   * <p>
   * KEY_USER_GAME_DATA_PATH：游戏存档路径
   * <p>
   * KEY_USER_GAME_LOCAL_STORAGE_PATH：游戏本地存储路径
   */
  Bundle getGameDataPaths(@NonNull String userId, @NonNull String gameId);

  /**
   * 删除游戏信息
   *
   * @param userId 用户 Id，不可为空
   * @param gameId 游戏 Id，不可为空
   * @return 是否删除成功
   */
  boolean removeGameInfo(@NonNull String userId, @NonNull String gameId);
}
