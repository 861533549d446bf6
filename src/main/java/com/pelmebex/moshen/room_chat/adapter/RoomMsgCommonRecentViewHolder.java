/*
 * Fills one RecentContact row for RoomRecentContactAdapter: the title from UserInfoHelper by
 * contact id and session type, the content, the time as month-day hour:minute in the default
 * locale, and the unread badge. getContent and loadAvatar are protected hooks, and
 * RoomMsgTeamRecentViewHolder overrides loadAvatar to show the group icon. The click listener is
 * set again on every bind and reads the adapter's callback at tap time, so a callback set later
 * still takes effect.
 */
package com.pelmebex.moshen.room_chat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A single-chat row of the in-room message list: avatar, name, last message, time and unread
 * count; a tap goes to the adapter's callback.
 */
public class RoomMsgCommonRecentViewHolder extends RecyclerViewHolder<RoomRecentContactAdapter, BaseViewHolder, RecentContact> {

    public RoomMsgCommonRecentViewHolder(RoomRecentContactAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, RecentContact recent, int position, boolean isScrolling) {
        ImageView avatar = holder.getView(R.id.iv_avatar);
        TextView unread = holder.getView(R.id.tv_unread);
        ((TextView) holder.getView(R.id.tv_nick)).setText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
        ((TextView) holder.getView(R.id.tv_content)).setText(getContent(recent));
        ((TextView) holder.getView(R.id.tv_time)).setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(recent.getTime())));
        // The badge is hidden for zero or any negative count. For example, 5 shows "5" and 150
        // shows "99+"; the text is set even while the badge is hidden.
        int count = recent.getUnreadCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        loadAvatar(avatar, recent);
        holder.getConvertView().setOnClickListener(v -> {
            RecentContactsCallback callback = getAdapter().getCallback();
            if (callback != null) {
                callback.onItemClick(recent);
            }
        });
    }

    /**
     * Hook for the row's second line; this base version shows the contact's content string
     * unchanged.
     */
    protected String getContent(RecentContact recent) {
        return recent.getContent();
    }

    protected void loadAvatar(ImageView avatar, RecentContact recent) {
        // The avatar comes only from the local NIM user cache. When the user isn't cached, null is
        // passed to ImageLoader as the address.
        NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(recent.getContactId());
        ImageLoader.loadAvatar(avatar.getContext(), user == null ? null : user.getAvatar(), avatar);
    }
}
