// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.auth;

import java.io.Serializable;

public class LoginInfo implements Serializable {
    private final String account;
    private final String token;
    private String appKey;

    public LoginInfo(String account, String token) {
        this.account = account;
        this.token = token;
    }

    public String getAccount() { return account; }
    public String getToken() { return token; }
    /**
     * Always null here, as no constructor sets it; the SDK's LoginInfo can also take an app key.
     */
    public String getAppKey() { return appKey; }
}
