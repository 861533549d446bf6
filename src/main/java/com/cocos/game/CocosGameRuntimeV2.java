package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Runtime entry created by CocosGameV2.createRuntime. A game handle needs a core handle first:
 * loadCore yields a CocosGameCoreHandle, which createGameHandle then takes. getManager returns
 * Object, so the caller casts according to the KEY_MANAGER_* name it passed.
 */
public interface CocosGameRuntimeV2 {

  /**
   * KEY：核心 Hash
   */
  String KEY_CORE_HASH = "rt_core_hash";

  /**
   * KEY：核心根路径
   */
  String KEY_CORE_ROOT_PATH = "rt_core_root_path";

  /**
   * KEY：核心 assets 路径
   */
  String KEY_CORE_ASSETS_PATH = "rt_core_assets_path";

  /**
   * KEY：核心动态链接库路径
   */
  String KEY_CORE_SHARED_LIBRARY_PATH = "rt_core_shared_library_path";

  /**
   * KEY：核心密钥
   */
  String KEY_CORE_SECRET_KEY = "rt_core_secret_key";

  /**
   * Storage path keys, one Bundle entry each for cache, user, plugin, core and app data. They
   * share the rt_runtime_storage_path_ prefix, so a new key must keep a distinct suffix or it
   * overwrites an existing entry.
   */
  String KEY_RUNTIME_STORAGE_PATH_CACHE = "rt_runtime_storage_path_cache";

  String KEY_RUNTIME_STORAGE_PATH_USER = "rt_runtime_storage_path_user";

  String KEY_RUNTIME_STORAGE_PATH_PLUGIN = "rt_runtime_storage_path_plugin";

  String KEY_RUNTIME_STORAGE_PATH_CORE = "rt_runtime_storage_path_core";

  String KEY_RUNTIME_STORAGE_PATH_APP = "rt_runtime_storage_path_app";

  /* Manager KEY */

  /**
   * 插件管理器 KEY
   */
  String KEY_MANAGER_PLUGIN = "rt_manager_plugin";

  /**
   * 用户管理器 KEY
   */
  String KEY_MANAGER_USER = "rt_manager_user";

  /**
   * 游戏包管理器 KEY
   */
  String KEY_MANAGER_GAME_PACKAGE = "rt_manager_game_package";

  /**
   * 核心管理器 KEY
   */
  String KEY_MANAGER_CORE = "rt_manager_core";

  /**
   * 运行时创建回调
   */
  interface RuntimeCreateListener {
    /**
     * 运行时创建成功
     *
     * @param runtime 运行时对象
     */
    void onSuccess(CocosGameRuntimeV2 runtime);

    /**
     * 运行时创建失败
     *
     * @param cause 失败原因
     */
    void onFailure(Throwable cause);
  }

  /**
   * 清理过期临时文件回调
   */
  interface CleanUpExpiredTemporaryFilesListener {
    /**
     * 启动清理之前回调
     */
    void onCleanUpStart();

    /**
     * 清理回调
     *
     * @param path     被清理的路径
     * @param cause    执行错误
     */
    void onRemove(String path, Throwable cause);

    /**
     * 清理失败
     *
     * @param cause 失败原因
     */
    void onFailure(Throwable cause);

    /**
     * 清理成功
     */
    void onSuccess();
  }

  /**
   * 清理过期的临时文件
   *
   * @param expireDays 保留天数
   * @param listener   回调
   */
  void cleanUpExpiredTemporaryFiles(int expireDays, CleanUpExpiredTemporaryFilesListener listener);

  /**
   * 取消清理临时文件
   */
  void cancelCleanUp();

  /**
   * 加载核心回调
   */
  interface CoreLoadListener {
    /**
     * 核心加载成功
     *
     * @param coreHandle 核心句柄
     */
    void onSuccess(CocosGameCoreHandle coreHandle);

    /**
     * 失败回调
     *
     * @param cause 失败原因
     */
    void onFailure(Throwable cause);
  }

  /**
   * 加载核心
   *
   * @param core     核心信息
   * @param listener 加载回调
   */
  void loadCore(Bundle core, @NonNull CoreLoadListener listener);

  /**
   * 游戏句柄创建回调
   */
  interface GameHandleCreateListener {
    /**
     * 句柄创建成功
     *
     * @param handle 句柄对象
     */
    void onSuccess(CocosGameHandleV2 handle);

    /**
     * 创建失败回调
     *
     * @param cause 失败原因
     */
    void onFailure(Throwable cause);
  }

  /**
   * 创建游戏句柄，获取游戏句柄之前，需要获得核心句柄
   *
   * @param activity   游戏视图绘制的主体
   * @param gameBundle 游戏参数信息
   * @param coreHandle 核心句柄
   * @param listener   创建回调
   */
  void createGameHandle(@NonNull Activity activity, @NonNull Bundle gameBundle,
                        @NonNull CocosGameCoreHandle coreHandle,
                        @NonNull GameHandleCreateListener listener);


  /**
   * 获取运行时管理器
   *
   * @param name   管理器名称，通过 KEY_MANAGER_* 系列获取，例如 KEY_MANAGER_PLUGIN
   * @param config 配置对象
   * @return 管理器对象
   */
  Object getManager(@NonNull String name, Bundle config);

  /**
   * 获取版本信息
   */
  String getRuntimeVersion();

  /**
   * 获取描述信息
   */
  String getRuntimeDesc();
}
