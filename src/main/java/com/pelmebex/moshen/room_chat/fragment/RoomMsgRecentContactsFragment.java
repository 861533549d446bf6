/*
 * Keeps a list of RecentContact items in step with the NIM message service and shows it through
 * RoomRecentContactAdapter on a RecyclerView built in code. onCreateView creates the adapter over
 * the shared items list. onViewCreated subscribes to recent-contact changes and deletions and
 * loads once, and onDestroyView unsubscribes. Every load replaces items, redraws the list and
 * tells the callback, which can be set before or after the view exists.
 */
package com.pelmebex.moshen.room_chat.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.room_chat.adapter.RoomRecentContactAdapter;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * The in-room list of recent chats (single and group rows); refreshed when a message arrives,
 * taps go to the callback.
 */
public class RoomMsgRecentContactsFragment extends Fragment {

    /**
     * Shared by reference with the adapter, so it is refilled in place and never replaced.
     */
    private final List<RecentContact> items = new ArrayList<>();
    private RoomRecentContactAdapter adapter;
    private RecentContactsCallback callback;

    /**
     * Both observers are kept as fields so the same instances can be passed with false to
     * unregister. Any change or deletion reloads the whole list and reports unread.
     */
    private final Observer<List<RecentContact>> recentObserver = contacts -> refreshMessages(true);
    private final Observer<RecentContact> deletedObserver = contact -> refreshMessages(true);

    public static RoomMsgRecentContactsFragment newInstance() {
        return new RoomMsgRecentContactsFragment();
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
        // Before onCreateView there is no adapter yet; the stored callback is handed to it there.
        if (adapter != null) {
            adapter.setCallback(callback);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setId(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new RoomRecentContactAdapter(recyclerView, items);
        adapter.setCallback(callback);
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration pairs with onDestroyView, so the observers live only while a view exists.
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, true);
        // The first load passes false, so no unread total is reported until something changes.
        refreshMessages(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(recentObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeRecentContactDeleted(deletedObserver, false);
    }

    /**
     * Queries the recent chats again; with unreadChanged the callback hears the new unread total.
     */
    public void refreshMessages(boolean unreadChanged) {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // The query answers asynchronously, so the fragment may already be detached or
                // have no adapter yet. A null result leaves the old items on screen.
                if (!isAdded() || result == null || adapter == null) {
                    return;
                }
                items.clear();
                items.addAll(result);
                adapter.notifyDataSetChanged();
                if (callback == null) {
                    return;
                }
                // onRecentContactsLoaded fires on every successful load, but the unread total only
                // when it was requested.
                callback.onRecentContactsLoaded();
                if (unreadChanged) {
                    // The total is summed over all rows; for example, unread counts of 3, 0 and 12
                    // give 15.
                    int total = 0;
                    for (RecentContact contact : items) {
                        total += contact.getUnreadCount();
                    }
                    callback.onUnreadCountChange(total);
                }
            }
        });
    }
}
