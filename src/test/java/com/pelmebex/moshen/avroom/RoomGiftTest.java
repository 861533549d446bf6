/*
 * Covers sending gifts in a party room against the stub BackendServer, which holds every account's
 * gold. Each test seats receivers and logs in a sender with a set balance. It then opens
 * GiftDialog from the room's bottom bar through giftPanel and checks the gold on both sides after
 * btn_send. The cases are a 1-gold lollipop and a refused 1000-gold car, one send to two seated
 * members, gift values on seats, the lucky tab, a doodle gift charged per picture drawn, and a
 * picked count of 10. All accounts share one process, so the shared gift queue is emptied before
 * each test and the screens are ended after it.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.ui.widget.GiftDialog;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

/** The room's gift dialog sends a gift to the member on the mic and the backend moves the gold; a gift dearer than the balance is refused. */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest {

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
     * GiftModel, one per process, plays the room's gift messages from a queue that main-looper ticks drain;
     * Robolectric drops the pending ticks between tests, so a message that the test before left queued would
     * hold up this test's ones (the seats' gift values among them) for good.
     */
    @Before
    public void emptyTheGiftQueue() throws ReflectiveOperationException {
        // Reflection reaches the private giftQueue field on the GiftModel singleton; renaming that
        // field makes this throw NoSuchFieldException before any test runs. Clearing the list in
        // place keeps GiftModel holding the same list object.
        java.lang.reflect.Field queue = GiftModel.class.getDeclaredField("giftQueue");
        queue.setAccessible(true);
        ((java.util.List<?>) queue.get(GiftModel.get())).clear();
    }

    private static View find(View root, String text) {
        // Matches the exact text, not a substring, and returns the first hit depth-first; callers
        // take its parent as the member chip.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View v = find(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A room opened by {@code phones}1 with {@code phones}2 on its first seat, and {@code phones}3 logged in with {@code golds}: their uids. */
    private static long[] memberOnTheMic(String phones, String title, double golds) {
        // phones is a prefix; the suffixes 1, 2 and 3 give owner, receiver and sender, and the
        // returned array keeps that order.
        long owner = EnterRoomTest.openRoom(phones + "1", title, null);
        long receiver = EnterRoomTest.login(phones + "2");
        // The receiver is seated by the owner before the sender logs in, so the sender enters a
        // room that already has a member on the mic.
        RoomTitleEditTest.upMic(owner, phones + "2", 0);
        long sender = EnterRoomTest.login(phones + "3");
        // Only the sender's balance is fixed; the receiver's balance is read by each test just
        // before its send.
        BackendServer.setGolds(sender, golds);
        return new long[]{owner, receiver, sender};
    }

    /** Opens the gift panel from the bottom bar of {@code room} and returns it once its gifts and members have loaded. */
    private static View giftPanel(HomePartyFragment room) {
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_gift));
        // Dialogs shown earlier stay in the shadow's list, so only a GiftDialog still showing is
        // taken.
        Dialog dialog = EnterRoomTest.waitFor(() -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof GiftDialog && d.isShowing()).findFirst().orElse(null));
        assertNotNull(dialog);
        // A second of app time lets the panel load its gifts and members before callers read them.
        AppHost.run(1000);
        return dialog.getWindow().getDecorView();
    }

    /** The shown page of the panel's gift grid. */
    private static RecyclerView gifts(View panel) {
        // Child 0 of the gridView pager is taken as the grid; the cast fails if that child is not
        // a RecyclerView.
        return (RecyclerView) ((androidx.viewpager.widget.ViewPager) panel.findViewById(R.id.gridView)).getChildAt(0);
    }

    @Test
    public void aGiftMovesGoldToTheMemberOnTheMic() {
        long owner = EnterRoomTest.openRoom("13900012001", "Gift room", null);
        long receiver = EnterRoomTest.login("13900012002");
        HomePartyFragment party = RoomTitleEditTest.party(owner);
        // With RECORD_AUDIO granted, the receiver seats itself at position 0 by tapping up_image,
        // rather than being seated by the owner through upMic.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        AppHost.tap(RoomTitleEditTest.seat(party, 0, R.id.up_image));
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(receiver) == 0 ? true : null));

        long sender = EnterRoomTest.login("13900012003");
        BackendServer.setGolds(sender, 60);
        HomePartyFragment sendersRoom = RoomTitleEditTest.party(owner);
        assertNotNull(sendersRoom);
        View root = giftPanel(sendersRoom);
        // Read after the panel opens and before the send, so the +1 below counts only this gift.
        double before = BackendServer.golds(receiver);
        TextView gold = root.findViewById(R.id.tv_text_gold);
        // The panel's balance must show 60 first, proving it loaded the sender's gold before
        // anything is sent.
        assertNotNull(gold.getText().toString(), EnterRoomTest.waitFor(() -> gold.getText().toString().contains("60") ? true : null));
        View member = (View) find(root, "u2002").getParent();
        // The only member on the mic must already be selected, so the send needs no pick.
        assertTrue(member.isSelected());
        AppHost.tap(root.findViewById(R.id.btn_send));
        // The wait returns the balance once it drops below 60; 60 − 1 = 59 shows the default gift
        // costs 1.
        Double left = EnterRoomTest.waitFor(() -> BackendServer.golds(sender) < 60 ? BackendServer.golds(sender) : null);
        assertEquals(59.0, left, 0.001);
        assertEquals(before + 1, BackendServer.golds(receiver), 0.001);
        assertNotNull(gold.getText().toString(), EnterRoomTest.waitFor(() -> gold.getText().toString().contains("59") ? true : null));

        // the car costs 1000, more than the 59 left: refused, no gold moves
        RecyclerView grid = gifts(root);
        // Grid position 3 is the car; its price of 1000 exceeds the 59 left.
        AppHost.tap(grid.findViewHolderForAdapterPosition(3).itemView);
        AppHost.tap(root.findViewById(R.id.btn_send));
        TextView send = root.findViewById(R.id.btn_send);
        // Waiting on the label lets the refused send finish before the balances are read.
        EnterRoomTest.waitFor(() -> "赠送".contentEquals(send.getText()) ? send : null);
        // refused: the gold stays where it was (a second lollipop would have left 58) and the panel can send again
        assertEquals(59.0, BackendServer.golds(sender), 0.001);
        assertEquals(before + 1, BackendServer.golds(receiver), 0.001);
        assertEquals("赠送", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    /** With two members on the mic, the gift panel picks both: one send gives each a gift and the sender pays for two. */
    @Test
    public void aGiftGoesToAllOnTheMic() {
        long owner = EnterRoomTest.openRoom("13900012011", "Gift all mic", null);
        long first = EnterRoomTest.login("13900012012");
        long second = EnterRoomTest.login("13900012013");
        RoomTitleEditTest.upMic(owner, "13900012012", 0);
        RoomTitleEditTest.upMic(owner, "13900012013", 1);
        long sender = EnterRoomTest.login("13900012014");
        BackendServer.setGolds(sender, 10);
        // Both balances are taken before the send, so each +1 below isolates this one send.
        double firstBefore = BackendServer.golds(first), secondBefore = BackendServer.golds(second);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        View root = giftPanel(room);
        assertTrue(((View) find(root, "u2012").getParent()).isSelected());
        assertTrue(((View) find(root, "u2013").getParent()).isSelected());
        AppHost.tap(root.findViewById(R.id.btn_send));
        assertNotNull(EnterRoomTest.waitFor(() -> BackendServer.golds(sender) < 10 ? true : null));
        // 10 − 2 × 1 = 8: one 1-gold gift for each of the two seated members.
        assertEquals(8.0, BackendServer.golds(sender), 0.001);
        assertEquals(firstBefore + 1, BackendServer.golds(first), 0.001);
        assertEquals(secondBefore + 1, BackendServer.golds(second), 0.001);
    }

    /** The owner turns the gift values on from the more panel; a gift to the member on the mic shows its value on their seat. */
    @Test
    public void giftValuesShowOnTheSeats() {
        long[] uids = memberOnTheMic("1390001204", "Gift values", 30);
        long owner = uids[0], sender = uids[2];

        EnterRoomTest.login("13900012041");
        HomePartyFragment ownersRoom = RoomTitleEditTest.party(owner);
        // The owner's more panel opens from icon_room_send_magic, and 开启礼物值 sits in it.
        AppHost.tap(ownersRoom.getView().findViewById(R.id.icon_room_send_magic));
        RoomTitleEditTest.tap("开启礼物值");
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().isShowGiftValue() ? true : null));
        // the owner's and the receiver's room screens run in this process too, and a seat's gift value shows on the
        // screen that bound it last: they are closed before the sender's screen shows the seats
        AppHost.endScreens();

        EnterRoomTest.login("13900012043");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        // The setting must reach the sender's room too, not only the owner's screen that turned it
        // on.
        assertTrue(AvRoomDataManager.get().isShowGiftValue());
        View root = giftPanel(room);
        RecyclerView grid = gifts(root);
        // Grid position 1 is the rose: 30 → 20 below puts it at 10, the value the seat must show.
        AppHost.tap(grid.findViewHolderForAdapterPosition(1).itemView);
        AppHost.tap(root.findViewById(R.id.btn_send));
        assertNotNull(EnterRoomTest.waitFor(() -> BackendServer.golds(sender) < 30 ? true : null));
        assertEquals(20.0, BackendServer.golds(sender), 0.001);
        // the rose's 10 shows on the receiver's seat
        // looked up on each try: the seat list may bind the seat to a new row meanwhile
        RecyclerView seats = room.getView().findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
        Boolean shown = EnterRoomTest.waitFor(() -> {
            // Adapter position 1 is mic seat 0, since position 0 holds the host's seat.
            RecyclerView.ViewHolder seat = seats.findViewHolderForAdapterPosition(1);
            TextView value = seat == null ? null : seat.itemView.findViewById(R.id.tv_charm_value);
            // isShown needs the view and all its ancestors visible, so a value that is laid out
            // but hidden does not pass.
            return value != null && value.isShown() && "10".equals(value.getText().toString()) ? true : null;
        });
        // mMicQueueMemberMap is keyed by mic position; seat 0's stored value and show flag are
        // used only in the failure message.
        com.pelmebex.core.bean.RoomQueueInfo onSeat = AvRoomDataManager.get().mMicQueueMemberMap.get(0);
        assertNotNull("seat 0 holds " + onSeat.giftValueData.getLdValue().getValue() + " (shown " + onSeat.giftValueData.getLdShow().getValue()
                + "), its row reads " + AppHost.texts(seats.findViewHolderForAdapterPosition(1).itemView), shown);
    }

    /** From the gift panel's lucky tab, a lucky gift goes to the member on the mic and the gold moves. */
    @Test
    public void aLuckyGiftFromItsTab() {
        long[] uids = memberOnTheMic("1390001202", "Gift lucky", 10);
        long owner = uids[0], receiver = uids[1], sender = uids[2];
        double before = BackendServer.golds(receiver);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        View root = giftPanel(room);
        AppHost.tap(find(root, "幸运"));
        // gifts(root) is read again on each try because the tab switch can replace the pager's
        // page; the lucky tab holds a single gift.
        EnterRoomTest.waitFor(() -> gifts(root) != null && gifts(root).getAdapter() != null && gifts(root).getAdapter().getItemCount() == 1 ? true : null);
        RecyclerView grid = gifts(root);
        assertEquals(1, grid.getAdapter().getItemCount());
        AppHost.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        AppHost.tap(root.findViewById(R.id.btn_send));
        assertNotNull(EnterRoomTest.waitFor(() -> BackendServer.golds(sender) < 10 ? true : null));
        assertEquals(8.0, BackendServer.golds(sender), 0.001);
        // 10 → 8 for the sender and +2 for the receiver: the lucky gift costs 2 and the receiver
        // gets all of it.
        assertEquals(before + 2, BackendServer.golds(receiver), 0.001);
    }

    /** On the doodle tab, a stroke drawn on the pad with the gift's picture sends one gift a picture: 12 drawn, 12 gold moved. */
    @Test
    public void aDrawnGiftFromTheDoodleTab() {
        long[] uids = memberOnTheMic("1390001203", "Gift draw", 20);
        long owner = uids[0], receiver = uids[1], sender = uids[2];
        double before = BackendServer.golds(receiver);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        View root = giftPanel(room);
        AppHost.tap(root.findViewById(R.id.tv_tab_interaction));
        // Half a second lets the doodle tab's grid fill before its first gift is picked.
        AppHost.run(500);
        RecyclerView grid = gifts(root);
        AppHost.tap(grid.findViewHolderForAdapterPosition(0).itemView);
        // the pad takes strokes once the gift's picture has loaded from the server
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        // The pad is in a window of its own, so every root view is searched for a DrawGiftView.
        // The ACTION_DOWN doubles as the readiness probe: while the pad refuses it, the lambda
        // gives null and the wait tries again.
        View pad = EnterRoomTest.waitFor(() -> {
            for (String name : windows.getViewRootNames()) {
                View v = windows.getRootView(name);
                if (v instanceof com.pelmebex.moshen.ui.widget.drawgift.DrawGiftView && v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 50, 400, 0))) return v;
            }
            return null;
        });
        // Eleven moves 60 px apart from x = 50, plus the up at 710 (50 + 60 × 11), give 12 points
        // along y = 400; the test expects 12 pictures from them.
        for (int i = 1; i < 12; i++) pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, i, android.view.MotionEvent.ACTION_MOVE, 50 + 60 * i, 400, 0));
        pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 12, android.view.MotionEvent.ACTION_UP, 710, 400, 0));
        assertTrue(root.findViewById(R.id.btn_send).isEnabled());
        AppHost.tap(root.findViewById(R.id.btn_send));
        assertNotNull(EnterRoomTest.waitFor(() -> BackendServer.golds(sender) < 20 ? true : null));
        // 20 − 12 = 8 and the receiver gains 12: each picture on the pad is one 1-gold gift.
        assertEquals(8.0, BackendServer.golds(sender), 0.001);
        assertEquals(before + 12, BackendServer.golds(receiver), 0.001);
    }

    /** The count beside the send button opens a list of counts; picking 10 sends ten gifts at once. */
    @Test
    public void aPickedCountSendsThatManyGifts() {
        long[] uids = memberOnTheMic("1390001206", "Gift count", 15);
        long owner = uids[0], receiver = uids[1], sender = uids[2];
        double before = BackendServer.golds(receiver);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        View root = giftPanel(room);
        AppHost.tap(root.findViewById(R.id.gift_number_layout));
        // The list of counts is a PopupWindow, so it is read through Robolectric's latest popup,
        // not the dialog list.
        View counts = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.tap(find(counts, "10"));
        // The label beside the button must show the picked count before sending.
        assertEquals("10", ((TextView) root.findViewById(R.id.gift_number_text)).getText().toString());
        AppHost.tap(root.findViewById(R.id.btn_send));
        assertNotNull(EnterRoomTest.waitFor(() -> BackendServer.golds(sender) < 15 ? true : null));
        // 15 − 10 = 5: ten 1-gold gifts in one send, all credited to the receiver.
        assertEquals(5.0, BackendServer.golds(sender), 0.001);
        assertEquals(before + 10, BackendServer.golds(receiver), 0.001);
    }
}
