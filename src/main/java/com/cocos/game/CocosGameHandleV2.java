package com.cocos.game;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 游戏控制器
 */
public interface CocosGameHandleV2 {

  /* 游戏状态定义 */

  /**
   * 不可用（未加载）状态
   */
  int GAME_STATE_UNAVAILABLE = 0;

  /**
   * 等待（就绪）状态
   */
  int GAME_STATE_WAITING = 1;

  /**
   * 运行（暂停）状态
   */
  int GAME_STATE_RUNNING = 2;

  /**
   * 播放状态
   */
  int GAME_STATE_PLAYING = 3;

  /* 权限查询信息定义 */

  /**
   * 权限授权状态回调："已授权"
   */
  int PERMISSION_AUTH_STATUS_GRANTED = 1;

  /**
   * 权限授权状态回调："拒绝"
   */
  int PERMISSION_AUTH_STATUS_DENIED = 2;

  /* 游戏启动配置定义 */

  /**
   * 游戏启动配置 Key：绘制像素比
   */
  String KEY_GAME_START_OPTIONS_PIXEL_RATIO = "rt_game_start_opt_pixel_ratio";

  /**
   * 游戏启动配置 Key：是否禁止触发默认 JS 入口（Bool）
   */
  String KEY_GAME_START_OPTIONS_DISABLE_DEFAULT_JS_ENTRY = "rt_game_start_opt_disable_default_js_entry";

  /**
   * 游戏启动配置 Key：自定义 JS 入口（String）
   */
  String KEY_GAME_START_OPTIONS_CUSTOM_JS_ENTRY = "rt_game_start_opt_custom_js_entry";

  /**
   * 游戏启动配置 Key：自定义搜索地址（String）
   */
  String KEY_GAME_START_OPTIONS_CUSTOM_SEARCH_PATH = "rt_game_start_opt_custom_search_path";

  /**
   * 游戏启动配置 Key：启动参数
   */
  String KEY_GAME_START_OPTIONS_LAUNCH_OPTIONS = "rt_game_start_opt_launch_options";

  /**
   * 游戏启动配置 Key：JSC 密钥（String）
   */
  String KEY_GAME_START_OPTIONS_JSC_SECRET_KEY = "rt_game_start_opt_jsc_secret_key";

  /**
   * 是否开启调试选项：性能帧率显示（Bool）
   */
  String KEY_GAME_DEBUG_OPTION_ENABLE_FPS = "rt_game_debug_option_enable_fps";

  /**
   * 是否开启调试选项：调试等待（Bool）
   */
  String KEY_GAME_DEBUG_OPTION_ENABLE_DEBUGGER_WAITING = "rt_game_debug_option_enable_debugger_waiting";

  /**
   * 是否开启调试选项：控制台（Bool）
   */
  String KEY_GAME_DEBUG_OPTION_ENABLE_V_CONSOLE = "rt_game_debug_option_enable_v_console";

  /**
   * 调试模式端口号
   */
  String KEY_GAME_DEBUG_OPTION_ENABLE_DEBUGGER_PORT = "rt_game_debug_option_enable_debugger_port";

  /**
   * 设置 WebGL 上下文是否强制使用 Alpha 通道（Bool）
   */
  String KEY_GAME_START_OPTIONS_WEBGL_CONTEXT_FORCE_ALPHA = "rt_game_start_opt_webgl_context_force_alpha";

  /**
   * 游戏允许的最大的下载内容大小
   */
  String KEY_GAME_START_OPTIONS_LIMIT_DOWNLOAD_CONTENT_SIZE = "rt_game_start_opt_limit_download_content_size";

  /**
   * 用户写空间最大值
   */
  String KEY_GAME_START_OPTIONS_LIMIT_USER_STORAGE = "rt_game_start_opt_limit_user_storage";

  /**
   * 本地存储最大值
   */
  String KEY_GAME_START_OPTIONS_LIMIT_LOCAL_STORAGE = "rt_game_start_opt_limit_local_storage";

  /**
   * Http 缓存路径
   */
  String KEY_GAME_HTTP_CACHE_PATH = "rt_game_http_cache_path";

