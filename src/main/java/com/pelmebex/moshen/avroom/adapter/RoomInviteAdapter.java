/*
 * Lists chat room members who can be invited, and keeps that list in step with live room events.
 * While attached to a RecyclerView, it subscribes to the chat room event stream. Members who
 * leave, are kicked, are blacklisted or go off mic are removed, and a member who enters is looked
 * up in the room data and appended if absent. Additions go through addMembers, which diffs the old
 * list against the new one, and event-driven changes are reported to the count listener. Rows show
 * an avatar, a nickname and a gender icon; tapping a row forwards its member to the invite
 * listener, and disposeEvents ends the subscription.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.usercard.MemberDiffCallback;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class RoomInviteAdapter extends RecyclerView.Adapter<RoomInviteAdapter.InviteViewHolder> {
    private List<ChatRoomMember> members;
    private LayoutInflater inflater;
    private OnMemberInviteListener inviteListener;
    /**
     * Set by onAttachedToRecyclerView and cleared by disposeEvents; holding it is what lets the
     * event subscription be ended.
     */
    private Disposable chatEventDisposable;
    private Context context;

    private OnMemberCountChangedListener countListener;

    public RoomInviteAdapter(Context context, OnMemberInviteListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.inviteListener = listener;
    }

    /**
     * 房间事件变化
     */
    private void handleRoomEvent(RoomEvent event) {
        // The event carries only an account, so the full member record comes from the room data
        // manager; if the manager has no record, nothing is added.
        ChatRoomMember newMember = AvRoomDataManager.get().getChatRoomMember(event.getAccount());
        if (newMember == null) return;

        // Guards against duplicates: a member already listed by account is not appended again, so
        // a repeated entry event for the same account leaves the count unchanged.
        if (!CollectionUtils.isEmpty(members)) {
            for (ChatRoomMember m : members) {
                if (Objects.equals(m.getAccount(), newMember.getAccount())) {
                    return;
                }
            }
        }

        List<ChatRoomMember> newItems = new ArrayList<>(1);
        newItems.add(newMember);
        addMembers(newItems);
        if (countListener != null) {
            countListener.onMemberCountChanged(getItemCount());
        }
    }


    @Override
    public int getItemCount() {
        return members != null ? members.size() : 0;
    }

    /**
     * When the current list is null or empty, the given list is adopted by reference and fully
     * redrawn. Later additions are then appended into that same list, so it must support addAll
     * and stays shared with the caller.
     */
    public void addMembers(List<ChatRoomMember> newMembers) {
        if (CollectionUtils.isEmpty(members)) {
            members = newMembers;
            notifyDataSetChanged();
        } else {
            // A copy of the old list is kept before the new members are appended, so the diff
            // compares the old list with the merged list.
            List<ChatRoomMember> oldMembers = new ArrayList<>(members);
            members.addAll(newMembers);
            // Compares the old and merged lists through MemberDiffCallback, with move detection
            // on, so only the rows that changed are dispatched instead of a full redraw.
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new MemberDiffCallback(oldMembers, members), true);
            diffResult.dispatchUpdatesTo(RoomInviteAdapter.this);
        }
    }

    public List<ChatRoomMember> getMembers() {
        return members;
    }

    @Override
    public void onBindViewHolder(final InviteViewHolder viewHolder, int i) {
        final ChatRoomMember member = members.get(i);
        if (member == null) return;
        // Gender comes from the local user cache when present. Otherwise it is fetched remotely
        // and the icon is set when the callback returns, leaving the view as it was if no user
        // comes back.
        NimUserInfo nimUserInfo = NimUserInfoCache.getInstance().getUserInfo(member.getAccount());
        if (nimUserInfo == null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(member.getAccount(), new RequestCallbackWrapper<NimUserInfo>() {
                @Override
                public void onResult(int i, NimUserInfo user, Throwable throwable) {
                    if (user != null) {
                        if (user.getGenderEnum() == GenderEnum.MALE) {
                            viewHolder.genderView.setVisibility(View.VISIBLE);
                            viewHolder.genderView.setImageResource(R.drawable.ic_gender_male);
                        } else if (user.getGenderEnum() == GenderEnum.FEMALE) {
                            viewHolder.genderView.setVisibility(View.VISIBLE);
                            viewHolder.genderView.setImageResource(R.drawable.ic_gender_female);
                        } else {
                            viewHolder.genderView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else if (nimUserInfo.getGenderEnum() == GenderEnum.MALE) {
            viewHolder.genderView.setVisibility(View.VISIBLE);
            viewHolder.genderView.setImageResource(R.drawable.ic_gender_male);
        } else if (nimUserInfo.getGenderEnum() == GenderEnum.FEMALE) {
            viewHolder.genderView.setVisibility(View.VISIBLE);
            viewHolder.genderView.setImageResource(R.drawable.ic_gender_female);
        } else {
            viewHolder.genderView.setVisibility(View.GONE);
        }
        // The divider is hidden only under the last row: with 3 members, rows 0 and 1 show it and
        // row 2 does not.
        viewHolder.lineView.setVisibility(i != getItemCount() - 1 ? View.VISIBLE : View.GONE);
        String avatar = member.getAvatar();
        ImageLoader.loadAvatar(context, avatar, viewHolder.avatarView);
        viewHolder.nickView.setText(member.getNick());
        // Each bind creates a fresh listener that captures this row's member, so a tap invites the
        // member bound at that moment.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inviteListener != null) inviteListener.onMemberInvited(member);
            }
        });
    }

    @Override
    public RoomInviteAdapter.InviteViewHolder onCreateViewHolder(ViewGroup viewGroup, int index) {
        return new InviteViewHolder(inflater.inflate(R.layout.room_invite_list_item_layout, viewGroup, false));
    }

    /**
     * Nulling the field makes a second call do nothing.
     */
    public void disposeEvents() {
        if (chatEventDisposable != null) {
            chatEventDisposable.dispose();
            chatEventDisposable = null;
        }
    }

    public void setCountListener(OnMemberCountChangedListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The subscription lives from attach until disposeEvents is called, and each event edits
        // the member list in place.
        chatEventDisposable = IMNetEaseManager.get().getChatRoomEventObservable().subscribe(new Consumer<RoomEvent>() {
            @Override
            public void accept(RoomEvent roomEvent) throws Exception {
                if (roomEvent == null) return;
                int event = roomEvent.getEvent();
                if (roomEvent.getEvent() == RoomEvent.ADD_BLACK_LIST || roomEvent.getEvent() == RoomEvent.DOWN_MIC
                        || event == RoomEvent.ROOM_MEMBER_EXIT || roomEvent.getEvent() == RoomEvent.KICK_OUT_ROOM) {
                    if (CollectionUtils.isEmpty(members)) {
                        return;
                    }

                    // The iterator removes every entry whose account matches, duplicates included,
                    // without a ConcurrentModificationException; null entries are skipped.
                    ListIterator<ChatRoomMember> iterator = members.listIterator();
                    while (iterator.hasNext()) {
                        ChatRoomMember next = iterator.next();
                        if (next != null && Objects.equals(next.getAccount(), roomEvent.getAccount())) {
                            iterator.remove();
                        }
                    }

                    // A full redraw follows even when no entry matched, and the count listener is
                    // still told the size.
                    notifyDataSetChanged();

                    if (countListener != null) {
                        countListener.onMemberCountChanged(getItemCount());
                    }
                } else if (event == RoomEvent.ROOM_MEMBER_IN) {
                    handleRoomEvent(roomEvent);
                }

            }
        });
    }

    static class InviteViewHolder extends RecyclerView.ViewHolder {
        private ImageView avatarView;
        private ImageView genderView;
        private TextView nickView;
        View lineView;

        InviteViewHolder(View view) {
            super(view);
            avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            genderView = (ImageView) view.findViewById(R.id.sex);
            nickView = (TextView) view.findViewById(R.id.tv_member_name);
            lineView = view.findViewById(R.id.view_line);
        }
    }

    public interface OnMemberCountChangedListener {
        void onMemberCountChanged(int count);
    }

    public interface OnMemberInviteListener {
        void onMemberInvited(ChatRoomMember member);
    }
}
