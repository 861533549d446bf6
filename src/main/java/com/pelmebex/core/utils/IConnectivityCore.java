package com.pelmebex.core.utils;

/**
 * 监测网络状态接口
 *
 */
public interface IConnectivityCore {
    /**
     * 返回网络状态
     */
    enum ConnectivityState {
        /**
         * ConnectivityState:网络不可用
         */
        NetworkUnavailable,
        /**
         * ConnectivityState:连接上移动网络
         */
        ConnectedViaMobile,
        /**
         * ConnectivityState:连接上Wifi
         */
        ConnectedViaWifi,
        /**
         * ConnectivityState:其它网络
         */
        ConnectedViaOther,
    }

    /**
     * 获取当前网络状态
     *
     * @return ConnectivityState
     */
    ConnectivityState getConnectivityState();
}
