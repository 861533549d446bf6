// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.module.list;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.impl.ChatRoomMessageImpl;
import com.netease.nimlib.impl.IMMessageImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * The message list of a chat page: the first RecyclerView in the page's root view (or one it adds at the
 * top of the root), filled with the session's history and kept up with sent and received messages.
 */
public class MessageListPanelEx implements MessageListPanelHelper.LocalMessageObserver {
    public interface LoadedMessageFilter {
        List<IMMessage> filterLoadedMessage(List<IMMessage> messages);
    }

    private static final int PAGE = 20;
    private Container container;
    private final RecyclerView listView;
    private MsgAdapter adapter;
    private final boolean recordOnly;
    private final boolean remote;
    private final Observer<IMMessage> statusObserver = message -> refreshMessage(message);

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.recordOnly = recordOnly;
        this.remote = remote;
        this.listView = findOrAddList(rootView);
        listView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        MessageListPanelHelper.getInstance().registerObserver(this, true);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, true);
        reload(container, anchor);
    }

    private static RecyclerView findOrAddList(View root) {
        RecyclerView found = findList(root);
        if (found != null) return found;
        RecyclerView list = new RecyclerView(root.getContext());
        ((ViewGroup) root).addView(list, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        if (list.getLayoutParams() instanceof android.widget.LinearLayout.LayoutParams) {
            ((android.widget.LinearLayout.LayoutParams) list.getLayoutParams()).weight = 1;
        } else {
            list.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return list;
    }

    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                RecyclerView r = findList(g.getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        adapter = new MsgAdapter(listView, new ArrayList<IMMessage>(), container);
        listView.setAdapter(adapter);
        loadHistory(anchor);
    }

    private void loadHistory(IMMessage anchor) {
        IMMessage from = anchor != null ? anchor : emptyAnchor();
        NIMClient.getService(MsgService.class).queryMessageListEx(from, QueryDirectionEnum.QUERY_OLD, PAGE, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable exception) {
                        if (result == null) return;
                        List<IMMessage> list = filter(result);
                        if (anchor != null) list.add(anchor);
                        adapter.fetchMoreComplete(list);
                        scrollToBottom();
                        // the app opens the input (or asks for the chat limit) by the number of loaded messages
                        org.greenrobot.eventbus.EventBus.getDefault().post(new com.pelmebex.core.room.event.MessageSizeEvent(list.size()));
                    }
                });
    }

    private IMMessage emptyAnchor() {
        return IMMessageImpl.anchor(container.account, container.sessionType, System.currentTimeMillis() + 1);
    }

    private List<IMMessage> filter(List<IMMessage> messages) {
        List<IMMessage> list = new ArrayList<>(messages);
        if (container.proxy instanceof LoadedMessageFilter) {
            List<IMMessage> filtered = ((LoadedMessageFilter) container.proxy).filterLoadedMessage(list);
            if (filtered != null) list = new ArrayList<>(filtered);
        }
        return list;
    }

    private boolean mine(IMMessage m) {
        return m != null && !(m instanceof ChatRoomMessageImpl) && TextUtils.equals(m.getSessionId(), container.account)
                && m.getSessionType() == container.sessionType;
    }

    public void onIncomingMessage(List<IMMessage> messages) {
        if (messages == null) return;
        List<IMMessage> add = new ArrayList<>();
        for (IMMessage m : messages) if (mine(m) && adapter.indexOf(m.getUuid()) < 0) add.add(m);
        adapter.appendData(add);
        scrollToBottom();
    }

    public void onMsgSend(IMMessage message) {
        if (!mine(message) || adapter.indexOf(message.getUuid()) >= 0) return;
        List<IMMessage> one = new ArrayList<>();
        one.add(message);
        adapter.appendData(one);
        scrollToBottom();
    }

    @Override
    public void onAddMessage(IMMessage message) {
        onMsgSend(message);
    }

    @Override
    public void onClearMessages(String account) {
        if (!TextUtils.equals(account, container.account)) return;
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * This only redraws the row. The stored message does not take the new status. The UIKit first
     * copies the status and attachment status onto the message it holds.
     */
    private void refreshMessage(IMMessage message) {
        int index = adapter.indexOf(message.getUuid());
        if (index >= 0) adapter.notifyItemChanged(index);
    }

    public int getItemIndex(String uuid) {
        return adapter.indexOf(uuid);
    }

    public void refreshViewHolderByIndex(int index) {
        if (index >= 0 && index < adapter.getItemCount()) adapter.notifyItemChanged(index);
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    private void scrollToBottom() {
        if (adapter.getItemCount() > 0) listView.scrollToPosition(adapter.getItemCount() - 1);
    }

    public void setChattingBackground(String uriString, int color) {
        if (uriString != null) {
            listView.setBackground(android.graphics.drawable.Drawable.createFromPath(Uri.parse(uriString).getPath()));
        } else if (color != 0) {
            listView.setBackgroundColor(color);
        } else {
            listView.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /** Session mode: a list of one session (not a record of another's messages). */
    public boolean isSessionMode() {
        return !recordOnly && !remote;
    }

    public void onInputPanelExpand() {
        scrollToBottom();
    }

    /** Read receipts are not served; nothing is sent or shown. */
    public void sendReceipt() {
    }

    public void receiveReceipt() {
        refreshMessageList();
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        MessageListPanelHelper.getInstance().registerObserver(this, false);
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(statusObserver, false);
    }
}
