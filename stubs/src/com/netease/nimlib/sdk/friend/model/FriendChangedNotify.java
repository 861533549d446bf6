// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.friend.model;

import java.util.ArrayList;
import java.util.List;

public class FriendChangedNotify {
    private final List<String> addedOrUpdatedFriends;
    private final List<String> deletedFriends;

    public FriendChangedNotify(List<String> addedOrUpdatedFriends, List<String> deletedFriends) {
        this.addedOrUpdatedFriends = addedOrUpdatedFriends == null ? new ArrayList<String>() : addedOrUpdatedFriends;
        this.deletedFriends = deletedFriends == null ? new ArrayList<String>() : deletedFriends;
    }

    public List<String> getAddedOrUpdatedFriends() { return addedOrUpdatedFriends; }
    public List<String> getDeletedFriends() { return deletedFriends; }
}
