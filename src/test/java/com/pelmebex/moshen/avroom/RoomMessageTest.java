/*
 * Drives the party room's chat through its real views under Robolectric. Each test opens a room
 * for one account, switches accounts with EnterRoomTest.login, enters, then taps, types and polls
 * until the screen or the chat room reflects the step. shows and find read the message list by
 * scrolling its RecyclerView row by row, and other tests reach shows too. Every wait passes
 * EnterRoomTest.waitFor a supplier that yields null until its condition holds, so a non-null
 * result means the condition was reached. Each login changes the account that the following calls
 * act as, so the order of the steps matters.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.pelmebex.core.im.custom.bean.FaceAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** A text sent in the room shows in its message list, and another member entering the room sees it there; a face sent shows too. */
@RunWith(RobolectricTestRunner.class)
public class RoomMessageTest {

    @BeforeClass
    public static void host() {
        // AppHost.backend() is set up once for the class, before its first test runs.
        AppHost.backend();
    }

    /**
     * Enters the owner's room, then polls until AvRoomDataManager holds both the room info and the
     * chat room's enter result; while either is null the supplier yields null, so the
     * HomePartyFragment child is returned only once both are in.
     */
    private static HomePartyFragment enterParty(long owner) {
        AVRoomActivity screen = EnterRoomTest.enter(owner);
        // in the room once the chat room is entered too (a text sent before that is not sent)
        return EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo == null
                || AvRoomDataManager.get().mEnterChatRoomResultData == null ? null
                : EnterRoomTest.child(screen, HomePartyFragment.class));
    }

    /** Whether a row of the room's message list shows {@code text}, scrolling the list through its rows as a user would. */
    static boolean shows(HomePartyFragment party, String text) {
        // The list is the first RecyclerView found depth-first under message_view, and that may be
        // message_view itself.
        androidx.recyclerview.widget.RecyclerView list = find(party.getView().findViewById(R.id.message_view));
        // The adapter is read again on each pass, so rows added while scrolling are visited too;
        // with no adapter the loop never runs and the answer is false.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            // A row that is off screen has no view holder, so each position is scrolled to and the
            // looper run 20 ms before its holder is looked up.
            list.scrollToPosition(i);
            AppHost.run(20);
            // A holder can still be null if layout has not caught up; that row is skipped, not
            // retried, and the caller's wait tries the whole list again.
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // The row's texts are joined with single spaces, so a match may span two of its views:
            // texts "a:" and "b" give "a: b".
            if (row != null && String.join(" ", AppHost.texts(row.itemView)).contains(text)) return true;
        }
        return false;
    }

    /**
     * Returns v itself if it is a RecyclerView, else the first one found depth-first among its
     * children; a null v or a tree without one gives null, since instanceof is false for null.
     */
    private static androidx.recyclerview.widget.RecyclerView find(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView found = find(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void aTextReachesAnotherMember() {
        // openRoom returns the id the other accounts later pass to enter this room.
        long owner = EnterRoomTest.openRoom("13900011001", "Chat room", null);
        EnterRoomTest.login("13900011002");
        HomePartyFragment party = enterParty(owner);
        assertNotNull(party);
        EditText input = party.getView().findViewById(R.id.input_edit);
        View send = party.getView().findViewById(R.id.input_send);

        // the bottom bar's input opens the input line
        AppHost.tap(party.getView().findViewById(R.id.tv_room_send_msg_input));
        AppHost.run(500);
        // Sending with the input still empty is refused with a toast.
        AppHost.tap(send);
        assertEquals("请输入要发送的内容哦~", ShadowToast.getTextOfLatestToast());

        AppHost.type(input, "大家好 (Chat)");
        AppHost.tap(send);
        // An accepted send clears the input, which is checked before the list is polled for the
        // text.
        assertEquals("", input.getText().toString());
        assertNotNull(EnterRoomTest.waitFor(() -> shows(party, "大家好 (Chat)") ? true : null));
        AppHost.tap(party.getView().findViewById(R.id.tv_room_send_msg_input));
        AppHost.run(500);
        AppHost.type(input, "第二条 (Chat)");
        AppHost.tap(send);
        assertNotNull(EnterRoomTest.waitFor(() -> shows(party, "第二条 (Chat)") ? true : null));
        // The sender's screen is finished and the looper run 200 ms, so the next account enters
        // afresh rather than reusing this screen.
        party.requireActivity().finish();
        AppHost.run(200);

        // another member enters the room and finds the text in the room's message list
        EnterRoomTest.login("13900011003");
        HomePartyFragment other = enterParty(owner);
        assertNotNull(other);
        // Both texts must show in the newcomer's list in the same poll; a non-null result means
        // both were found.
        assertTrue(EnterRoomTest.waitFor(() -> shows(other, "大家好 (Chat)") && shows(other, "第二条 (Chat)") ? true : null) != null);
    }

    /** A member taps the room's topic above the seats and the room notice shows the owner's topic and text. */
    @Test
    public void aMemberReadsTheRoomNotice() {
        long owner = EnterRoomTest.openRoom("13900011011", "Chat notice", null);
        // The topic and notice text are stored through RoomSettingModel.updateRoomInfo and awaited
        // without errors before any member enters, so the member's screen loads them with the
        // room.
        com.pelmebex.core.utils.ApiHost.await(new com.pelmebex.core.room.model.RoomSettingModel().updateRoomInfo("Chat notice", "House rules",
                "Be kind to each other", "", "", 0, owner, "", true, 0, "", false, 3, 0)).assertNoErrors();
        EnterRoomTest.login("13900011012");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        AppHost.tap(RoomTitleEditTest.seat(room, -1, R.id.tv_room_desc));
        // The notice is a DialogFragment found by the tag "roomTitle"; waitFor polls until the tap
        // has added it.
        androidx.fragment.app.DialogFragment notice = EnterRoomTest.waitFor(() ->
                (androidx.fragment.app.DialogFragment) room.requireActivity().getSupportFragmentManager().findFragmentByTag("roomTitle"));
        assertNotNull(notice);
        // The fragment's dialog is created and filled after it is added, so the title is polled
        // before the two fields are asserted.
        EnterRoomTest.waitFor(() -> notice.getDialog() != null && "House rules".equals(((android.widget.TextView) notice.getDialog().findViewById(R.id.tv_title)).getText().toString()) ? true : null);
        assertEquals("House rules", ((android.widget.TextView) notice.getDialog().findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Be kind to each other", ((android.widget.TextView) notice.getDialog().findViewById(R.id.tv_dialog_desc)).getText().toString());
        AppHost.tap(notice.getDialog().findViewById(R.id.tv_close));
        // Closing removes the fragment, which turns isAdded false.
        assertNotNull(EnterRoomTest.waitFor(() -> notice.isAdded() ? null : true));
    }

    /** The owner, on their seat, picks the dice in the room's face panel; it goes out through the chat room and its result shows in the list. */
    @Test
    public void aFacePickedInThePanelShowsInTheMessageList() {
        long owner = EnterRoomTest.openRoom("13900011021", "Chat faces", null);
        // a member off the mic has no face button
        EnterRoomTest.login("13900011022");
        // Only getVisibility is checked, so the face layout may be either GONE or INVISIBLE for
        // the member off the mic.
        assertTrue(RoomTitleEditTest.party(owner).getView().findViewById(R.id.room_face_layout).getVisibility() != View.VISIBLE);

        EnterRoomTest.login("13900011021");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        View face = room.getView().findViewById(R.id.icon_room_face);
        // the owner takes their own seat
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // A face button that already shows means the owner is already seated, so the seat is
        // tapped and 上麦 picked only when it is hidden.
        if (!face.isShown()) {
            AppHost.tap(RoomTitleEditTest.seat(room, -1, R.id.up_image));
            RoomTitleEditTest.tap("上麦");
        }
        // The failure message carries the latest toast, the owner's mic position and the latest
        // dialog, which tell why the face button never showed.
        assertNotNull(ShadowToast.getTextOfLatestToast() + " " + AvRoomDataManager.get().getMicPosition(owner) + " " + org.robolectric.shadows.ShadowDialog.getLatestDialog(), EnterRoomTest.waitFor(() -> face.isShown() ? true : null));
        AppHost.tap(face);
        // the panel fills once /client/init's face list and its pictures' zip are in
        Dialog panel = ShadowDialog.getLatestDialog();
        // The grid counts as ready only once its adapter has items and it has laid out child
        // views; a count without children would leave the loop below nothing to search.
        GridView grid = EnterRoomTest.waitFor(() -> {
            GridView g = panel.findViewById(R.id.gridView);
            if (g == null || g.getCount() == 0 || g.getChildCount() == 0) return null;
            return g;
        });
        assertNotNull(grid);
        View dice = null;
        // The last child whose texts contain 骰子 is kept; if no child has it, dice stays null.
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (AppHost.texts(grid.getChildAt(i)).contains("骰子")) dice = grid.getChildAt(i).findViewById(R.id.face_layout);
        }
        AppHost.tap(dice);
        // Picking a face closes the panel at once, before the chat room is asked whether the face
        // arrived.
        assertFalse(panel.isShowing());

        // the chat room holds the face (asked again until the send has landed), and after its animation the
        // sender's list shows the result
        ChatRoomMessage[] sent = new ChatRoomMessage[1];
        // Each poll asks the chat room for up to ten of the current room's custom messages, older
        // first in query direction; the callback may run after the supplier returns, so a found
        // message is picked up on a later poll.
        assertNotNull(EnterRoomTest.waitFor(() -> {
            NIMClient.getService(ChatRoomService.class).pullMessageHistoryExType(
                    String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()), 0, 10, QueryDirectionEnum.QUERY_OLD,
                    new MsgTypeEnum[]{MsgTypeEnum.custom}).setCallback(
                    new RequestCallbackWrapper<List<ChatRoomMessage>>() {
                        @Override
                        public void onResult(int code, List<ChatRoomMessage> result, Throwable e) {
                            for (ChatRoomMessage m : result) {
                                // The last FaceAttachment message in the result overwrites any
                                // found before it.
                                if (m.getAttachment() instanceof FaceAttachment) sent[0] = m;
                            }
                        }
                    });
            return sent[0];
        }));
        // Only the face id of the first entry in getFaceReceiveInfos is checked.
        assertEquals(17, ((FaceAttachment) sent[0].getAttachment()).getFaceReceiveInfos().get(0).getFaceId());
        assertNotNull(EnterRoomTest.waitFor(() -> shows(room, "u1021: ") ? true : null));
    }

    /** 一起玩: offered to the owner, not to a member; its tap throws the dice on each seat, seen on the seated member's screen too. */
    @Test
    public void theOwnerPlaysTogether() {
        long owner = EnterRoomTest.openRoom("13900011031", "Chat together", null);
        // login returns the member's id, used below to read the member's mic position.
        long member = EnterRoomTest.login("13900011032");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        HomePartyFragment seated = RoomTitleEditTest.party(owner);
        assertFalse(seated.getView().findViewById(R.id.play_together).isShown());
        // The member takes seat 0 from their own screen, and getMicPosition(member) reaching 0
        // confirms it.
        AppHost.tap(RoomTitleEditTest.seat(seated, 0, R.id.up_image));
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(member) == 0 ? true : null));

        EnterRoomTest.login("13900011031");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        View together = room.getView().findViewById(R.id.play_together);
        // Both the button showing and DynamicFaceModel holding the play-together face are polled
        // before the tap.
        assertNotNull(EnterRoomTest.waitFor(() -> together.isShown() && com.pelmebex.core.room.face.DynamicFaceModel.get().getPlayTogetherFace() != null ? true : null));
        AppHost.tap(together);
        // Seat 0's face image is polled on the owner's fragment and on the member's fragment kept
        // from before the owner's login.
        for (HomePartyFragment in : new HomePartyFragment[]{room, seated}) {
            assertNotNull(EnterRoomTest.waitFor(() -> ((android.widget.ImageView) RoomTitleEditTest.seat(in, 0, R.id.iv_face)).getDrawable() != null ? true : null));
        }
    }
}
