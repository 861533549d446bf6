/*
 * Holds one static string, null until setOaid runs, for any caller to read.
 */
package com.pelmebex.core.utils;

public class OaidUtil {

    private static String oaid;

    private OaidUtil() {

    }

    public static String getOaid() {
        return oaid;
    }

    public static void setOaid(String oaid) {
        OaidUtil.oaid = oaid;
    }
}
