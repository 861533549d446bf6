/*
 * Checks core's mic queue from the party room. A member takes a seat and moves to another, and the
 * owner locks and mutes seats from the seat menu and invites a member through the picker. Members
 * also queue in PK and dating mode and in 排麦 mode, where the owner takes one of them up. The tests
 * switch users with EnterRoomTest.login and re-enter with RoomTitleEditTest.party, then check both
 * the seat views and AvRoomDataManager's queue state. Invites are confirmed by reading queue
 * messages back from the chat room's history through the NIM ChatRoomService.
 */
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
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.pelmebex.core.bean.attachmsg.RoomQueueMsgAttachment;

import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** A member goes up a free seat through core's mic queue and the seat shows them; moving to another seat, the seats follow. */
@RunWith(RobolectricTestRunner.class)
public class MicQueueTest {

    /**
     * Runs once for the class, before any test opens a room or logs in.
     */
    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** Each test ends the screens it opened: their timers and late answers don't run on into the next test. */
    @After
    public void endScreens() {
        AppHost.endScreens();
    }

    /**
     * Position is 1-based, while RoomTitleEditTest.seat is 0-based; position 1 is index 0. The
     * result is the parent of the seat's micro_layout, the whole seat's view, or null when that
     * parent is not a View.
     */
    private static View seat(HomePartyFragment party, int position) {
        return RoomTitleEditTest.seat(party, position - 1, R.id.micro_layout).getParent() instanceof View
                ? (View) RoomTitleEditTest.seat(party, position - 1, R.id.micro_layout).getParent() : null;
    }

    @Test
    public void upTheMicAndMoveSeat() {
        long owner = EnterRoomTest.openRoom("13900010001", "Mic room", null);
        long me = EnterRoomTest.login("13900010002");
        // in the owner's room as this member (not in the room that the test before left)
        HomePartyFragment party = RoomTitleEditTest.party(owner);

        // Granted on the shadow application before the tap, so the up-mic path finds the audio
        // permission already held.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppHost.tap(seat(party, 1).findViewById(R.id.up_image));
        Integer pos = EnterRoomTest.waitFor(() -> {
            int p = AvRoomDataManager.get().getMicPosition(me);
            // Not seated reads as Integer.MIN_VALUE or a negative value; both keep the poll going.
            // pos is the 0-based mic position, so a pos of 0 is seat(party, 1).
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
        // The mic position that was left must no longer hold a chat room member in the queue data.
        assertEquals(null, AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(pos).mChatRoomMember);
        // The old seat's nick is either blank or someone else's.
        assertTrue(((TextView) seat(party, pos + 1).findViewById(R.id.nick)).getText().toString().isEmpty()
                || !"u0002".equals(((TextView) seat(party, pos + 1).findViewById(R.id.nick)).getText().toString()));
    }

    /** The owner's seat menu: lock one seat and mute another; the backend's change reaches the chat room's mic queue, and the seats follow for the owner and for a member entering later. */
    @Test
    public void theOwnerLocksAndMutesFromTheSeatMenu() {
        long owner = EnterRoomTest.openRoom("13900010011", "Mic seats", null);
        EnterRoomTest.login("13900010011");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        android.content.Context app = RuntimeEnvironment.getApplication();

        // Seat index 0 tapped as the owner opens the seat menu, not the up-mic path.
        AppHost.tap(RoomTitleEditTest.seat(room, 0, R.id.up_image));
        // the menu's rows lie one under another, each where a finger reaches it
        assertNotNull(EnterRoomTest.waitFor(() -> EnterRoomTest.shown(app.getString(R.string.lock_mic))));
        android.view.ViewGroup menu = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_more);
        assertTrue(menu.getChildCount() > 2);
        // Each row's bottom must be at or above the next row's top, so no two rows overlap.
        for (int i = 1; i < menu.getChildCount(); i++) assertTrue(menu.getChildAt(i - 1).getBottom() <= menu.getChildAt(i).getTop());
        RoomTitleEditTest.tap(app.getString(R.string.lock_mic));
        assertNotNull(EnterRoomTest.waitFor(() -> RoomTitleEditTest.seat(room, 0, R.id.lock_image).getVisibility() == View.VISIBLE ? true : null));
        // The lock is checked in the queue data as well as on the seat's lock image.
        assertTrue(AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0).mRoomMicInfo.isMicLock());

        AppHost.tap(RoomTitleEditTest.seat(room, 1, R.id.up_image));
        RoomTitleEditTest.tap(app.getString(R.string.forbid_mic));
        // The mute is checked in the queue data first, then on the seat's mute image.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1).mRoomMicInfo.isMicMute() ? true : null));
        assertEquals(View.VISIBLE, RoomTitleEditTest.seat(room, 1, R.id.mute_image).getVisibility());

        // a member entering afterwards sees the locked seat too
        EnterRoomTest.login("13900010012");
        HomePartyFragment member = RoomTitleEditTest.party(owner);
        // The member's freshly entered room must draw the lock from the queue it loaded on entry.
        assertEquals(View.VISIBLE, RoomTitleEditTest.seat(member, 0, R.id.lock_image).getVisibility());
        assertTrue(AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(1).mRoomMicInfo.isMicMute());
    }

