/*
 * Shows blacklisted users in a RecyclerView where each row is a SwipeRecyclerViewItem that slides
 * left to reveal a remove button. The adapter listens to touches on every row's content layout,
 * and a new press on one row animates all other visible rows closed. Tapping the revealed remove
 * button drops the user from the held list and animates the row out. It then asks
 * BlackListRepository to unblock the account and reports the outcome with a toast.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class FriendBlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnTouchListener {

    private List<NimUserInfo> users;
    /**
     * Walked in onTouch to find the rows currently on screen.
     */
    private RecyclerView recyclerView;

    FriendBlackListAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // A null list, as before setNewData is first called, counts as zero rows.
        return users == null ? 0 : users.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BlackListViewHolder) {
            ((BlackListViewHolder) holder).bind(users.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows are built in code rather than inflated here; the swipe item inflates the row layout
        // itself, which supplies the ids the holder looks up.
        SwipeRecyclerViewItem itemLayout = new SwipeRecyclerViewItem(parent.getContext());
        return new BlackListViewHolder(itemLayout);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        // Only the start of a gesture resets rows; moves and lifts are ignored here.
        if (action == MotionEvent.ACTION_DOWN) {
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View view = recyclerView.getChildAt(i);
                RecyclerView.ViewHolder viewHolder = recyclerView.getChildViewHolder(view);
                if (viewHolder instanceof BlackListViewHolder) {
                    BlackListViewHolder holder = (BlackListViewHolder) viewHolder;
                    // Skips the row being pressed so its own swipe can carry on from where it is.
                    if (holder.contentLayout != v) {
                        holder.resetSwipe();
                    }
                }
            }
        }
        // Returning false leaves the event unconsumed, so the content layout still handles it
        // normally.
        return false;
    }

    /**
     * The list is kept by reference, so removals made by a row's remove button also change the
     * caller's list; every row is redrawn.
     */
    public void setNewData(List<NimUserInfo> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    class BlackListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView avatarView;
        private TextView nameView;
        private TextView removeView;
        private RelativeLayout contentLayout;
        private NimUserInfo user;

        BlackListViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            contentLayout = itemView.findViewById(R.id.rl_content);
            // Every row reports touches on its content layout to the adapter, so open rows close
            // when another row is pressed.
            contentLayout.setOnTouchListener(FriendBlackListAdapter.this);
            nameView = itemView.findViewById(R.id.tv_name);
            removeView = itemView.findViewById(R.id.tv_remove);
            removeView.setOnClickListener(this);
        }

        void bind(NimUserInfo user) {
            this.user = user;
            ImageLoader.loadAvatarMode(itemView.getContext(), user.getAvatar(), avatarView, true);
            nameView.setText(user.getName());
            // A recycled holder may still carry the offset of a row swiped earlier, so binding
            // snaps the content back to closed.
            contentLayout.setTranslationX(0);
        }

        void resetSwipe() {
            // Animated close lasting 70 ms, used when another row is pressed.
            contentLayout.animate().setDuration(70).translationX(0).start();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_remove) {
                // Ignores taps unless the content is fully open: with a 200 px button a
                // translation of -200 passes, while -150 returns.
                if (contentLayout.getTranslationX() > -removeView.getWidth()) return;
                if (CollectionUtils.isEmpty(users)) return;
                // remove returns false when the user is no longer in the list, which stops a
                // second removal and request for the same row.
                if (users.remove(user)) {
                    // The row leaves the list before the server replies; the toast is the only
                    // report of the result.
                    notifyItemRemoved(getAdapterPosition());
                    BlackListRepository.getInstance().removeFromBlackList(user.getAccount())
                            .subscribe((granted, throwable) -> {
                                if (throwable != null) {
                                    ToastUtils.showToast("移除黑名单失败");
                                } else {
                                    ToastUtils.showToast("移除黑名单成功");
                                }
                            });
                }
            }
        }
    }

}
