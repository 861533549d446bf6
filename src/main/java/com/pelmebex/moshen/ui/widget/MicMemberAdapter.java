/*
 * Keeps two parallel lists, members and their picked flags, at the same length and index.
 * setMicMembers is the only place either grows, so every other method can index selected by member
 * position. A tap flips one flag in place and passes the position to the listener.
 * getSelectedMembers and getSelectMode are worked out from the flags on every call, not stored.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel's row of people on the mics: a tap picks or unpicks one as a recipient. All are picked at first
 * (select mode 0, the whole mic); once the picks differ from all, the mode is 1.
 */
public class MicMemberAdapter extends RecyclerView.Adapter<MicMemberAdapter.Holder> {
    public static final int SELECT_ALL = 0;
    public static final int SELECT_SOME = 1;

    private final Context context;
    private final List<MicMemberInfo> micMembers = new ArrayList<>();
    /**
     * Flag i belongs to member i; true means picked.
     */
    private final List<Boolean> selected = new ArrayList<>();
    private OnMicMemberSelectListener listener;

    public interface OnMicMemberSelectListener {
        void onMicMemberSelected(int position);
    }

    public MicMemberAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the list and resets every member to picked; null gives an empty list. The entries
     * are copied into the adapter's own list, so later changes to the caller's list do not show.
     */
    public void setMicMembers(List<MicMemberInfo> members) {
        micMembers.clear();
        selected.clear();
        if (members != null) {
            micMembers.addAll(members);
            for (int i = 0; i < members.size(); i++) {
                selected.add(true);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnMicMemberSelectListener(OnMicMemberSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The picked members, in mic order.
     */
    public List<MicMemberInfo> getSelectedMembers() {
        ArrayList<MicMemberInfo> out = new ArrayList<>();
        for (int i = 0; i < micMembers.size(); i++) {
            if (selected.get(i)) {
                out.add(micMembers.get(i));
            }
        }
        return out;
    }

    public int getSelectMode() {
        // Counts picks against members: 3 of 3 gives SELECT_ALL and 2 of 3 gives SELECT_SOME. An
        // empty list counts as SELECT_ALL, since 0 equals 0.
        return getSelectedMembers().size() == micMembers.size() ? SELECT_ALL : SELECT_SOME;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_gift_mic_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MicMemberInfo member = micMembers.get(position);
        ImageLoader.loadCircleAvatar(context, member.getAvatar(), holder.avatar);
        holder.nick.setText(member.getNick());
        // Unpicked rows dim to 40% opacity and lose the selected state, which state-based
        // drawables in the row layout can follow.
        holder.itemView.setAlpha(selected.get(position) ? 1f : 0.4f);
        holder.itemView.setSelected(selected.get(position));
        holder.itemView.setOnClickListener(v -> {
            // Reads the position at tap time, not the one bound earlier, since rows may have
            // moved. NO_POSITION means the row is being removed or the data reset, so the tap is
            // ignored.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            selected.set(at, !selected.get(at));
            // Rebinds only that row, which updates its opacity and selected state.
            notifyItemChanged(at);
            if (listener != null) {
                // The listener gets only the position; it must ask getSelectedMembers or
                // getSelectMode for the new picks.
                listener.onMicMemberSelected(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return micMembers.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick;

        Holder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_mic_member_avatar);
            nick = itemView.findViewById(R.id.tv_mic_member_nick);
        }
    }
}
