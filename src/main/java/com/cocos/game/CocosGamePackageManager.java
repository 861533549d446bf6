package com.cocos.game;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 游戏包管理器
 */
public interface CocosGamePackageManager {

  /**
   * KEY：游戏 Id
   */
  String KEY_PACKAGE_GAME_ID = "rt_package_game_id";

  /**
   * KEY：游戏包版本
   */
  String KEY_PACKAGE_VERSION = "rt_package_version";

  /**
   * KEY：游戏包下载 URL（String）
   */
  String KEY_PACKAGE_URL = "rt_package_url";

  /**
   * KEY：游戏包路径
   */
  String KEY_PACKAGE_PATH = "rt_package_path";

  /**
   * KEY：游戏包 Hash（String）
   */
  String KEY_PACKAGE_HASH = "rt_package_hash";

  /**
   * KEY：是否需要在安装完成之后删除 CPK 包
   */
  String KEY_PACKAGE_DELETE_CPK = "rt_package_delete_cpk";

  /**
   * KEY：游戏包附加信息
   */
  String KEY_PACKAGE_EXTRA = "rt_package_extra";

  /**
   * KEY：游戏包是否进行合并安装（Bool）
   */
  String KEY_PACKAGE_MERGE = "rt_package_merge";

  /**
   * KEY: 游戏包内容路径
   */
  String KEY_PACKAGE_CONTENT_PATH = "rt_package_content_path";

  /**
   * KEY：分包使用的根目录
   */
  String KEY_PACKAGE_SUBPACKAGE_ROOT = "rt_package_subpackage_root";

  /**
   * KEY: 游戏包详情地址
   */
  String KEY_PACKAGE_DETAIL_PATH = "rt_package_detail_path";

  /**
   * 取消请求
   */
  void cancelPackageRequest();

  /**
   * 获取游戏配置
   *
   * @param packageName 游戏包名
   * @return 游戏配置句柄
   */
  CocosGameConfigV2 getGameConfig(@NonNull String packageName);

  /**
   * 下载回调
   */
  interface PackageDownloadListener {
    /**
     * 开始下载
     */
    void onDownloadStart();

    /**
     * 下载成功
     *
     * @param downloadPath 下载包路径
     */
    void onDownloadSuccess(String downloadPath);

    /**
     * 下载失败
     *
     * @param cause 失败原因
     */
    void onDownloadFailure(Throwable cause);

    /**
     * 下载进度
     *
     * @param total   总大小
     * @param current 当前大小
     */
    void onDownloadProgress(long total, long current);

    /**
     * 下载重试
     *
     * @param times 重试次数
     */
    void onDownloadRetry(int times);
  }

  /**
   * 下载包
   *
   * @param message  下载配置参数，例如 KEY_PACKAGE_GAME_ID，KEY_PACKAGE_VERSION，KEY_PACKAGE_URL，KEY_PACKAGE_HASH，KEY_PACKAGE_PATH
   * @param listener 下载回调
   */
  void downloadPackage(@NonNull Bundle message, @NonNull PackageDownloadListener listener);

  /**
   * 安装回调
   */
  interface PackageInstallListener {
    /**
     * 开始安装
     */
    void onInstallStart();

    /**
     * 安装失败
     *
     * @param cause 失败原因
     */
    void onInstallFailure(Throwable cause);

    /**
     * 安装进度
     *
     * @param progress 安装进度
     */
    void onInstallProgress(float progress);

    /**
     * 安装完成
     */
    void onInstallSuccess();
  }

  /**
   * 安装 CPK 包
   *
   * @param message  游戏安装配置信息，例如 KEY_PACKAGE_PATH，KEY_PACKAGE_GAME_ID，KEY_PACKAGE_VERSION，KEY_PACKAGE_HASH
   * @param listener 安装包回调
   */
  void installPackage(@NonNull Bundle message, @NonNull PackageInstallListener listener);

  /**
   * 获取本地安装的游戏包信息
   *
   * @param gameId 游戏 Id
   * @return 游戏包信息
   */
  Bundle getPackageInfo(@NonNull String gameId);

  /**
   * 设置游戏包信息
   *
   * @param gameId  游戏 Id
   * @param message 游戏包相关信息
   * @return 是否设置成功
   */
  boolean setPackageInfo(@NonNull String gameId, @NonNull Bundle message);

  /**
   * 获取所有包回调
   */
  interface PackageListListener {
    /**
     * 查询到已安装的包信息
     *
     * @param packages 包信息，内容参考 {@link #getPackageInfo(String)}
     */
    void onListSuccess(Bundle[] packages);

    /**
     * 查询失败
     *
     * @param cause 失败原因
     */
    void onListFailure(Throwable cause);
  }

  /**
   * 查询已安装的包
   *
   * @param listener 查询回调
   */
  void listPackage(@NonNull PackageListListener listener);


  /**
   * 删除包回调
   */
  interface PackageRemoveListener {
    /**
     * 删除失败
     *
     * @param cause 失败原因
     */
    void onRemoveFailure(Throwable cause);

    /**
     * 删除成功
     */
    void onRemoveSuccess();
  }

  /**
   * 删除包
   *
   * @param packageName 包名
   * @param listener    删除回调
   */
  void removePackage(@NonNull String packageName, @NonNull PackageRemoveListener listener);
}
