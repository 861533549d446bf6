/*
 * Exercises the blind-date mode with three accounts sharing one process, switching the login to
 * act as each. Two guests are seated first. The owner's more panel must lack 相亲模式 until RoomModes
 * grants the room the mode. The owner then takes the host's seat (-1), opens the mode, and the
 * seat list switches to DatingMicAdapter. The host moves the round to state "2" and checks that
 * the round's button leaves seat 4's 上麦 free to touch. The first guest then picks the second,
 * which RoomModes.picks records, and the owner closes the mode. Dialogs are searched among all
 * those showing, since a new-user gift dialog can open on top.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.DatingMicAdapter;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.RoomModes;

/**
 * 相亲模式: offered only in a room that the server lets open blind dates; the owner on the host's seat opens
 * it (the seats are drawn as the blind date's), moves the round to its pick step, a guest picks another guest from
 * their card, and the owner closes the mode.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // words measured as drawn, so 开始选择> covers what it would cover on a phone
public class RoomBlindDateTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static View latestDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Used only to build failure messages; null when no dialog has been shown yet.
        return d == null ? null : d.getWindow().getDecorView();
    }

    /** The text {@code text} in a dialog shown now, the latest or not: another may open after it (a visitor's new
     *  user's gift, asked for 3 s after entering). */
    private static View shownDialog(String text) {
        // Keeps only dialogs still showing, looks for the text in each, and reduce keeps the last
        // match. A gift dialog opened later that lacks the text therefore cannot hide a match in
        // an earlier one.
        return org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(android.app.Dialog::isShowing)
                .map(d -> EnterRoomTest.withText(d.getWindow().getDecorView(), text)).filter(java.util.Objects::nonNull)
                .reduce((first, last) -> last).orElse(null);
    }

    private static RecyclerView seats(HomePartyFragment room) {
        // The seats are the RecyclerView inside micro_view; its adapter is replaced when the mode
        // opens, so callers read it again each time.
        return room.getView().findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
    }

    @Test
    public void aBlindDateRoundFromTheMorePanel() {
        long owner = EnterRoomTest.openRoom("13900041091", "Blind date room", null);
        long guest = EnterRoomTest.login("13900041092");
        // The owner seats both guests at mic positions 0 and 1 before the mode exists.
        RoomTitleEditTest.upMic(owner, "13900041092", 0);
        long chosen = EnterRoomTest.login("13900041093");
        RoomTitleEditTest.upMic(owner, "13900041093", 1);

        // not granted: the owner's panel offers no 相亲模式
        EnterRoomTest.login("13900041091");
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        assertTrue(AppHost.rows(RoomMoreToolsTest.morePanel(room)).toString(), !AppHost.rows(RoomMoreToolsTest.morePanel(room)).contains("相亲模式"));

        // granted: the owner takes the host's seat and opens the mode
        RoomModes.grantBlindDate(owner);
        // The room screen is fetched again after the grant, because the earlier panel was built
        // before the room could open blind dates.
        room = RoomTitleEditTest.party(owner);
        // Robolectric grants RECORD_AUDIO here so that taking a seat through 上麦 is not stopped by
        // a permission request.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        // Position -1 is the host's seat, as the wait on getMicPosition(owner) == -1 below
        // confirms.
        AppHost.tap(RoomTitleEditTest.seat(room, -1, R.id.up_image));
        RoomTitleEditTest.tap("上麦");
        // waitFor's result is asserted non-null, so each condition maps false to null; a timeout
        // leaves null and fails the assertion.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(owner) == -1 ? true : null));
        RoomMoreToolsTest.more(room, "相亲模式");
        RoomTitleEditTest.tap("开启");
        // The latest toast is the failure message, so any refusal the app showed appears in the
        // report.
        assertNotNull(ShadowToast.getTextOfLatestToast(), EnterRoomTest.waitFor(() -> AvRoomDataManager.get().isDatingMode() ? true : null));
        HomePartyFragment dating = room;
        assertNotNull(EnterRoomTest.waitFor(() -> seats(dating).getAdapter() instanceof DatingMicAdapter ? true : null));
        // Half a second of app time passes before the check; opening the mode must also have
        // turned the gift values on.
        AppHost.run(500);
        assertTrue(AvRoomDataManager.get().isShowGiftValue());
        // the guests' seats, drawn by the blind date's seat layouts
        assertNotNull(AppHost.rows(seats(dating)).toString(), EnterRoomTest.waitFor(() -> seats(dating).findViewHolderForAdapterPosition(2) != null
                && AppHost.texts(seats(dating).findViewHolderForAdapterPosition(2).itemView).contains("u1093") ? true : null));

        // the host moves the round on to the pick step: 开始选择> -> 进入心动选人环节? -> 确定
        assertNotNull(EnterRoomTest.waitFor(() -> EnterRoomTest.withText(dating.getView(), "开始选择>")));
        SingleAndGameRoomTest.readsOnTheRoom(dating.requireActivity().getWindow().getDecorView());
        // seat 4's 上麦 lies clear of it: the host's touch there reaches the seat (its menu opens), not the round's button
        View up = RoomTitleEditTest.seat(dating, 3, R.id.up_image);
        // getLocationInWindow gives the view's top-left; adding half its width and height aims at
        // its centre, e.g. a 60×60 view at (300, 800) is touched at (330, 830).
        int[] at = new int[2];
        up.getLocationInWindow(at);
        View screen = up.getRootView();
        // Down and up are sent to the window's root, not to the view, so hit-testing decides who
        // gets the touch. If the round's button overlapped the seat it would take the touch, and
        // no seat menu would open.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + up.getWidth() / 2f, at[1] + up.getHeight() / 2f, 0));
        }
        // The seat menu is recognised by its 抱TA上麦 entry in any dialog still showing; the failure
        // message lists the latest dialog's texts.
        assertNotNull(AppHost.texts(latestDialog()).toString(), EnterRoomTest.waitFor(() -> shownDialog("抱TA上麦")));
        // The menu is cancelled so it does not sit over tv_dating_next when that is tapped next.
        RoomTitleEditTest.tap("取消");
        AppHost.tap(dating.getView().findViewById(R.id.tv_dating_next));
        RoomTitleEditTest.tap("确定");
        // "2" is the pick step that the 确定 confirmation moves the round to.
        assertNotNull(EnterRoomTest.waitFor(() -> "2".equals(AvRoomDataManager.get().mCurrentRoomInfo.getBlindDateState()) ? true : null));

        // a guest picks the other from the other's card
        EnterRoomTest.login("13900041092");
        HomePartyFragment guestsRoom = RoomTitleEditTest.party(owner);
        // Asserted without waiting: the guest's room info must already carry the pick step when
        // its screen is ready.
        assertEquals("2", AvRoomDataManager.get().mCurrentRoomInfo.getBlindDateState());
        // Seat index 1 is the other guest, u1093; its card offers 选TA, and the confirmation names
        // it guest 2 (mic 1 + 1).
        AppHost.tap(RoomTitleEditTest.seat(guestsRoom, 1, R.id.avatar));
        RoomTitleEditTest.tap("选TA");
        assertNotNull(EnterRoomTest.waitFor(() -> shownDialog("确认选择2号嘉宾?")));
        RoomTitleEditTest.tap("确定");
        assertNotNull(ShadowToast.getTextOfLatestToast(), EnterRoomTest.waitFor(() -> "选择成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        // picks maps each picker's uid to the uid picked, so the guest's entry must be the chosen
        // guest.
        assertEquals(Long.valueOf(chosen), RoomModes.picks(owner).get(guest));

        // the owner closes the mode
        EnterRoomTest.login("13900041091");
        HomePartyFragment ownersRoom = RoomTitleEditTest.party(owner);
        // While the mode is on, the more panel's entry reads 相亲中... instead of 相亲模式.
        RoomMoreToolsTest.more(ownersRoom, "相亲中...");
        RoomTitleEditTest.tap("关闭");
        assertNotNull(EnterRoomTest.waitFor(() -> !AvRoomDataManager.get().isDatingMode() ? true : null));
    }
}
