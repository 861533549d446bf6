/*
 * Fills the recycler view with a MemberListAdapter that hides the remove control on every row,
 * then asks RoomInviteModel for one page of chat room members. The answer is observed on the main
 * thread and bound to the fragment's lifecycle, so an answer that arrives after the fragment is
 * gone is not delivered. showMembers then shows either the empty state or the list.
 */
package com.pelmebex.moshen.avroom.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.room.model.RoomInviteModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.MemberListAdapter;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

/**
 * The members online in the current room, as the chat room lists them: its fixed members, then its guests.
 */
public class RoomUserListFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private MemberListAdapter adapter;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_room_user_list;
    }

    @Override
    public void onFindViews() {
        recyclerView = mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void initiate() {
        // the black list's row: nothing removes a member from this list, so its 移除 is not shown here
        adapter = new MemberListAdapter(mContext) {
            @Override
            public void onBindViewHolder(MemberViewHolder viewHolder, int i) {
                // Hidden after the parent's binding, on every bind, so a recycled row never shows
                // the control again.
                super.onBindViewHolder(viewHolder, i);
                viewHolder.itemView.findViewById(R.id.remove_opration).setVisibility(View.GONE);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // An error is shown as a toast, and the status view is left as it was.
        new RoomInviteModel().getPageMembers(1, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(this::showMembers, throwable -> toast(throwable.getMessage()));
    }

    private void showMembers(List<ChatRoomMember> members) {
        // A null or empty list shows the no-data state and leaves the adapter's earlier members in
        // place.
        if (CollectionUtils.isEmpty(members)) {
            showNoData();
            return;
        }
        hideStatus();
        adapter.setMembers(members);
        // The adapter's members are replaced as a whole, and every row is redrawn.
        adapter.notifyDataSetChanged();
    }
}