    /** The owner taps an empty seat, chooses invite and picks a member in the picker: the room gets the invite (queue message 8/81) for that member and that seat. */
    @Test
    public void theOwnerInvitesAMemberToASeat() {
        long owner = EnterRoomTest.openRoom("13900010021", "Mic invite", null);
        // The member logs in and enters the room once, so the owner's picker has them to list,
        // before the owner logs back in.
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
        // Tapping the member's row ends the picker at once.
        assertTrue(picker.isFinishing());
        org.robolectric.shadows.ShadowActivity screen = Shadows.shadowOf(room.requireActivity());
        // Robolectric does not deliver activity results by itself: the request the room started is
        // popped and answered with the picker's result code and intent, as if the picker had
        // returned.
        screen.receiveResult(screen.getNextStartedActivityForResult().intent, Shadows.shadowOf(picker).getResultCode(), Shadows.shadowOf(picker).getResultIntent());

        // Invite messages have second type 81.
        RoomQueueMsgAttachment invite = queueMessage(81);
        assertNotNull(invite);
        assertEquals(String.valueOf(member), invite.uid);
        // The invite must name seat index 2, the seat tapped above.
        assertEquals(2, invite.micPosition);
        assertEquals(owner, invite.handleUid);
    }

    /** Members queue from the entry beside the messages in PK and 相亲 mode: a PK team's queue joined and left; a
     *  female seat applied for, which the owner's list shows. */
    @Test
    public void membersQueueInPkAndDatingMode() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        long owner = EnterRoomTest.openRoom("13900010041", "Mic modes", null);
        EnterRoomTest.login("13900010042");
        EnterRoomTest.login("13900010041");
        RoomTitleEditTest.party(owner);
        // The owner opens PK mode through PkModel directly, with no UI, and the call must finish
        // without errors.
        com.pelmebex.core.utils.ApiHost.await(com.pelmebex.core.room.pk.model.PkModel.get().openPKMode()).assertNoErrors();

        EnterRoomTest.login("13900010042");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        android.app.Dialog pk = queue(room, R.id.iv_queuing_micro);
        AppHost.tap(pk.findViewById(R.id.tv_join_red));
        // The tip reads the queue-position text followed by 1, meaning first in the red team's
        // queue.
        assertNotNull(tip(pk), EnterRoomTest.waitFor(() -> tip(pk).equals(app.getString(R.string.my_pos_in_queue) + "1") ? true : null));
        AppHost.tap(pk.findViewById(R.id.tv_exit_queue));
        // Leaving the queue asks for confirmation, so the confirm button is tapped.
        RoomTitleEditTest.tap("确定");
        assertNotNull(tip(pk), EnterRoomTest.waitFor(() -> tip(pk).equals(app.getString(R.string.please_to_apply_queue)) ? true : null));
        // Dismissed so that the next queue() looks only at dialogs opened later.
        pk.dismiss();

