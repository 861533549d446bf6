package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.pelmebex.core.bean.attachmsg.RoomQueueMsgAttachment;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Job 10: a member goes up a free seat through core's mic queue and the seat shows them; moving to another seat, the seats follow. */
@RunWith(RobolectricTestRunner.class)
public class MicQueueTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static View seat(HomePartyFragment party, int position) {
        return RoomTitleEditTest.seat(party, position - 1, R.id.micro_layout).getParent() instanceof View
                ? (View) RoomTitleEditTest.seat(party, position - 1, R.id.micro_layout).getParent() : null;
    }

    @Test
    public void upTheMicAndMoveSeat() {
        long owner = EnterRoomTest.openRoom("13900010001", "Job10 room", null);
        long me = EnterRoomTest.login("13900010002");
        AVRoomActivity screen = EnterRoomTest.enter(owner);
        HomePartyFragment party = EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo == null ? null
                : EnterRoomTest.child(screen, HomePartyFragment.class));
        assertNotNull(party);

        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppHost.tap(seat(party, 1).findViewById(R.id.up_image));
        Integer pos = EnterRoomTest.waitFor(() -> {
            int p = AvRoomDataManager.get().getMicPosition(me);
            return p == Integer.MIN_VALUE || p < 0 ? null : p;
        });
        assertNotNull(pos);
        EnterRoomTest.waitFor(() -> "u0002".equals(((TextView) seat(party, pos + 1).findViewById(R.id.nick)).getText().toString()) ? true : null);
        assertEquals("u0002", ((TextView) seat(party, pos + 1).findViewById(R.id.nick)).getText().toString());

        // moving to the next seat: the queue and the seats follow
        AppHost.tap(seat(party, pos + 2).findViewById(R.id.up_image));
        Integer moved = EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(me) == pos + 1 ? pos + 1 : null);
        assertNotNull(moved);
        EnterRoomTest.waitFor(() -> "u0002".equals(((TextView) seat(party, moved + 1).findViewById(R.id.nick)).getText().toString()) ? true : null);
        assertEquals("u0002", ((TextView) seat(party, moved + 1).findViewById(R.id.nick)).getText().toString());
        assertEquals(null, AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(pos).mChatRoomMember);
        assertTrue(((TextView) seat(party, pos + 1).findViewById(R.id.nick)).getText().toString().isEmpty()
                || !"u0002".equals(((TextView) seat(party, pos + 1).findViewById(R.id.nick)).getText().toString()));
    }

    /** The owner's seat menu: lock one seat and mute another; the backend's change reaches the chat room's mic queue, and the seats follow for the owner and for a member entering later. */
    @Test
    public void theOwnerLocksAndMutesFromTheSeatMenu() {
        long owner = EnterRoomTest.openRoom("13900010011", "Job10 seats", null);
        EnterRoomTest.login("13900010011");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        android.content.Context app = RuntimeEnvironment.getApplication();

        AppHost.tap(RoomTitleEditTest.seat(room, 0, R.id.up_image));
        // the menu's rows lie one under another, each where a finger reaches it
        assertNotNull(EnterRoomTest.waitFor(() -> EnterRoomTest.shown(app.getString(R.string.lock_mic))));
        android.view.ViewGroup menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_more);
        assertTrue(menu.getChildCount() > 2);
        for (int i = 1; i < menu.getChildCount(); i++) assertTrue(menu.getChildAt(i - 1).getBottom() <= menu.getChildAt(i).getTop());
        RoomTitleEditTest.tap(app.getString(R.string.lock_mic));
        assertNotNull(EnterRoomTest.waitFor(() -> RoomTitleEditTest.seat(room, 0, R.id.lock_image).getVisibility() == View.VISIBLE ? true : null));
        assertTrue(AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0).mRoomMicInfo.isMicLock());

        AppHost.tap(RoomTitleEditTest.seat(room, 1, R.id.up_image));
        RoomTitleEditTest.tap(app.getString(R.string.forbid_mic));
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1).mRoomMicInfo.isMicMute() ? true : null));
        assertEquals(View.VISIBLE, RoomTitleEditTest.seat(room, 1, R.id.mute_image).getVisibility());

        // a member entering afterwards sees the locked seat too
        EnterRoomTest.login("13900010012");
        HomePartyFragment member = RoomTitleEditTest.party(owner);
        assertEquals(View.VISIBLE, RoomTitleEditTest.seat(member, 0, R.id.lock_image).getVisibility());
        assertTrue(AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1).mRoomMicInfo.isMicMute());
    }

    /** The owner taps an empty seat, chooses invite and picks a member in the picker: the room gets the invite (queue message 8/81) for that member and that seat. */
    @Test
    public void theOwnerInvitesAMemberToASeat() {
        long owner = EnterRoomTest.openRoom("13900010021", "Job10 invite", null);
        long member = EnterRoomTest.login("13900010022");
        RoomTitleEditTest.party(owner);
        EnterRoomTest.login("13900010021");
        HomePartyFragment room = RoomTitleEditTest.party(owner);

        AppHost.tap(RoomTitleEditTest.seat(room, 2, R.id.up_image));
        RoomTitleEditTest.tap(RuntimeEnvironment.getApplication().getString(R.string.embrace_up_mic));
        android.app.Activity picker = AppHost.follow(room.requireActivity());
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        assertNotNull(AppHost.rows(list).toString(), EnterRoomTest.waitFor(() -> AppHost.rows(list).toString().contains("u0022") ? true : null));
        EnterRoomTest.tapRow(list, "u0022", 0);
        assertTrue(picker.isFinishing());
        org.robolectric.shadows.ShadowActivity screen = Shadows.shadowOf(room.requireActivity());
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());

        RoomQueueMsgAttachment[] invite = new RoomQueueMsgAttachment[1];
        assertNotNull(EnterRoomTest.waitFor(() -> {
            NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()), 0, 10,
                    QueryDirectionEnum.QUERY_OLD, new MsgTypeEnum[]{MsgTypeEnum.custom}).setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                @Override
                public void onResult(int code, List<ChatRoomMessage> result, Throwable e) {
                    for (ChatRoomMessage m : result) {
                        if (m.getAttachment() instanceof RoomQueueMsgAttachment && ((RoomQueueMsgAttachment) m.getAttachment()).getSecond() == 81) invite[0] = (RoomQueueMsgAttachment) m.getAttachment();
                    }
                }
            });
            return invite[0];
        }));
        assertEquals(String.valueOf(member), invite[0].uid);
        assertEquals(2, invite[0].micPosition);
        assertEquals(owner, invite[0].handleUid);
    }
}
