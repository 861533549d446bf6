package com.cocos.game;

import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 游戏配置
 */
public interface CocosGameConfigV2 {

  /**
   * Key：插件版本
   */
  String GAME_CONFIG_PLUGIN_VERSION = "version";

  /**
   * Key：插件服务提供者
   */
  String GAME_CONFIG_PLUGIN_PROVIDER = "provider";

  /**
   * Key：插件路径
   */
  String GAME_CONFIG_PLUGIN_PATH = "path";

  /**
   * Key：网络超时时间【请求】
   */
  String GAME_CONFIG_NETWORK_TIMEOUT_REQUEST = "request";

  /**
   * Key：网络超时时间【下载】
   */
  String GAME_CONFIG_NETWORK_TIMEOUT_DOWNLOAD = "downloadFile";

  /**
   * Key：网络超时时间【上传】
   */
  String GAME_CONFIG_NETWORK_TIMEOUT_UPLOAD = "uploadFile";

  /**
   * Key：网络超时时间【WebSocket】
   */
  String GAME_CONFIG_NETWORK_TIMEOUT_WEB_SOCKET = "connectSocket";

  /* 常规字段 */

  /**
   * 是否显示状态栏（Bool）
   */
  boolean showStatusBar();

  /**
   * runtime 版本（String）
   */
  String runtimeVersion();

  /**
   * 屏幕方向（String）
   */
  String deviceOrientation();

  /**
   * 权限配置
   */
  Bundle permissions();

  /**
   * 插件配置
   * 可访问 GAME_CONFIG_PLUGIN_VERSION，GAME_CONFIG_PLUGIN_PROVIDER，GAME_CONFIG_PLUGIN_PATH 获取插件内容
   */
  Bundle[] plugins();

  /**
   * 子包配置
   */
  Bundle[] subpackages();

  /**
   * Worker配置
   */
  String[] workers();

  /**
   * 获取网络超时时间
   *
   * @param key GAME_CONFIG_NETWORK_TIMEOUT_REQUEST，GAME_CONFIG_NETWORK_TIMEOUT_DOWNLOAD，GAME_CONFIG_NETWORK_TIMEOUT_UPLOAD，GAME_CONFIG_NETWORK_TIMEOUT_WEB_SOCKET 可用于查询网络配置超时时间
   * @return 超时时间
   */
  int getNetworkTimeout(@NonNull String key);
}
