package com.cocos.game;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 插件管理器
 */
public interface CocosGamePluginManagerV2 {

  /**
   * Key：插件包 url
   */
  String KEY_PLUGIN_PACKAGE_URL = "rt_plugin_package_url";

  /**
   * Key：插件包路径
   */
  String KEY_PLUGIN_PACKAGE_PATH = "rt_plugin_package_path";

  /**
   * Key：插件包 hash（String）
   */
  String KEY_PLUGIN_PACKAGE_HASH = "rt_plugin_package_hash";

  /**
   * 取消请求
   */
  void cancelPluginRequest();

  /**
   * 查询所有插件回调
   */
  interface PluginListListener {

    /**
     * 查询所有插件
     *
     * @param plugins 已安装插件
     */
    void onListSuccess(@NonNull Bundle[] plugins);

    /**
     * 查询失败回调
     *
     * @param cause 失败原因
     */
    void onListFailure(@NonNull Throwable cause);
  }

  /**
   * 获取插件列表
   */
  void listPlugin(@NonNull PluginListListener listener);

  /**
   * 下载插件回调
   */
  interface PluginDownloadListener {

    /**
     * 启动下载回调
     *
     * @param pluginInfo 下载时的描述信息
     */
    void onPluginDownloadStart(@NonNull Bundle pluginInfo);

    /**
     * 下载进度回调
     *
     * @param pluginInfo 下载时的描述信息
     * @param totalSize  插件包总大小
     * @param remainSize 已下载大小
     */
    void onPluginDownloadProgress(@NonNull Bundle pluginInfo, long totalSize, long remainSize);

    /**
     * 下载成功回调
     *
     * @param pluginInfo 下载时的描述信息
     * @param path       插件包下载到的本地地址
     */
    void onPluginDownloadSuccess(@NonNull Bundle pluginInfo, @NonNull String path);

    /**
     * 下载重试回调
     *
     * @param pluginInfo 下载时的描述信息
     * @param retryTimes 重试次数
     */
    void onPluginDownloadRetry(@NonNull Bundle pluginInfo, int retryTimes);

    /**
     * 下载异常回调
     *
     * @param pluginInfo 下载时的描述信息
     * @param cause      下载异常的信息
     */
    void onPluginDownloadFailure(@NonNull Bundle pluginInfo, Throwable cause);
  }

  /**
   * 下载插件包
   *
   * @param pluginInfo           插件信息，例如 KEY_PLUGIN_PACKAGE_URL，KEY_PLUGIN_PACKAGE_PATH，KEY_PLUGIN_PACKAGE_HASH
   * @param pluginDownloadHandle 回调句柄
   */
  void downloadPluginPackage(@NonNull Bundle pluginInfo, @NonNull PluginDownloadListener pluginDownloadHandle);

  /**
   * 安装插件回调
   */
  interface PluginInstallListener {

    /**
     * 插件安装启动
     *
     * @param pluginInfo 插件信息
     */
    void onInstallStart(@NonNull Bundle pluginInfo);

    /**
     * 插件安装进度
     *
     * @param pluginInfo 插件信息
     * @param progress   安装进度
     */
    void onInstallProgress(@NonNull Bundle pluginInfo, int progress);

    /**
     * 插件安装成功
     *
     * @param pluginInfo 已安装成功的插件信息，参考 {@link #getPluginInfo(Bundle)}
     */
    void onInstallSuccess(@NonNull Bundle pluginInfo);

    /**
     * 插件安装失败
     *
     * @param pluginInfo 插件信息
     * @param cause      失败原因
     */
    void onInstallFailure(@NonNull Bundle pluginInfo, Throwable cause);
  }

  /**
   * 安装插件包
   *
   * @param pluginInfo 插件信息
   * @param listener   回调句柄
   */
  void installPluginPackage(@NonNull Bundle pluginInfo, @NonNull PluginInstallListener listener);

  /**
   * 获取插件信息
   *
   * @param pluginInfo 插件信息，包含 KEY_PLUGIN_PACKAGE_URL，KEY_PLUGIN_PACKAGE_PATH，KEY_PLUGIN_PACKAGE_HASH 等参数
   * @return 插件已安装信息，可能为 null
   */
  @Nullable
  Bundle getPluginInfo(@NonNull Bundle pluginInfo);

  /**
   * 卸载插件回调
   */
  interface PluginUninstallListener {

    /**
     * 卸载成功
     */
    void onUninstallSuccess();

    /**
     * 卸载失败
     *
     * @param cause 失败原因
     */
    void onUninstallFailure(@NonNull Throwable cause);
  }

  /**
   * 卸载已安装的插件包
   *
   * @param pluginInfo 插件信息，参考 {@link #getPluginInfo(Bundle)}
   * @param listener   回调句柄
   */
  void uninstallPluginPackage(@NonNull Bundle pluginInfo, @NonNull PluginUninstallListener listener);
}
