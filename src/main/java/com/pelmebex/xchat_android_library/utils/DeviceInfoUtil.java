/*
 * Reads device facts for reporting: the model name, the SIM carrier as a small int and the active
 * connection kind as a small int. Both int methods fall back to 0 when the system service, the SIM
 * operator or an active connection is missing.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfoUtil {

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 0 unknown, 1 China Mobile, 2 China Unicom, 3 China Telecom, read from the SIM operator code.
     */
    public static int getIspType(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        if (op == null) {
            return 0;
        }
        // The operator code is matched exactly as a string, so an empty string or any code not
        // listed falls to default and gives 0.
        switch (op) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return 1;
            case "46001": case "46006": case "46009":
                return 2;
            case "46003": case "46005": case "46011":
                return 3;
            default:
                return 0;
        }
    }

    /**
     * 0 none, 1 wifi, 2 mobile, 3 other.
     */
    @SuppressWarnings("deprecation")
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        // Same decision as NetworkUtils.getNetworkType, but as numbers; any connected type other
        // than wifi and mobile gives 3.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? 2 : 3;
    }
}
