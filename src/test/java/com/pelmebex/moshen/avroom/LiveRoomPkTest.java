/*
 * Runs one anchor PK round end to end through the UI under Robolectric. The rival's room is put
 * into matching through RoomPks, and the owner matches from the room's more panel. A member then
 * sends a gift from the PK board and visits the rival's room, and finally the owner gets the
 * time-up result and ends the PK. The helpers enter a room from the home live tab, wait until the
 * seat list carries a given adapter, and leave through the room menu. Each login changes whom the
 * app acts as, and AvRoomDataManager and GiftModel are per-process singletons, so every step
 * depends on the steps before it.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.adapter.SingleAnchorMicroViewAdapter;
import com.pelmebex.moshen.avroom.adapter.SingleRoomPkBossAdapter;
import com.pelmebex.moshen.avroom.fragment.SingleRoomFragment;
import com.pelmebex.moshen.avroom.widget.MicroView;
import com.pelmebex.moshen.home.fragment.LiveFragment;
import com.pelmebex.moshen.ui.widget.GiftDialog;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.RoomPks;

/** In the live room: two anchors' rooms matched for 主播PK, a member's gift counted on the board, the round's result and 结束PK. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPkTest {

    /**
     * Runs once for the class, before any room below is opened or any user logs in.
     */
    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** The room's gift messages play from one queue per process; what an earlier test left there would hold up this one's. */
    @Before
    public void emptyTheGiftQueue() throws ReflectiveOperationException {
        // The queue is reached by reflection. If the field is renamed, getDeclaredField throws and
        // every test in this class fails during setup.
        java.lang.reflect.Field queue = GiftModel.class.getDeclaredField("giftQueue");
        queue.setAccessible(true);
        ((java.util.List<?>) queue.get(GiftModel.get())).clear();
    }

    /**
     * Depth-first search through the fragments and their child managers, returning the first
     * instance of type, or null when there is none. Only added fragments are searched into, so a
     * fragment that is not attached is never asked for its child manager.
     */
    private static Fragment find(FragmentManager fragments, Class<?> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment in = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (in != null) return in;
        }
        return null;
    }

    /** The live room of {@code title}, entered from the home's 直播 tab (its card tapped), once its fragment shows. */
    private static SingleRoomFragment enterLive(String title) {
        // setup() takes the home screen through create, start and resume, so its tabs exist before
        // the tap.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(EnterRoomTest.waitFor(() -> EnterRoomTest.shown("直播")));
        // find must return a LiveFragment once the tab is tapped; a null here fails with a
        // NullPointerException rather than an assertion.
        View live = find(((MainActivity) main).getSupportFragmentManager(), LiveFragment.class).getView();
        View card = EnterRoomTest.waitFor(() -> EnterRoomTest.card(live, title));
        assertNotNull("no card on the live tab: " + AppHost.texts(live), card);
        AppHost.tap(card);
        // The screen that the card's tap started, cast so that room() can look for its fragment.
        AVRoomActivity screen = (AVRoomActivity) AppHost.follow(main);
        return room(screen);
    }

    private static SingleRoomFragment room(AVRoomActivity screen) {
        // The lambda yields null until the enter-chat-room result is stored, so no fragment is
        // returned before the room has been entered; this null-until-ready form is how waitFor is
        // polled throughout.
        SingleRoomFragment room = EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mEnterChatRoomResultData == null ? null
                : EnterRoomTest.child(screen, SingleRoomFragment.class));
        assertNotNull(room);
        return room;
    }

    /** The anchor's seat of the room, once the seats have the adapter of {@code type}. */
    private static View seat(SingleRoomFragment room, Class<?> type) {
        // Which adapter the seat list carries tells which mode the seats are drawn in:
        // single-anchor outside PK, the PK boss adapter during it.
        MicroView seats = room.getView().findViewById(R.id.micro_view);
        View seat = EnterRoomTest.waitFor(() -> {
            RecyclerView list = seats.recyclerView;
            if (!type.isInstance(list.getAdapter())) return null;
            // Position 0 is the anchor's seat; it stays null until the list has laid out and bound
            // that row, so polling goes on.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(0);
            return holder == null ? null : holder.itemView;
        });
        RecyclerView list = seats.recyclerView;
        // On failure the message holds the adapter, child count, height and texts, showing whether
        // the list was never laid out or held another adapter.
        assertNotNull("seats: " + list.getAdapter() + " " + list.getChildCount() + " " + list.getHeight() + " " + AppHost.texts(seats), seat);
        return seat;
    }

    /**
     * The id must name a TextView under root; otherwise the cast or the lookup throws.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Leaves the room as a user does: the room's more button and the popup's 退出房间. */
    private static void leave(SingleRoomFragment room) {
        Activity screen = room.getActivity();
        AppHost.tap(screen.findViewById(R.id.room_more));
        AppHost.tap(EnterRoomTest.waitFor(() -> EnterRoomTest.shown("退出房间")));
        // Both must hold: the activity finishing and the room info cleared in AvRoomDataManager,
        // so the next enter starts from no current room.
        assertNotNull(EnterRoomTest.waitFor(() -> screen.isFinishing() && AvRoomDataManager.get().mCurrentRoomInfo == null ? true : null));
    }

    /** Opens the room's 更多 panel and taps its option {@code label}. */
    private static void option(SingleRoomFragment room, String label) {
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        // The latest dialog is taken as the panel that the tap opened, so no other dialog may show
        // between the two lines.
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_opt_list);
        EnterRoomTest.tapRow(options, label, 0);
    }

    @Test
    public void anchorsPkFromMatchToEnd() throws Exception {
        // The rival's room is opened first so that RoomPks.match can put it into matching before
        // the owner asks for a random match.
        long rival = EnterRoomTest.openRoom("13900042001", "乙的直播间", null, 6);
        // the rival's anchor is matching already, on their own phone
        RoomPks.match(rival);
        long owner = EnterRoomTest.openRoom("13900042002", "甲的直播间", null, 6);
        SingleRoomFragment mine = enterLive("甲的直播间");
        // Before matching, the seats use the single-anchor adapter.
        assertNotNull(seat(mine, SingleAnchorMicroViewAdapter.class));

        // 更多 -> 主播PK -> 随机匹配: matched with the rival at once, the room turns to PK mode
        option(mine, "主播PK");
        // The latest dialog is read again on each poll, since the 主播PK screen may not be the one
        // shown first after the option tap.
        View random = EnterRoomTest.waitFor(() -> EnterRoomTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "随机匹配") == null ? null
                : ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.iv_random));
        AppHost.tap(random);
        View board = mine.getView().findViewById(R.id.view_pk_board);
        // Matched means the board is shown and names the rival's room.
        AppHost.await(() -> board.isShown() && AppHost.texts(board).contains("乙的直播间"));
        assertNotNull(seat(mine, SingleRoomPkBossAdapter.class));
        for (String word : new String[]{"甲的直播间", "乙的直播间", "去对方房间", "送礼物"}) AppHost.usable(AppHost.shownText(board, word), true);
        // The owner's score starts at 0, before any gift.
        assertEquals("0", text(board, R.id.tv_score_left));
        leave(mine);

        // a member comes in: the anchor's PK seat with 关注, and the board's 送礼物 sends the anchor a gift
        long member = EnterRoomTest.login("13900042003");
        // Sixty golds; the wait below for fewer than 60 proves that the gift was charged.
        BackendServer.setGolds(member, 60);
        SingleRoomFragment theirs = enterLive("甲的直播间");
        View anchor = seat(theirs, SingleRoomPkBossAdapter.class);
        AppHost.usable(anchor.findViewById(R.id.avatar), true);
        assertEquals("u2002", text(anchor, R.id.nick));
        AppHost.usable(anchor.findViewById(R.id.iv_attention), true);
        View memberBoard = theirs.getView().findViewById(R.id.view_pk_board);
        AppHost.await(() -> AppHost.texts(memberBoard).contains("乙的直播间"));
        AppHost.tap(AppHost.shownText(memberBoard, "送礼物"));
        Dialog gifts = EnterRoomTest.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GiftDialog && d.isShowing()).findFirst().orElse(null));
        assertNotNull(gifts);
        // Lets the gift dialog's pending work run before the send button is tapped.
        AppHost.run(1000);
        AppHost.tap(gifts.getWindow().getDecorView().findViewById(R.id.btn_send));
        AppHost.await(() -> BackendServer.golds(member) < 60);
        // One gift takes the owner's side, on the left in the owner's room, from 0 to 1, while the
        // rival's right side stays 0.
        AppHost.await(() -> "1".equals(text(memberBoard, R.id.tv_score_left)));
        assertEquals("0", text(memberBoard, R.id.tv_score_right));

        // 去对方房间: the rival's room, its anchor on its own PK seat, the board from its side
        AppHost.tap(AppHost.shownText(memberBoard, "去对方房间"));
        SingleRoomFragment other = room((AVRoomActivity) AppHost.follow(theirs.getActivity()));
        // room() only proves that some room was entered; this wait proves that the data manager
        // now holds the rival's room.
        AppHost.await(() -> AvRoomDataManager.get().getRoomUid() == rival);
        assertEquals("u2001", text(seat(other, SingleRoomPkBossAdapter.class), R.id.nick));
        View otherBoard = other.getView().findViewById(R.id.view_pk_board);
        // From the rival's side the board is mirrored: the rival's name on the left and the
        // owner's score of 1 on the right.
        AppHost.await(() -> "乙的直播间".equals(text(otherBoard, R.id.tv_room_name_left)) && "1".equals(text(otherBoard, R.id.tv_score_right)));
        leave(other);

        // the anchor is back in the room when the time is up: the result names 甲 the winner, and 结束PK ends the PK
        EnterRoomTest.login("13900042002");
        SingleRoomFragment back = enterLive("甲的直播间");
        seat(back, SingleRoomPkBossAdapter.class);
        // Ends the round for the owner; with 1 against 0, the owner's uid must come back as
        // winUid.
        RoomPks.timeUp(owner);
        AppHost.await(() -> AvRoomDataManager.get().roomPkLiveData.getValue() != null && AvRoomDataManager.get().roomPkLiveData.getValue().getWinUid() == owner);
        // The result dialog must name the owner's nick and show the score 1.
        View result = EnterRoomTest.waitFor(() -> EnterRoomTest.withText(ShadowDialog.getLatestDialog() == null ? null
                : ShadowDialog.getLatestDialog().getWindow().getDecorView(), "u2002"));
        assertNotNull(result);
        assertNotNull(EnterRoomTest.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1"));
        AppHost.await(() -> seat(back, SingleRoomPkBossAdapter.class).findViewById(R.id.iv_pk_result).isShown());
        option(back, "结束PK");
        AppHost.await(() -> "结束PK成功!".equals(ShadowToast.getTextOfLatestToast()));
        // both rooms leave PK mode: the seats are as before and the board is gone
        AppHost.await(() -> AvRoomDataManager.get().roomPkLiveData.getValue() == null && !AvRoomDataManager.get().isOpenAnotherPKMode());
        assertNotNull(seat(back, SingleAnchorMicroViewAdapter.class));
        assertTrue(back.getView().findViewById(R.id.view_pk_board).getVisibility() != View.VISIBLE);
        leave(back);
        // The rival's anchor logs in and enters their own room to check that it left PK mode as
        // well.
        EnterRoomTest.login("13900042001");
        SingleRoomFragment rivals = enterLive("乙的直播间");
        assertNotNull(seat(rivals, SingleAnchorMicroViewAdapter.class));
        assertTrue(rivals.getView().findViewById(R.id.view_pk_board).getVisibility() != View.VISIBLE);
    }
}
