/*
 * Checks an account string against the fixed list SYSTEM_UIDS.
 */
package com.pelmebex.core.utils;

/**
 * The IM accounts of the official system senders (the special accounts 904769 and 904770).
 */
public class SystemUidUtil {

    private static final String[] SYSTEM_UIDS = {"904769", "904770"};

    public static boolean isSystemUid(String account) {
        if (account == null) {
            return false;
        }
        for (String uid : SYSTEM_UIDS) {
            // The account is trimmed before comparing, so padding spaces still match; null is
            // never a system account.
            if (uid.equals(account.trim())) {
                return true;
            }
        }
        return false;
    }
}
