/*
 * Shows one list of the current user's public chat hall history, for message type 0 or 1 taken
 * from the fragment arguments, and loads it page by page through the presenter. onCreateView finds
 * the list and refresh views, and initiate then attaches the adapter and the pull-down handler, so
 * initiate and onResume rely on onCreateView having run first. onResume requests page 1, and each
 * pull-down requests the next page. Results arrive in showPublicMessages, which turns each server
 * record into a chat room message with toChatRoomMessage. It then either replaces the rows or puts
 * the older ones in front.
 */
package com.pelmebex.moshen.public_chat_hall.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.core.im.custom.bean.ImTipAttachment;
import com.pelmebex.core.public_chat_hall.attachment.AitFriendsAttachment;
import com.pelmebex.core.public_chat_hall.bean.PublicChatHallMessage;
import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.public_chat_hall.adapter.PublicChatHallMessageAdapter;
import com.pelmebex.moshen.public_chat_hall.presenter.PublicChatHallMyMessagePresenter;
import com.pelmebex.moshen.publichall.view.PublicChatHallView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * 我的消息tab
 */
@PresenterClass(PublicChatHallMyMessagePresenter.class)
public class PublicChatHallMyMessageFragment extends BaseMvpFragment<PublicChatHallView, PublicChatHallMyMessagePresenter> implements PublicChatHallView {
    /**
     * Set in onCreateView; stays null if the base class returns no view.
     */
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Starts empty in initiate and is handed to the adapter as its row list.
     */
    private LinkedList<ChatRoomMessage> messages;
    private PublicChatHallMessageAdapter adapter;

    /**
     * 0 or 1, read from the arguments and passed unchanged with every history request; it stays 0
     * when there are no arguments.
     */
    private int messageType = 0;
    /**
     * History page to request. It starts at 1, each pull-down raises it by one, and a resume sets
     * it back to 1 before reloading.
     */
    private volatile int page = 1;

    /**
     * Type goes into the arguments Bundle rather than a field, so onInitArguments can read it back
     * when the fragment is set up.
     */
    public static PublicChatHallMyMessageFragment newInstanceOfType(int messageType) {
        PublicChatHallMyMessageFragment fragment = new PublicChatHallMyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_my_message_type", messageType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static PublicChatHallMyMessageFragment newInstance() {
        return newInstanceOfType(0);
    }

    public static PublicChatHallMyMessageFragment newSentInstance(){
        return newInstanceOfType(1);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_public_chat_hall_message_view;
    }

    @Override
    public void onFindViews() {

    }

    @Override
    public void onSetListener() {

    }

