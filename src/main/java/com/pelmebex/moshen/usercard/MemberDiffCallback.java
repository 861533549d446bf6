/*
 * Supplies DiffUtil with the rules for comparing two snapshots of chat room members. A row counts
 * as the same item when its account matches, and its contents are unchanged only when both account
 * and nick match, so a change to any other member field is not reported as a content change.
 */
package com.pelmebex.moshen.usercard;

import androidx.recyclerview.widget.DiffUtil;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;
import java.util.Objects;

public class MemberDiffCallback extends DiffUtil.Callback {

    private List<ChatRoomMember> oldList;
    private List<ChatRoomMember> newList;

    public MemberDiffCallback(List<ChatRoomMember> oldList, List<ChatRoomMember> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        ChatRoomMember old = oldList.get(oldItemPosition);
        ChatRoomMember ne = newList.get(newItemPosition);
        // Objects.equals treats two null accounts or two null nicks as equal, so the comparison
        // never throws on missing values.
        return Objects.equals(old.getAccount(), ne.getAccount()) && Objects.equals(old.getNick(), ne.getNick());
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        ChatRoomMember old = oldList.get(oldItemPosition);
        ChatRoomMember ne = newList.get(newItemPosition);
        return Objects.equals(old.getAccount(), ne.getAccount());
    }


    @Override
    public int getNewListSize() {
        // A null list counts as empty, so diffing against a missing snapshot treats every row as
        // inserted or removed.
        return newList == null ? 0 : newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList == null ? 0 : oldList.size();
    }
}
