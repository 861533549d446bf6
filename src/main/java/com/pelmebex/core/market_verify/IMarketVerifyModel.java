/*
 * Declares the market-checking contract: read or set the flag, fetch the login screen tips, and
 * load the version config from the server that decides the flag.
 */
package com.pelmebex.core.market_verify;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.LoginTipsInfo;

import io.reactivex.Single;

public interface IMarketVerifyModel extends IModel {
    boolean isMarketChecking();

    /**
     * 获取登录界面文本提示
     */
    Single<LoginTipsInfo> loadLoginTip();

    /**
     * 获取应用市场配置
     *
     * @param deviceNum
     */
    Single<Boolean> loadVersionConfigFromServer(String deviceNum);

    void setMarketChecking(boolean marketChecking);
}
