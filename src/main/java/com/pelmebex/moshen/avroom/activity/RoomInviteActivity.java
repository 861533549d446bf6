/*
 * Mic invite picker. start opens it for a result with request code 200, carrying the mic position
 * and whether the mic is the host's. The presenter loads the invitable members and returns them
 * through showChatMembers into the adapter. When the adapter reports a chosen member, the activity
 * returns result 100 and finishes. The adapter's event subscriptions are disposed in onDestroy.
 */
package com.pelmebex.moshen.avroom.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.room.bean.OnlineChatMember;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.RoomInviteAdapter;
import com.pelmebex.moshen.avroom.presenter.RoomInvitePresenter;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.room.view.ChatMembersView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

/**
 * Picks a room member to take up a mic. The members who can be invited are listed; the chosen one
 * goes back to the room as result 100 with "account", "nick" and "position" (request code 200).
 */
@PresenterClass(RoomInvitePresenter.class)
public class RoomInviteActivity extends BaseMvpActivity<ChatMembersView, RoomInvitePresenter>
        implements ChatMembersView, RoomInviteAdapter.OnMemberInviteListener {
    private static final String EXTRA_POSITION = "position";
    private static final String EXTRA_HOST_MIC = "isHostMic";

    private RoomInviteAdapter adapter;
    /**
     * Echoed back as "position" without being checked; Integer.MIN_VALUE if the extra was missing.
     */
    private int micPosition;

    /**
     * On the host mic of a dating room only admins and the owner may be invited.
     */
    public static void start(Activity activity, int micPosition, boolean isHostMic) {
        Intent intent = new Intent(activity, RoomInviteActivity.class);
        intent.putExtra(EXTRA_POSITION, micPosition);
        intent.putExtra(EXTRA_HOST_MIC, isHostMic);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_invite);
        initWhiteTitleBar(getString(R.string.embrace_up_mic));
        micPosition = getIntent().getIntExtra(EXTRA_POSITION, Integer.MIN_VALUE);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomInviteAdapter(this, this);
        recyclerView.setAdapter(adapter);
        // The host-mic flag goes to the presenter to narrow the list to admins and the owner; the
        // other two arguments are passed as literals.
        getMvpPresenter().loadInvitableMembers(1, 0L, getIntent().getBooleanExtra(EXTRA_HOST_MIC, false));
    }

    @Override
    public void showChatMembers(List<ChatRoomMember> chatRoomMemberList, int memberCount) {
        // The loading status is hidden before the empty check, so an empty or null list replaces
        // it with the no-data view.
        hideStatus();
        if (CollectionUtils.isEmpty(chatRoomMemberList)) {
            showNoData();
            return;
        }
        // Appends, so a second delivery adds to the rows already shown.
        adapter.addMembers(chatRoomMemberList);
    }

    @Override
    public void showOnlineMembers(List<OnlineChatMember> chatMembers, int onlineCount) {
        // This list holds chat room members only; the presenter hands those to showChatMembers.
    }

    @Override
    public void onMemberAction(String message, int actionType) {
        // Member actions from the adapter only produce a toast; the screen stays open.
        toast(message);
    }

    @Override
    public void onMemberInvited(ChatRoomMember member) {
        Intent data = new Intent();
        data.putExtra("account", member.getAccount());
        data.putExtra("nick", member.getNick());
        data.putExtra("position", micPosition);
        setResult(100, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposed before super so no adapter event arrives during teardown.
        adapter.disposeEvents();
        super.onDestroy();
    }
}