    @Override
    protected void onInitArguments(Bundle bundle) {
        super.onInitArguments(bundle);
        // A null bundle leaves messageType at its default of 0.
        if (null != bundle) {
            messageType = bundle.getInt("key_my_message_type");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Spinner starts before the request, and showPublicMessages or showErrorMessage turns it
        // off later; offline it is turned off at once below.
        refreshLayout.setRefreshing(true);
        if (NetworkUtil.getNetworkConnectionStatus(getContext())) {
            // Reset so the next pull-down after a resume asks for page 2 again.
            page = 1;
            getMvpPresenter().loadHistoryMessages(messageType, page);
        }else{
            refreshLayout.setRefreshing(false);
            showNetworkErr();
        }
    }

    @Override
    public void showErrorMessage(String error) {
        // Only the spinner is stopped; the error text is not shown.
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showPublicMessages(List<PublicChatHallMessage> data, int loadType) {
        if (!CollectionUtils.isEmpty(data)) {
            refreshLayout.setRefreshing(false);
            // Reverses the presenter's list in place, so both updatePublicMessages and the built
            // rows get the flipped order; for example, [m3, m2, m1] becomes [m1, m2, m3].
            Collections.reverse(data);
            List<ChatRoomMessage> messages = new ArrayList<>();
            for (PublicChatHallMessage publicChatHallMessage : data) {
                ChatRoomMessage chatRoomMessage = toChatRoomMessage(publicChatHallMessage);
                messages.add(chatRoomMessage);
                // Keyed by the new message's uuid so the adapter can look up the server record
                // behind each row.
                adapter.getPublicMessageMap().put(chatRoomMessage.getUuid(), publicChatHallMessage);
            }
            adapter.updatePublicMessages(data, true, true);
            // Load type 1 replaces all rows and scrolls to the bottom; any other value treats the
            // batch as older history, puts it in front and scrolls to the top.
            if (loadType == 1) {
                hideStatus();
              adapter.setNewData(messages);
              recyclerView.scrollToPosition(adapter.getBottomDataPosition());
            }else{
                adapter.addFrontData(messages);
                recyclerView.scrollToPosition(0);
            }
        } else {
            refreshLayout.setRefreshing(false);
            // An empty later page only stops the spinner and keeps the rows, although page has
            // already been raised.
            if (loadType == 1) {
                showNoData(getString(R.string.tips_no_recent_contact));
            }
        }
    }


    @NonNull
    private ChatRoomMessage toChatRoomMessage(PublicChatHallMessage publicChatHallMessage) {
        ChatRoomMessage chatRoomMessage;
        switch (publicChatHallMessage.getMsgType()) {
            case "CUSTOM":
                // The attachment is parsed as the base class first to read its first and second
                // type codes; the known cases are then rebuilt as their concrete subclass from the
                // inner data.
                CustomAttachment customAttachment = JSON.parseObject(publicChatHallMessage.getAttach(), CustomAttachment.class);
                if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL) {
                    switch (customAttachment.getSecond()) {
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT:
                            CustomAttachment trueRobAttachment = new GiftAttachment(CustomAttachment.CUSTOM_MSG_PUBLIC_CHAT_HALL, CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_GIFT);
                            trueRobAttachment.fromJson(customAttachment.getData());
                            chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(publicChatHallMessage.getRoomId()), trueRobAttachment);
                            break;
                        case CustomAttachment.CUSTOM_MSG_SUB_PUBLIC_CHAT_HALL_AIT:
                            CustomAttachment trueAitAttachment = new AitFriendsAttachment();
                            trueAitAttachment.fromJson(customAttachment.getData());
                            chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(publicChatHallMessage.getRoomId()), trueAitAttachment);
                            break;
                        default:
                            chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(publicChatHallMessage.getRoomId()), customAttachment);
                            break;
                    }
                } else if (customAttachment.getFirst() == CustomAttachment.CUSTOM_MSG_IM_TIP) {
                    // The result subtype is fixed here whatever second code was parsed.
                    CustomAttachment trueCustomAttachment = new ImTipAttachment(CustomAttachment.CUSTOM_MSG_IM_TIP, CustomAttachment.CUSTOM_MSG_IM_TIP_RESULT);
                    trueCustomAttachment.fromJson(customAttachment.getData());
                    chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(publicChatHallMessage.getRoomId()), trueCustomAttachment);
                } else {
                    //其他情况统一使用自定义消息包装
                    chatRoomMessage = ChatRoomMessageBuilder.createChatRoomCustomMessage(String.valueOf(publicChatHallMessage.getRoomId()), customAttachment);
                }
                break;
            // 未知类型按文本消息处理
            case "TEXT":
            default:
                // Raw attach string becomes the text body.
                chatRoomMessage = ChatRoomMessageBuilder.createChatRoomTextMessage(String.valueOf(publicChatHallMessage.getRoomId()), publicChatHallMessage.getAttach());
                break;
        }

        // Sender, extension and success status are set the same way for every branch above.
        chatRoomMessage.setFromAccount(String.valueOf(publicChatHallMessage.getFromAccount()));
        chatRoomMessage.setRemoteExtension(JSON.parseObject(publicChatHallMessage.getFromExt()));
        chatRoomMessage.setStatus(MsgStatusEnum.success);

        // Objects.equals also copes with a null on either side; a match marks the message as
        // outgoing.
        if (Objects.equals(publicChatHallMessage.getFromAccount(),AuthModel.get().getCurrentUid())) {
            chatRoomMessage.setDirect(MsgDirectionEnum.Out);
        } else {
            chatRoomMessage.setDirect(MsgDirectionEnum.In);
        }

        return chatRoomMessage;
    }

    @Override
    public void initiate() {
        // Container is bound to the chat room id held by PublicChatHallDataManager, with null as
        // its last argument.
        final Container container = new Container(getActivity(), String.valueOf(PublicChatHallDataManager.get().getPublicChatHallId()), SessionTypeEnum.ChatRoom, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(container.activity));
        messages = new LinkedList<>();
        adapter = new PublicChatHallMessageAdapter(recyclerView, messages, container);
        recyclerView.setAdapter(adapter);
        // Bottom load-more is off; older pages come only from the pull-down at the top.
        adapter.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(this::loadNextPage);
    }

    private void loadNextPage() {
        if (NetworkUtil.getNetworkConnectionStatus(getContext())) {
            // Page goes up before the request, and nothing here lowers it on failure; only
            // onResume sets it back to 1.
            page++;
            getMvpPresenter().loadHistoryMessages(messageType, page);
        }else{
            // Offline, the pull-down just stops the spinner and leaves page unchanged.
            refreshLayout.setRefreshing(false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the layout; the views are looked up only when it returns one.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (null != view) {
            recyclerView = view.findViewById(R.id.recycler_view);
            refreshLayout = view.findViewById(R.id.swipe_refresh);
        }
        return view;
    }

}
