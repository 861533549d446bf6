package com.pelmebex.core.utils;

/**
 * <p> 网络状态监听接口 </p>
 *
 */
public interface IConnectivityClient {
    /**
     * 网络状态变化
     *
     * @param fromState 之前的网络状态
     * @param toState   现在的网络状态
     */
    void onConnectivityChange(IConnectivityCore.ConnectivityState fromState, IConnectivityCore.ConnectivityState toState);
}