  /**
   * Http 缓存最大可用空间
   */
  String KEY_GAME_HTTP_CACHE_LIMIT_STORAGE = "rt_game_http_cache_limit_storage";

  /**
   * 网络超时时间：文件下载超时时间
   */
  String KEY_GAME_START_OPTIONS_NETWORK_TIMEOUT_DOWNLOAD = "rt_game_network_timeout_download";

  /**
   * 网络超时时间：web socket 超时时间
   */
  String KEY_GAME_START_OPTIONS_NETWORK_TIMEOUT_WEB_SOCKET = "rt_game_network_timeout_web_socket";

  /**
   * 网络超时时间：上传超时时间
   */
  String KEY_GAME_START_OPTIONS_NETWORK_TIMEOUT_UPLOAD = "rt_game_network_timeout_upload";

  /**
   * 网络超时时间：XMLHttpRequest 请求超时时间
   */
  String KEY_GAME_START_OPTIONS_NETWORK_TIMEOUT_XML_HTTP_REQUEST = "rt_game_network_timeout_xml_http_request";

  /**
   * 是否允许第三方脚本
   */
  String KEY_GAME_START_OPTIONS_ENABLE_THIRD_SCRIPT = "rt_runtime_enable_third_script";


  /**
   * 游戏启动配置 Key：游戏版本
   */
  String KEY_GAME_START_OPTIONS_GAME_VERSION = "rt_game_start_opt_game_version";

  //是否开启打点时间的 log
  String KEY_GAME_START_OPTIONS_ENABLE_TIMING_LOG = "rt_runtime_enable_timing_log";


  /* 游戏基础信息定义 */

  /**
   * 游戏基础信息 Key：用户 Id（String）
   */
  String KEY_GAME_USER_ID = "rt_game_user_id";

  /**
   * 启动游戏
   *
   * CAUTION：该方法须在调用 {@link #create()} 方法后调用
   */
  void start(String gameId);

  /**
   * 停止游戏
   */
  void stop(String gameId);

  /**
   * 暂停游戏
   */
  void pause();

  /**
   * 继续游戏
   */
  void play();

  /**
   * 创建句柄
   */
  void create();

  /**
   * 销毁该实例
   */
  void destroy();

  /**
   * 获取游戏视图
   */
  View getGameView();

  /**
   * 获取音频会话
   */
  CocosGameAudioSession getGameAudioSession();

  /**
   * 设置游戏启动参数
   *
   * @param gameId  游戏 Id
   * @param opt     配置
   * @return 是否调用成功
   */
  boolean setGameStartOptions(@NonNull String gameId, Bundle opt);

  /**
   * 设置游戏状态回调
   */
  void setGameStateListener(GameStateChangeListener listener);

  /**
   * 游戏运行状态回调
   */
  interface GameStateChangeListener {
    /**
     * 通知当前状态
     *
     * @param previous 先前的游戏状态，具体见 GAME_STATE_* 的定义
     * @param current  当前的最新游戏状态
     */
    void onStateChanged(int previous, int current);

    /**
     * 游戏的异常回调
     *
     * @param previous 先前的状态
     * @param current  异常时的状态
     * @param cause    异常原因
     */
    void onFailure(int previous, int current, Throwable cause);

    /**
     * 在状态准备改变之前调用
     *
     * @param previous 转换前的状态，具体见 GAME_STATE_* 的定义
     * @param current  正在转换的状态
     */
    void preStateChange(int previous, int current);
  }

  /**
   * 设置游戏屏幕状态回调监听
   */
  void setGameScreenStateChangeListener(GameScreenStateChangeListener listener);

  /**
   * 游戏屏幕状态回调
   */
  interface GameScreenStateChangeListener {
    /**
     * 询问是否允许改变屏幕亮度
     *
     * @param brightness 新的屏幕亮度
     * @param options    配置参数
     * @return 是否允许改变，如果不允许返回 false，允许返回 true
     */
    boolean queryChangeScreenBrightness(float brightness, Bundle options);

