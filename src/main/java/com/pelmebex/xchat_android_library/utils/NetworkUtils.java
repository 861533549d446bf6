/*
 * Answers connectivity questions from the active network as ConnectivityManager reports it, plus
 * the device's local IPv4 address. activeInfo is the shared first step: it yields null for a null
 * context, a missing service or no active network, and every caller treats null as not connected.
 * The connected-style methods and getClientIp are plain aliases.
 */
package com.pelmebex.xchat_android_library.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

public class NetworkUtils {

    @SuppressWarnings("deprecation")
    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is still connecting counts as not available.
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * "wifi", "mobile", another connection's type name in lower case, or "none".
     */
    @SuppressWarnings("deprecation")
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "wifi";
            case ConnectivityManager.TYPE_MOBILE:
                return "mobile";
            default:
                // For any other type the type name is lowered, so a name like "ETHERNET" becomes
                // "ethernet".
                return String.valueOf(info.getTypeName()).toLowerCase();
        }
    }

    /**
     * The first non-loopback IPv4 address of this device, or "" when there is none.
     */
    public static String getIpAddress(Context context) {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so with
            // several networks up the result is whichever IPv4 address is listed first.
            // Collections.list on a null enumeration throws NullPointerException, which the catch
            // below turns into the same "" result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException | NullPointerException e) {
            // no interfaces readable
        }
        return "";
    }

    public static String getClientIp(Context context) {
        return getIpAddress(context);
    }
}
