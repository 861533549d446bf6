// Stand-in for NetEase quick login (com.netease.nis.quicklogin), which Maven Central does not serve. The carrier sign-in service is not rebuilt.
package com.netease.nis.quicklogin.listener;

/** Told whether the phone's number could be fetched from the carrier (masked) before quick login. */
public abstract class QuickLoginPreMobileListener {
    public abstract void onGetMobileNumberSuccess(String YDToken, String mobileNumber);

    public abstract void onGetMobileNumberError(String YDToken, String msg);
}
