package com.cocos.game;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * Manages engine cores: download, install, list and remove, each reporting through its own
 * listener, with settings passed as Bundles under the KEY_CORE_* strings. Installed cores are
 * addressed by hash in getCoreInfo and removeCore. KEY_CORE_HASH has the same string as
 * CocosGameRuntimeV2.KEY_CORE_HASH, so both name one Bundle entry. onDownloadProgress takes
 * (total, current) with total first, the reverse of GameLoadSubpackageHandle.progress(current,
 * total).
 */
public interface CocosGameCoreManager {

  /**
   * KEY：引擎版本号
   */
  String KEY_CORE_VERSION = "rt_core_version";

  /**
   * KEY：内核下载 URL（String）
   */
  String KEY_CORE_URL = "rt_core_url";

  /**
   * KEY：内核 Hash（数据指纹）（String）
   */
  String KEY_CORE_HASH = "rt_core_hash";

  /**
   * KEY：内核本地包路径（String）
   */
  String KEY_CORE_PATH = "rt_core_path";

  /**
   * KEY：描述引擎的版本内容
   */
  String KEY_CORE_VERSION_DESC = "rt_core_version_desc";

  /**
   * KEY：是否重新安装内核（Bool）
   */
  String KEY_CORE_REINSTALL = "rt_core_reinstall";

  /**
   * KEY：是否需要在安装完成之后删除核心安装包（Bool）
   */
  String KEY_CORE_DELETE_INSTALLATION_PACKAGE = "rt_core_delete_installation_package";

  /**
   * 取消请求
   */
  void cancelCoreRequest();


  /**
   * 下载内核回调
   */
  interface CoreDownloadListener {
    /**
     * 启动下载
     */
    void onDownloadStart();

    /**
     * 下载完成
     *
     * @param path 返回内核下载包路径
     */
    void onDownloadSuccess(String path);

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
   * 下载内核
   *
   * @param config   下载配置
   * @param listener 下载回调
   */
  void downloadCore(@NonNull Bundle config, @NonNull CoreDownloadListener listener);

  /**
   * 安装回调
   */
  interface CoreInstallListener {
    /**
     * 启动安装回调
     */
    void onInstallStart();

    /**
     * 安装失败回调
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
     * 安装成功
     */
    void onInstallSuccess();
  }

  /**
   * 安装内核
   *
   * @param info     内核信息，可通过 {@link #getCoreInfo(String)} 获取
   * @param listener 安装回调
   */
  void installCore(@NonNull Bundle info, @NonNull CoreInstallListener listener);

  /**
   * 获得核心信息
   *
   * @param hash 核心的 hash 值
   * @return 返回对应的核心信息
   */
  Bundle getCoreInfo(String hash);

  /**
   * 获取所有核心回调
   */
  interface CoreListListener {
    /**
     * 查询到已安装的核心信息
     *
     * @param cores 核心信息，返回内容参考 {@link #getCoreInfo(String)}
     */
    void onListSuccess(Bundle[] cores);

    /**
     * 查询失败
     *
     * @param cause 失败原因
     */
    void onListFailure(Throwable cause);
  }

  /**
   * 查询核心版本
   *
   * @param listener 查询回调
   */
  void listCore(@NonNull CoreListListener listener);

  /**
   * 删除核心回调
   */
  interface CoreRemoveListener {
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
   * 删除核心
   *
   * @param hash     核心 hash 值
   * @param listener 删除回调
   */
  void removeCore(@NonNull String hash, @NonNull CoreRemoveListener listener);
}
