package com.cocos.game;

/**
 * 游戏核心
 */
public interface CocosGameCoreHandle {

  /**
   * 获取版本
   */
  String getCoreVersion();

  /**
   * 获取核心根路径
   */
  String getCoreRootPath();

  /**
   * 获得资源路径
   */
  String getCoreAssetsPath();

  /**
   * 获得特性列表（String）
   */
  String[] getCoreFeatures();

  /**
   * 获得版本描述
   */
  String getCoreDesc();
}