    /**
     * 询问是否允许屏幕常亮
     *
     * @param keepScreenOn 是否开启屏幕常亮
     * @param options      配置参数
     * @return 是否允许改变，如果不允许返回 false，允许返回 true
     */
    boolean queryChangeScreenKeepOn(boolean keepScreenOn, Bundle options);
  }

  /**
   * 设置游戏绘制帧回调监听
   */
  void setGameDrawFrameListener(GameDrawFrameListener listener);

  /**
   * 绘制帧回调
   */
  interface GameDrawFrameListener {
    /**
     * 绘制帧回调
     *
     * @param frameId 帧 Id
     */
    void onDrawFrame(long frameId);
  }


  /**
   * 设置自定义指令接口
   */
  void setCustomCommandListener(CustomCommandListener listener);

  /**
   * 自定义指令回调，调用 {@link #setCustomCommandListener(CustomCommandListener)} 设置
   */
  interface CustomCommandListener {
    /**
     * 自定义指令回调
     *
     * @param handle 回调句柄，负责结果通知
     * @param params 自定义参数
     */
    void onCallCustomCommand(CustomCommandHandle handle, Bundle params);
  }

  /**
   * 自定义指令句柄
   */
  interface CustomCommandHandle {
    /**
     * 完成该指令执行
     */
    void success();

    /**
     * 返回空结果
     */
    void pushResultNull();

    /**
     * Pushes one boolean into the command result. The overload is picked at compile time by the
     * argument's static type, so the caller's declared type decides which typed value is sent.
     */
    void pushResult(boolean value);

    /**
     * Boolean array variant; the array must not be null. A bare null literal cannot be passed to
     * any array or String overload because the call would be ambiguous, so use pushResultNull.
     */
    void pushResult(@NonNull boolean[] value);

    /**
     * Double variant. A float argument widens to double and lands here, e.g. 0.1f arrives as
     * 0.10000000149011612, not 0.1.
     */
    void pushResult(double value);

    /**
     * Double array variant. Arrays never widen, so a long[] or char[] has no matching overload and
     * must be converted by the caller first.
     */
    void pushResult(@NonNull double[] value);

    /**
     * Long variant. With no int overload, an int, short, byte or char argument resolves here
     * rather than to double, since long is the more specific widening; e.g. pushResult(7) sends
     * 7L.
     */
    void pushResult(long value);

    /**
     * String variant; the value must not be null. A String and a String[] are separate overloads,
     * so one text value and a one-element array are sent as different types.
     */
    void pushResult(@NonNull String value);

    /**
     * Float array variant. Unlike the scalar case, a float[] keeps its element type because there
     * is no array widening to double[].
     */
    void pushResult(@NonNull float[] value);

    /**
     * Int array variant, the only overload that carries 32-bit integers, since scalar int values
     * go through the long overload.
     */
    void pushResult(@NonNull int[] value);

    /**
     * Byte array variant; the array must not be null.
     */
    void pushResult(@NonNull byte[] value);

    /**
     * Short array variant. The language does not convert short[] to int[], so it arrives as its
     * own type.
     */
    void pushResult(@NonNull short[] value);

    /**
     * String array variant; the array itself must not be null.
     */
    void pushResult(@NonNull String[] value);

    /**
     * 执行出错
     *
     * @param cause 错误原因
     */
    void failure(@NonNull String cause);
  }

  /**
   * 加载子包回调
   */
  interface GameLoadSubpackageListener {
    /**
     * 加载子包
     *
     * @param handle      子包加载句柄
     * @param packageName 子包名称
     */
    void onLoadSubpackage(GameLoadSubpackageHandle handle, String packageName);
  }

  /**
   * 子包加载句柄
   */
  interface GameLoadSubpackageHandle {
    /**
     * 子包加载进度
     *
     * @param current 当前进度
     * @param total   总大小
     */
    void progress(long current, long total);

    /**
     * 子包加载成功
     */
    void success();

    /**
     * 加载失败
     *
     * @param cause 加载失败的原因
     */
    void failure(String cause);
  }

  /**
   * 配置游戏子包加载回调
   */
  void setGameLoadSubpackageListener(GameLoadSubpackageListener listener);

