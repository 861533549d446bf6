/*
 * Keeps the recent-contact list from the NIM message service in items and draws it with the inner
 * RecentAdapter and RecentHolder. The list reloads on first view, on every resume, on
 * recent-contact changes or deletions, and when an EmptyHolder event asks to clear all unread.
 * After each load the callback is told. When unread may have changed, the total goes to the
 * callback and each official account's count is posted as an UnreadChangedEvent. The observers and
 * the EventBus registration live from onViewCreated to onDestroyView.
 */
package com.pelmebex.moshen.ui.im.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.home.stub.EmptyHolder;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 最近联系人列表：会话按最后一条消息的时间排列，收到消息或未读数变化时刷新，点击交给 callback
 */
public class RecentContactsFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the inRoom flag.
     */
    private static final String KEY_IN_ROOM = "inRoom";

    private final List<RecentContact> items = new ArrayList<>();
    /**
     * Created with the fragment rather than the view, so it survives a view rebuild; it reads
     * items directly.
     */
    private final RecentAdapter adapter = new RecentAdapter();
    private RecentContactsCallback callback;

    /**
     * Kept as fields so unregistering passes the same instances; any change reloads everything
     * with unread reporting.
     */
    private final Observer<List<RecentContact>> recentObserver = contacts -> refreshMessages(true);
    private final Observer<RecentContact> deletedObserver = contact -> refreshMessages(true);

    public static RecentContactsFragment newInstance(boolean inRoom) {
        RecentContactsFragment fragment = new RecentContactsFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_IN_ROOM, inRoom);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCallback(RecentContactsCallback callback) {
        // The callback is only stored here. The adapter and load callbacks read it when they run,
        // so it can be set at any time.
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, true);
        // Lets onClearUnread receive EmptyHolder events while the view exists. It must stay paired
        // with the unregister in onDestroyView, because EventBus rejects registering the same
        // subscriber twice.
        EventBus.getDefault().register(this);
        // This first load skips unread reporting; on first show, onResume then reloads with unread
        // reporting.
        refreshMessages(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMessages(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * 重新查询最近会话；unreadChanged 为 true 时通知未读数变化
     */
    public void refreshMessages(boolean unreadChanged) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // A load that finishes after the fragment is detached, or that returns no list,
                // changes nothing.
                if (!isAdded() || result == null) {
                    return;
                }
                items.clear();
                items.addAll(result);
                adapter.notifyDataSetChanged();
                if (callback != null) {
                    callback.onRecentContactsLoaded();
                }
                if (unreadChanged) {
                    notifyUnreadCount();
                }
            }
        });
    }

    private void notifyUnreadCount() {
        // The total is summed over every row; for example, rows with 2, 0 and 5 unread give 7.
        int total = 0;
        for (RecentContact contact : items) {
            total += contact.getUnreadCount();
        }
        if (callback != null) {
            callback.onUnreadCountChange(total);
        }
        // The official account ids come from the cached init info. Without that info or its list,
        // no UnreadChangedEvent is posted.
        InitInfo initInfo = InitialModel.get().getCacheInitInfo();
        List<String> officialUids = initInfo == null ? null : initInfo.getOfficialMsgUids();
        if (officialUids == null) {
            return;
        }
        // Each official uid's index in the list becomes the event's type, and a uid with no recent
        // contact posts 0. For example, ids [a, b] with only b at 4 unread post (0, 0) and (1, 4).
        for (int i = 0; i < officialUids.size(); i++) {
            int count = 0;
            // The inner loop keeps the last match, so if a uid appeared twice, the later row's
            // count would win.
            for (RecentContact contact : items) {
                if (officialUids.get(i).equals(contact.getContactId())) {
                    count = contact.getUnreadCount();
                }
            }
            // One event is posted per official uid on every unread report, even when its count did
            // not change.
            EventBus.getDefault().post(new UnreadChangedEvent(i, count));
        }
    }

    /**
     * 一键清除未读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearUnread(EmptyHolder event) {
        // Clears every session's unread count through MsgService. The list then reloads with
        // unread reporting, so the callback and the events see the zeros.
        NIMClient.getService(MsgService.class).clearAllUnreadCount();
        refreshMessages(true);
    }

    private class RecentAdapter extends RecyclerView.Adapter<RecentHolder> {
        @NonNull
        @Override
        public RecentHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row uses item_recent_contact; there is only one view type.
            return new RecentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recent_contact, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecentHolder holder, int position) {
            RecentContact recent = items.get(position);
            holder.nick.setText(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
            holder.content.setText(recent.getContent());
            // A new formatter is built on every bind; it shows month-day hour:minute in the
            // default locale, with no year.
            holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(recent.getTime())));
            int unread = recent.getUnreadCount();
            // The badge is hidden at zero or below, and any count above 99 reads "99+".
            holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
            // Only the local user cache is consulted, so any user not in it passes a null avatar
            // address.
            NimUserInfo user = NimUserInfoCache.getInstance().getUserInfo(recent.getContactId());
            ImageLoader.loadAvatar(holder.avatar.getContext(), user == null ? null : user.getAvatar(), holder.avatar);
            // Each bind sets a new listener that captures this row's contact; the callback is read
            // at tap time.
            holder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onItemClick(recent);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts items directly, which stays consistent only because every refill is followed
            // by notifyDataSetChanged in refreshMessages.
            return items.size();
        }
    }

    /**
     * Static, so it holds no reference to the fragment; it caches the five views, found once per
     * inflated row.
     */
    private static class RecentHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nick;
        final TextView content;
        final TextView time;
        final TextView unread;

        RecentHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            nick = itemView.findViewById(R.id.tv_nick);
            content = itemView.findViewById(R.id.tv_content);
            time = itemView.findViewById(R.id.tv_time);
            unread = itemView.findViewById(R.id.tv_unread);
        }
    }
}
