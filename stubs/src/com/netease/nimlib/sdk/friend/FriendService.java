// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.impl.NimCore;
import com.netease.nimlib.sdk.InvocationFuture;

import java.util.ArrayList;
import java.util.List;

public class FriendService {
    public List<String> getFriendAccounts() {
        NimCore core = NimCore.get();
        return core.account() == null ? new ArrayList<String>() : core.friendsOf(core.account());
    }

    public boolean isMyFriend(String account) {
        return getFriendAccounts().contains(account);
    }

    /**
     * Here the account joins an in-memory list and the future is settled before it returns, unlike
     * the NetEase SDK, which settles it when its server replies.
     */
    public InvocationFuture<Void> addToBlackList(String account) {
        NimCore core = NimCore.get();
        if (!core.loggedIn()) return InvocationFuture.failed(NimCore.RES_TIMEOUT);
        core.blackListOf(core.account()).add(account);
        return InvocationFuture.success(null);
    }

    public InvocationFuture<Void> removeFromBlackList(String account) {
        NimCore core = NimCore.get();
        if (!core.loggedIn()) return InvocationFuture.failed(NimCore.RES_TIMEOUT);
        core.blackListOf(core.account()).remove(account);
        return InvocationFuture.success(null);
    }

    public List<String> getBlackList() {
        NimCore core = NimCore.get();
        return core.account() == null ? new ArrayList<String>() : new ArrayList<>(core.blackListOf(core.account()));
    }

    public boolean isInBlackList(String account) {
        return getBlackList().contains(account);
    }

    /** notify false: messages from the account no longer raise a notification. */
    public InvocationFuture<Void> setMessageNotify(String account, boolean notify) {
        NimCore core = NimCore.get();
        if (!core.loggedIn()) return InvocationFuture.failed(NimCore.RES_TIMEOUT);
        if (notify) core.mutedOf(core.account()).remove(account);
        else core.mutedOf(core.account()).add(account);
        return InvocationFuture.success(null);
    }
}