        EnterRoomTest.login("13900010041");
        RoomTitleEditTest.party(owner);
        com.pelmebex.core.utils.ApiHost.await(com.pelmebex.core.room.pk.model.PkModel.get().closePKMode()).assertNoErrors();
        stubserver.RoomModes.grantBlindDate(owner);
        // Dating mode needs the room granted blind date on the stub backend first; PK mode is
        // closed before that.
        com.pelmebex.core.utils.ApiHost.await(new com.pelmebex.core.room.model.HomePartyModel().datingOpen(owner)).assertNoErrors();
        EnterRoomTest.login("13900010042");
        android.app.Dialog dating = queue(RoomTitleEditTest.party(owner), R.id.iv_queuing_micro);
        AppHost.tap(dating.findViewById(R.id.tv_join_female));
        assertNotNull(tip(dating), EnterRoomTest.waitFor(() -> tip(dating).equals(app.getString(R.string.my_pos_in_queue) + "1") ? true : null));
        EnterRoomTest.login("13900010041");
        RecyclerView list = queue(RoomTitleEditTest.party(owner), R.id.icon_mic_queue).findViewById(R.id.rv_mic_queue);
        // The owner's list shows the female applicant with the 抱上女神 action.
        assertNotNull(AppHost.rows(list).toString(), EnterRoomTest.waitFor(() -> AppHost.rows(list).toString().contains("抱上女神") ? true : null));
    }

    /** The room's last queue message (first 8) of type {@code second}, from the room's history. */
    private static RoomQueueMsgAttachment queueMessage(int second) {
        // A one-element array lets the callback set a value that the polling lambda then returns;
        // a match found in an earlier poll is kept.
        RoomQueueMsgAttachment[] found = new RoomQueueMsgAttachment[1];
        return EnterRoomTest.waitFor(() -> {
            // Asks for up to 10 custom messages from the current room's history, going to older
            // ones; the callback may come later, so waitFor repeats the pull until found is set.
            NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()), 0, 10,
                    QueryDirectionEnum.QUERY_OLD, new MsgTypeEnum[]{MsgTypeEnum.custom}).setCallback(new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                @Override
                public void onResult(int code, List<ChatRoomMessage> result, Throwable e) {
                    for (ChatRoomMessage m : result) {
                        // Later matches in the result overwrite earlier ones, so the last matching
                        // message in list order wins.
                        if (m.getAttachment() instanceof RoomQueueMsgAttachment && ((RoomQueueMsgAttachment) m.getAttachment()).getSecond() == second) found[0] = (RoomQueueMsgAttachment) m.getAttachment();
                    }
                }
            });
            return found[0];
        });
    }

    /** The room's 排麦 entry {@code entry} tapped as a user does; the dialog in front, once its queue has loaded (its
     *  buttons do nothing before: the queue answer tells whether they apply or cancel). */
    static android.app.Dialog queue(HomePartyFragment room, int entry) {
        assertNotNull(EnterRoomTest.waitFor(() -> room.getView().findViewById(entry).isShown() ? true : null));
        // Dialogs already showing are recorded, so the one the tap opens can be told apart.
        java.util.List<android.app.Dialog> before = new java.util.ArrayList<>(org.robolectric.shadows.ShadowDialog.getShownDialogs());
        AppHost.tap(room.getView().findViewById(entry));
        // the queue dialog that the tap opened (the room may show another dialog of its own meanwhile)
        android.app.Dialog queue = EnterRoomTest.waitFor(() -> {
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                // The queue dialog is new, showing and holds the refresh container.
                if (!before.contains(shown) && shown.isShowing() && shown.findViewById(R.id.srl_refresh_container) != null) return shown;
            }
            return null;
        });
        assertNotNull("no queue dialog; shown: " + org.robolectric.shadows.ShadowDialog.getShownDialogs(), queue);
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout loading = queue.findViewById(R.id.srl_refresh_container);
        // The poll waits until refreshing stops, meaning the queue answer has loaded and the
        // buttons know whether to apply or cancel.
        assertNotNull(EnterRoomTest.waitFor(() -> loading.isRefreshing() ? null : true));
        return queue;
    }

    /**
     * tv_mic_queue_tip holds the member's queue position or the prompt to apply.
     */
    private static String tip(android.app.Dialog queue) {
        return ((TextView) queue.findViewById(R.id.tv_mic_queue_tip)).getText().toString();
    }

    /** 排麦: the owner turns it on in the room settings and locks a seat for it; two members apply, one cancels and,
     *  seated, is told it needs none; the owner takes the other up from the list (queue message 8/81). */
    @Test
    public void membersQueueAndTheOwnerTakesOneUp() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        long owner = EnterRoomTest.openRoom("13900010031", "Mic queue", null);
        long first = EnterRoomTest.login("13900010032");
        EnterRoomTest.login("13900010031");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        RoomTitleEditTest.tap(app.getString(R.string.room_setting));
        android.app.Activity settings = AppHost.follow(room.requireActivity());
        AppHost.tap(settings.findViewById(R.id.queuing_micro_mode_layout));
        TextView mode = settings.findViewById(R.id.tv_queuing_micro_mode);
        // One tap on the layout turns queue mode on; the label's text is the proof.
        assertNotNull(EnterRoomTest.waitFor(() -> "排麦模式：开".equals(mode.getText().toString()) ? true : null));
        // The pure-mode tip on the same settings screen must read as given.
        assertEquals("开启后不显示礼物特效", ((TextView) settings.findViewById(R.id.tv_tips_room_pure_mode)).getText().toString());
        settings.finish();
        AppHost.tap(RoomTitleEditTest.seat(room, 0, R.id.up_image));
        // The seat at index 0 is locked for the queue, and the owner later takes a member up to
        // it.
        RoomTitleEditTest.tap(app.getString(R.string.lock_mic_queue));
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(0).mRoomMicInfo.isMicLock() ? true : null));

        EnterRoomTest.login("13900010032");
        android.app.Dialog firsts = queue(RoomTitleEditTest.party(owner), R.id.icon_mic_queue);
        AppHost.tap(firsts.findViewById(R.id.tv_apply_mic_queue));
        // The first applicant is at position 1.
        assertNotNull(tip(firsts), EnterRoomTest.waitFor(() -> tip(firsts).equals(app.getString(R.string.my_pos_in_queue) + "1") ? true : null));
        long second = EnterRoomTest.login("13900010033");
        HomePartyFragment secondsRoom = RoomTitleEditTest.party(owner);
        android.app.Dialog seconds = queue(secondsRoom, R.id.icon_mic_queue);
        AppHost.tap(seconds.findViewById(R.id.tv_apply_mic_queue));
        // The second applicant comes after the first, at position 2.
        assertNotNull(tip(seconds), EnterRoomTest.waitFor(() -> tip(seconds).equals(app.getString(R.string.my_pos_in_queue) + "2") ? true : null));
        // While queued, the same button cancels after the confirm, and the tip goes back to the
        // prompt to apply.
        AppHost.tap(seconds.findViewById(R.id.tv_apply_mic_queue));
        RoomTitleEditTest.tap("确定");
        assertNotNull(tip(seconds), EnterRoomTest.waitFor(() -> tip(seconds).equals(app.getString(R.string.please_to_apply_queue)) ? true : null));
        seconds.dismiss();
        // seated, the second one is told that it needs no queue
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The second member takes seat index 1, so the next apply is refused.
        AppHost.tap(RoomTitleEditTest.seat(secondsRoom, 1, R.id.up_image));
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(second) == 1 ? true : null));
        android.app.Dialog seated = queue(secondsRoom, R.id.icon_mic_queue);
        AppHost.tap(seated.findViewById(R.id.tv_apply_mic_queue));
        // A seated member's apply is refused with a toast instead of a queue place.
        assertNotNull(EnterRoomTest.waitFor(() -> "已经在麦上不需要报名啦~".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()) ? true : null));

        // the owner sees one in the list and takes them up to the locked seat
        EnterRoomTest.login("13900010031");
        HomePartyFragment ownersRoom = RoomTitleEditTest.party(owner);
        android.app.Dialog owners = queue(ownersRoom, R.id.icon_mic_queue);
        RecyclerView list = owners.findViewById(R.id.rv_mic_queue);
        // Only the first applicant may be listed; the second cancelled.
        assertNotNull(AppHost.rows(list).toString(), EnterRoomTest.waitFor(() -> AppHost.rows(list).toString().contains("u0032") && !AppHost.rows(list).toString().contains("u0033") ? true : null));
        // Taps the tv_opt view in the first applicant's row to take them up.
        EnterRoomTest.tapRow(list, "u0032", R.id.tv_opt);
        RoomQueueMsgAttachment invite = queueMessage(81);
        assertNotNull(invite);
        assertEquals(String.valueOf(first), invite.uid);
        // Mic position 0 is the seat locked for the queue.
        assertEquals(0, invite.micPosition);

        // 排麦 turned off, the room chats on: each line shows in the message list (the 抱上麦 line is no longer shown)
        assertNotNull(EnterRoomTest.waitFor(() -> RoomMessageTest.shows(ownersRoom, "抱上麦") ? true : null));
        owners.dismiss();
        AppHost.tap(ownersRoom.getView().findViewById(R.id.icon_room_send_magic));
        RoomTitleEditTest.tap(app.getString(R.string.room_setting));
        android.app.Activity off = AppHost.follow(ownersRoom.requireActivity());
        AppHost.tap(off.findViewById(R.id.queuing_micro_mode_layout));
        TextView offMode = off.findViewById(R.id.tv_queuing_micro_mode);
        // A second tap on the layout turns queue mode off.
        assertNotNull(EnterRoomTest.waitFor(() -> "排麦模式：关".equals(offMode.getText().toString()) ? true : null));
        off.finish();
        for (int i = 1; i <= 12; i++) {
            String line = "第" + i + "句";
            AppHost.tap(ownersRoom.getView().findViewById(R.id.tv_room_send_msg_input));
            // Lets the input panel open before text is typed into it.
            AppHost.run(500);
            AppHost.type(ownersRoom.getView().findViewById(R.id.input_edit), line);
            AppHost.tap(ownersRoom.getView().findViewById(R.id.input_send));
            // the next line is typed once this one is sent: the send's answer clears the input field
            assertNotNull(line, EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getChatRoomMessages().stream()
                    .anyMatch(m -> line.equals(m.getContent())) ? true : null));
        }
        // Lets the message list draw the last sends before it is checked.
        AppHost.run(500);
        for (int i = 1; i <= 12; i++) {
            // All twelve lines must be in the list, not only the latest ones.
            assertTrue("第" + i + "句", RoomMessageTest.shows(ownersRoom, "第" + i + "句"));
        }
    }
}
