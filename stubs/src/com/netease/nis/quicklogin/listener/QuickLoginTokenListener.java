// Stand-in for NetEase quick login (com.netease.nis.quicklogin), which Maven Central does not serve. The carrier sign-in service is not rebuilt.
package com.netease.nis.quicklogin.listener;

/** Told whether the carrier gave a quick login token, or the user left the login page. */
public abstract class QuickLoginTokenListener {
    public abstract void onGetTokenSuccess(String YDToken, String accessCode);

    public abstract void onGetTokenError(String YDToken, String msg);

    public void onCancelGetToken() {
    }
}
