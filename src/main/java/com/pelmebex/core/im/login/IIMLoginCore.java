/*
 * Declares the IM-server login contract: the login state check, account and token login, logout,
 * kicking another client, and switching SDK observers.
 */
package com.pelmebex.core.im.login;

import com.pelmebex.core.base.IModel;
import com.netease.nimlib.sdk.auth.OnlineClient;

public interface IIMLoginCore extends IModel {

    /**
     * 是否已经登录了，不是指在app里登录，而是指im服务器登录
     */
    boolean isImLogin();

    void login(String account, String token);

    void logout();

    void kickOtherClient(OnlineClient client);

    void registerOtherClientsObserver(boolean register);
    void registAuthServiceObserver(boolean register);
}
