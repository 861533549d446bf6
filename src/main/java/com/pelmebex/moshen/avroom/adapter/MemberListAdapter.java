/*
 * Shows chat room members as rows with an avatar and a nickname, and reports taps on a row's
 * remove control back to the host. The host supplies the list through setMembers and a listener
 * through setClickListener. Binding stores each member as the remove view's tag and makes the
 * adapter itself the click handler, so onClick recovers the member from the tag and forwards it.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter<MemberListAdapter.MemberViewHolder> implements View.OnClickListener {
    /**
     * Null until setMembers is called, and held by reference, so the host and the adapter share
     * the same list.
     */
    private List<ChatRoomMember> members;
    private Context context;

    public MemberListAdapter(Context context) {
        this.context = context;
    }

    public List<ChatRoomMember> getMembers() {
        return members;
    }

    @Override
    public void onBindViewHolder(MemberViewHolder viewHolder, int i) {
        ChatRoomMember member = members.get(i);
        viewHolder.nickView.setText(member.getNick());
        // The tag carries the member to onClick, because one listener instance serves every row.
        viewHolder.removeView.setTag(member);
        viewHolder.removeView.setOnClickListener(this);
        String avatar = member.getAvatar();
        ImageLoader.loadAvatar(context, avatar, viewHolder.avatarView);
    }

    @Override
    public MemberViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        View view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.list_item_room_normal, viewGroup, false);
        return new MemberViewHolder(view);
    }

    private OnMemberClickListener clickListener;

    public void setClickListener(OnMemberClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null list reads as empty, so the adapter can be attached before any members arrive.
        return members == null ? 0 : members.size();
    }

    /**
     * Only swaps the reference; the view redraws once the caller issues a notify call on the
     * adapter.
     */
    public void setMembers(List<ChatRoomMember> members) {
        this.members = members;
    }

    @Override
    public void onClick(View view) {
        // A tap is dropped when the tag is not a member or no listener is set.
        if (view.getTag() != null && view.getTag() instanceof ChatRoomMember) {
            ChatRoomMember member = (ChatRoomMember) view.getTag();
            if (clickListener != null) {
                clickListener.onMemberClicked(member);
            }
        }
    }

    public class MemberViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarView;
        private TextView nickView;
        private TextView userNoView;
        private TextView removeView;

        public MemberViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.avatar);
            nickView = (TextView) itemView.findViewById(R.id.nick);
            userNoView = (TextView) itemView.findViewById(R.id.erban_no);
            removeView = (TextView) itemView.findViewById(R.id.remove_opration);
        }
    }

    public interface OnMemberClickListener {
        void onMemberClicked(ChatRoomMember member);
    }
}