  /**
   * 查询退出回调
   */
  interface GameQueryExitListener {
    /**
     * 执行游戏退出操作
     *
     * @param title   退出原因"标题"
     * @param message 退出原因描述
     */
    void onQueryExit(String title, String message);
  }

  /**
   * 设置查询游戏退出回调
   */
  void setGameQueryExitListener(GameQueryExitListener listener);

  /**
   * 查询权限回调
   */
  interface GameQueryPermissionListener {
    /**
     * 查询权限回调
     *
     * @param handle     查询句柄
     * @param permission 权限 Key，例如： scope.userLocation，scope.camera
     * @param extend     权限扩展信息
     */
    void onQueryPermission(GameQueryPermissionHandle handle, String permission, String extend);
  }

  /**
   * 查询权限回调执行句柄
   */
  interface GameQueryPermissionHandle {

    /**
     * @param permission 权限查询的 Key
     * @param cancel     是否取消
     */
    void complete(String permission, boolean cancel);
  }

  /**
   * 设置游戏权限查询回调
   */
  void setGameQueryPermissionListener(GameQueryPermissionListener listener);


  /**
   * 操作剪切板回调
   */
  interface GameQueryClipboardListener {
    /**
     * 设置剪切板回调
     *
     * @param handle 查询结果句柄
     * @param text   设置的内容
     */
    void onSetClipboardData(@NonNull GameQueryClipboardHandle handle, @NonNull String text);

    /**
     * 获取剪切板回调
     *
     * @param handle 查询结果句柄
     * @param type   希望获取的剪切板内容类型
     */
    void onGetClipboardData(@NonNull GameQueryClipboardHandle handle, @NonNull String type);
  }

  /**
   * 剪切板操作结果句柄
   */
  interface GameQueryClipboardHandle {
    /**
     * 剪切板操作失败
     */
    void failure();

    /**
     * 剪切板操作成功
     *
     * @param text 回调得到的目标数据
     */
    void success(@NonNull String text);
  }

  /**
   * 设置操作剪切板回调
   */
  void setGameQueryClipboardListener(@Nullable GameQueryClipboardListener listener);


  /**
   * 游戏崩溃回调
   */
  interface GameFatalErrorListener {
    /**
     * 致命错误
     *
     * @param errorMessage 错误信息
     */
    void onError(@NonNull String errorMessage);
  }

  /**
   * 设置游戏崩溃回调
   */
  void setGameFatalErrorListener(@Nullable GameFatalErrorListener listener);


  /**
   * 查询系统权限回调
   */
  interface GameQuerySystemPermissionListener {
    /**
     * 查询系统权限
     *
     * @param handle          权限查询执行句柄，须调用 {@link GameQuerySystemPermissionHandle#continueQuerySystemPermission(String)} 继续后续执行逻辑
     * @param scope           权限名称
     * @param tipTitle        提示标题
     * @param tipMessage      提示信息
     * @param requestedType   请求类型
     * @param systemAuthorize 系统授权结果
     */
    void beforeQuerySystemPermission(GameQuerySystemPermissionHandle handle,
                                     String scope, String tipTitle, String tipMessage,
                                     int requestedType, boolean systemAuthorize);
  }

  /**
   * 系统权限查询句柄
   */
  interface GameQuerySystemPermissionHandle {
    /**
     * 继续系统权限查询
     *
     * @param message 查询结果信息
     */
    void continueQuerySystemPermission(String message);
  }

  /**
   * 设置游戏系统权限查询回调
   */
  void setGameQuerySystemPermissionListener(GameQuerySystemPermissionListener listener);


  /**
   * 执行游戏脚本
   *
   * @param jsScript 运行的脚本内容
   * @param listener 回调信息
   */
  void runScript(@NonNull String jsScript, GameRunScriptListener listener);

  /**
   * 执行脚本回调
   */
  interface GameRunScriptListener {
    /**
     * 执行成功
     *
     * @param result             返回的内容
     * @param originalTransforms 附加信息
     */
    void onSuccess(String result, Bundle originalTransforms);

    /**
     * 执行失败
     *
     * @param cause 失败原因
     */
    void onFailure(Throwable cause);
  }
}
