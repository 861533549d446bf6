// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/** Names of accounts and sessions for display. */
public class UserInfoHelper {
    /** The account's name, or the account itself when it has none. */
    public static String getUserName(String account) {
        UserInfo user = account == null ? null : NimUIKitImpl.getUserInfoProvider().getUserInfo(account);
        return user != null && !TextUtils.isEmpty(user.getName()) ? user.getName() : account;
    }

    /** As getUserName; the logged-in account reads "我". */
    public static String getUserDisplayName(String account) {
        if (account != null && account.equals(NimUIKitImpl.getAccount())) return "我";
        return getUserName(account);
    }

    /** The title of a session: the peer's name, or the team's name. */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.Team) {
            Team team = NimUIKitImpl.getTeamProvider().getTeamById(id);
            return team == null ? id : team.getName();
        }
        return getUserName(id);
    }
}
