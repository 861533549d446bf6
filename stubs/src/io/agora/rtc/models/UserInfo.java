// Stand-in for the Agora RTC SDK (io.agora.rtc), which Maven Central does not serve in full.
package io.agora.rtc.models;

/** A user's uid and account name. */
public class UserInfo {
    public int uid;
    public String userAccount;
}
