/*
 * Tests the room controls of owners, admins and super admins against the backend server, logging
 * several users in turn within one process. upMic seats a member, and party releases the shared
 * room data and enters as whoever is logged in now. party then waits until the chat room entry
 * belongs to that user. seat returns a mic seat's view only once its row is bound to that seat,
 * and tap finds a text in the dialog in front. Results are checked both on screen and through
 * backendRoom, which reads the room back from the backend.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.RoomTitleEditActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/**
 * The room owner edits the room's topic and description from the room (a blank topic is refused); admins, kick,
 * online users, black list, room settings and the entry limit, and a super admin, each from the room screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomTitleEditTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** The room as the backend has it now. */
    private static RoomInfo backendRoom(long owner) {
        // Asks the backend for the room by the owner's uid and takes the first room in the answer.
        return com.pelmebex.core.utils.ApiHost.await(com.pelmebex.core.room.model.AvRoomModel.get().requestRoomInfo(String.valueOf(owner))).values().get(0);
    }

    @Test
    public void theOwnerChangesTheRoomTopic() {
        long owner = EnterRoomTest.openRoom("13900013001", "Title room", null);
        AppHost.run(1000);
        // Logs in as the owner before entering, so the room is seen as its owner sees it.
        EnterRoomTest.login("13900013001");
        com.pelmebex.moshen.avroom.fragment.HomePartyFragment room = party(owner);
        // each word of the room (its title row, the seats' numbers, the topic under the owner's seat) reads on it
        SingleAndGameRoomTest.readsOnTheRoom(room.requireActivity().getWindow().getDecorView());
        // the owner taps the topic under their own seat
        AppHost.tap(seat(room, -1, R.id.tv_room_desc));
        RoomTitleEditActivity screen = (RoomTitleEditActivity) AppHost.follow(room.requireActivity());
        EditText topic = screen.findViewById(R.id.et_room_title);
        EditText desc = screen.findViewById(R.id.et_room_desc);

        // A topic of spaces only counts as blank and is refused.
        AppHost.type(topic, "   ");
        AppHost.tap(screen.findViewById(R.id.tv_confirm));
        EnterRoomTest.waitFor(() -> "主题不能为空".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast());
        // After a refusal the edit screen stays open, so the topic can be typed again.
        assertTrue(!screen.isFinishing());

        AppHost.type(topic, "Karaoke night");
        AppHost.type(desc, "Sing one song each");
        // The counter shows the 13 characters of "Karaoke night" against 15.
        assertEquals("13/15", ((android.widget.TextView) screen.findViewById(R.id.tv_title_count)).getText().toString());
        AppHost.tap(screen.findViewById(R.id.tv_confirm));
        assertNotNull(EnterRoomTest.waitFor(() -> screen.isFinishing() ? true : null));
        RoomInfo saved = backendRoom(owner);
        // The topic is saved as the room's desc and the description as its introduction, while the
        // title keeps its old value.
        assertEquals("Karaoke night", saved.getRoomDesc());
        assertEquals("Sing one song each", saved.getIntroduction());
        assertEquals("Title room", saved.getTitle());
    }

    /** Taps the view showing {@code text} (or its nearest tappable parent) in the dialog or popup in front, as a user does. */
    static void tap(String text) {
        // waitFor polls until shown finds a view with the text in the dialog or popup in front.
        android.view.View v = EnterRoomTest.waitFor(() -> EnterRoomTest.shown(text));
        if (v == null) {
            StringBuilder all = new StringBuilder();
            // On failure the message lists every shown dialog, whether it is showing and its
            // texts, plus the last toast, to show what was in front instead.
            for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) all.append(shown).append(shown.isShowing()).append(AppHost.texts(shown.getWindow().getDecorView()));
            throw new AssertionError("no dialog shows " + text + ": " + all + ShadowToast.getTextOfLatestToast());
        }
        AppHost.tap(v);
        // Lets the tap's effects run before the caller's next step.
        AppHost.run(300);
    }

    /** Enters the room as the user logged in now, as on their own phone: the app holds no room yet. */
    public static com.pelmebex.moshen.avroom.fragment.HomePartyFragment party(long owner) {
        // Releasing the shared room data drops the room the previous user held, so entry starts as
        // on a fresh phone.
        AvRoomDataManager.get().release();
        com.pelmebex.moshen.avroom.activity.AVRoomActivity screen = EnterRoomTest.enter(owner);
        String me = String.valueOf(com.pelmebex.core.auth.AuthModel.get().getCurrentUid());
        // The entry result must belong to the user logged in now; a result left from another
        // user's entry keeps the wait polling.
        com.pelmebex.moshen.avroom.fragment.HomePartyFragment party = EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mEnterChatRoomResultData == null
                || !me.equals(AvRoomDataManager.get().mEnterChatRoomResultData.getMember().getAccount()) ? null
                : EnterRoomTest.child(screen, com.pelmebex.moshen.avroom.fragment.HomePartyFragment.class));
        AppHost.run(500);
        // On failure the message carries the last toast, the entry result, the room info and
        // whether the screen is closing, to show where entry stopped.
        assertNotNull("not in the room; last toast: " + ShadowToast.getTextOfLatestToast() + ", entered: " + AvRoomDataManager.get().mEnterChatRoomResultData
                + ", room: " + AvRoomDataManager.get().mCurrentRoomInfo + ", screen finishing: " + screen.isFinishing(), party);
        return party;
    }

    static android.view.View seat(com.pelmebex.moshen.avroom.fragment.HomePartyFragment party, int micPosition, int id) {
        // The seats' list is the recycler view inside the micro view.
        androidx.recyclerview.widget.RecyclerView seats = party.getView().findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
        AppHost.run(50);
        // a seat's row laid out before the room's mic queue arrived is left unbound (its avatar view is laid out, its
        // taps do nothing) until the queue's answer binds it
        androidx.recyclerview.widget.RecyclerView.ViewHolder[] row = new androidx.recyclerview.widget.RecyclerView.ViewHolder[1];
        // The row is at micPosition + 1: the owner's seat -1 is row 0, mic 0 is row 1 and mic 1 is
        // row 2.
        assertNotNull("seat " + micPosition + " not bound", EnterRoomTest.waitFor(() ->
                (row[0] = seats.findViewHolderForAdapterPosition(micPosition + 1)) != null && boundTo(row[0], micPosition) ? true : null));
        return row[0].itemView.findViewById(id);
    }

    /** Whether the seat's row is bound to the seat {@code micPosition} (MicSeatViewHolder keeps -2 until bound). */
    private static boolean boundTo(androidx.recyclerview.widget.RecyclerView.ViewHolder row, int micPosition) {
        // Rows of any other holder type are taken as bound.
        if (!(row instanceof com.pelmebex.moshen.avroom.adapter.BaseMicQueueAdapter.MicSeatViewHolder)) return true;
        try {
            // The holder's position field is read by reflection, and a missing field fails the
            // test with IllegalStateException.
            java.lang.reflect.Field position = com.pelmebex.moshen.avroom.adapter.BaseMicQueueAdapter.MicSeatViewHolder.class.getDeclaredField("position");
            position.setAccessible(true);
            return position.getInt(row) == micPosition;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void upMic(long owner, String phone, int micPosition) {
        // Logging in switches the current user, so party below enters the room as this member.
        long uid = EnterRoomTest.login(phone);
        // RECORD_AUDIO is granted first, so the app's audio permission check passes when a seat is
        // taken.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        AppHost.tap(seat(party(owner), micPosition, R.id.up_image));
        // Waits until the shared room data puts the member on the requested seat; the message
        // shows the last toast and the seat the member is on.
        assertNotNull(ShadowToast.getTextOfLatestToast() + " " + AvRoomDataManager.get().getMicPosition(uid), EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(uid) == micPosition ? true : null));
    }

    /** The owner finds two members in the online list and makes one an admin from their seat's card; that admin kicks the other. */
    @Test
    public void theOwnerMakesAnAdminWhoKicksAMember() {
        long owner = EnterRoomTest.openRoom("13900013011", "Title admins", null);
        long admin = EnterRoomTest.login("13900013012");
        long guest = EnterRoomTest.login("13900013013");
        // Each upMic logs its member in and seats them, so after these two calls the second member
        // is logged in.
        upMic(owner, "13900013012", 0);
        upMic(owner, "13900013013", 1);

        // the owner sees both in the online list, then makes the first one an admin from the seat's user card
        EnterRoomTest.login("13900013011");
        com.pelmebex.moshen.avroom.fragment.HomePartyFragment room = party(owner);
        // The room info area opens the online list.
        AppHost.tap(room.requireActivity().findViewById(R.id.ll_room_info));
        android.app.Activity online = AppHost.follow(room.requireActivity());
        androidx.recyclerview.widget.RecyclerView list = online.findViewById(R.id.recycler_view);
        // Waits until the names of both seated members are in the list.
        assertNotNull(AppHost.rows(list) + " " + ShadowToast.getTextOfLatestToast() + online, EnterRoomTest.waitFor(() -> AppHost.rows(list).contains("u3012") && AppHost.rows(list).contains("u3013") ? true : null));
        // nothing removes a member from the online list: its rows offer no 移除
        assertTrue(AppHost.rows(list).toString(), !AppHost.rows(list).toString().contains("移除"));
        SingleAndGameRoomTest.readsOnTheRoom(online.getWindow().getDecorView());
        // Closing the online list returns to the room screen.
        online.finish();
        // The owner's room data must show the new admin on mic 0 before their seat is tapped.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(admin) == 0 ? true : null));
        AppHost.tap(seat(room, 0, R.id.avatar));
        // the card shows the member's name and its report word (举报) among its words
        assertNotNull(EnterRoomTest.waitFor(() -> EnterRoomTest.shown("举报")));
        assertNotNull(EnterRoomTest.waitFor(() -> EnterRoomTest.withText(((android.app.Dialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getWindow().getDecorView(), "u3012")));
        // The option's text comes from the app's set_manager string.
        tap(RuntimeEnvironment.getApplication().getString(R.string.set_manager));
        // The shared room data must now list the member as a room admin.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().isRoomAdmin(String.valueOf(admin)) ? true : null));

        // as an admin, they kick the other member out of the room
        EnterRoomTest.login("13900013012");
        com.pelmebex.moshen.avroom.fragment.HomePartyFragment adminRoom = party(owner);
        // With no uid, isRoomAdmin checks the user who is logged in now.
        assertTrue(AvRoomDataManager.get().isRoomAdmin());
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(guest) == 1 ? true : null));
        AppHost.tap(seat(adminRoom, 1, R.id.avatar));
        tap("踢出房间");
        tap("确定");
        // A kicked member's mic position turns negative, and they are no longer a chat room
        // member.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(guest) < 0 ? true : null));
        assertTrue(AvRoomDataManager.get().getChatRoomMember(String.valueOf(guest)) == null);
    }

    /** The owner black-lists a member from their seat's card; the room settings' black list shows them and they cannot enter
     *  again; after the owner leaves and enters again the list still shows them, and taking them off lets them in. */
    @Test
    public void theOwnerBlacklistsAMemberAndFindsThemInTheRoomSettings() {
        long owner = EnterRoomTest.openRoom("13900013021", "Title black list", null);
        long guest = EnterRoomTest.login("13900013022");
        upMic(owner, "13900013022", 0);

        EnterRoomTest.login("13900013021");
        com.pelmebex.moshen.avroom.fragment.HomePartyFragment room = party(owner);
        // The owner's room data must have the member on mic 0 before their card is opened.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(guest) == 0 ? true : null));
        AppHost.tap(seat(room, 0, R.id.avatar));
        tap("拉入黑名单");
        tap("确定");
        // Black-listing the member also takes them off their seat.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(guest) < 0 ? true : null));

        // the room settings, from the room's more panel, list the member on the room's black list
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        tap(RuntimeEnvironment.getApplication().getString(R.string.room_setting));
        android.app.Activity settings = AppHost.follow(room.requireActivity());
        AppHost.tap(settings.findViewById(R.id.black_layout));
        android.app.Activity black = AppHost.follow(settings);
        androidx.recyclerview.widget.RecyclerView list = black.findViewById(R.id.recycler_view);
        // The member's row must appear once the black list has loaded.
        assertNotNull(AppHost.rows(list).toString(), EnterRoomTest.waitFor(() -> AppHost.rows(list).toString().contains("u3022 ") ? true : null));
        // Each title bar's 返回 steps back, first from the black list and then from the settings,
        // before the owner leaves the room.
        AppHost.tap(AppHost.shownText(black.findViewById(R.id.title_bar), "返回"));
        AppHost.tap(AppHost.shownText(settings.findViewById(R.id.title_bar), "返回"));
        EnterRoomTest.leave(room.requireActivity());

        // the black-listed member can no longer enter: the room tells them and closes
        EnterRoomTest.login("13900013022");
        // Releasing the room data makes the member try to enter as on their own phone.
        AvRoomDataManager.get().release();
        com.pelmebex.moshen.avroom.activity.AVRoomActivity refused = EnterRoomTest.enter(owner);
        // A refused entry closes the room screen, and the toast shows the add_black_list string.
        assertNotNull(EnterRoomTest.waitFor(() -> refused.isFinishing() ? true : null));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.add_black_list), ShadowToast.getTextOfLatestToast());
        // No entry result is kept for the refused member.
        assertTrue(AvRoomDataManager.get().mEnterChatRoomResultData == null);

        // the owner enters again: the black list still holds the member, and 移除 lets them in again
        EnterRoomTest.login("13900013021");
        room = party(owner);
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        tap(RuntimeEnvironment.getApplication().getString(R.string.room_setting));
        settings = AppHost.follow(room.requireActivity());
        AppHost.tap(settings.findViewById(R.id.black_layout));
        android.app.Activity again = AppHost.follow(settings);
        androidx.recyclerview.widget.RecyclerView rows = again.findViewById(R.id.recycler_view);
        // The title's count reads 1 before the removal and 0 after it.
        assertNotNull(AppHost.texts(again.getWindow().getDecorView()).toString(), EnterRoomTest.waitFor(() -> AppHost.shownText(again.findViewById(R.id.title_bar), "黑名单(1)人")));
        assertTrue(AppHost.rows(rows).toString(), AppHost.rows(rows).toString().contains("u3022 "));
        AppHost.tapInRow(rows, "u3022", R.id.remove_opration);
        tap("确定");
        assertNotNull(AppHost.texts(again.getWindow().getDecorView()).toString(), EnterRoomTest.waitFor(() -> AppHost.shownText(again.findViewById(R.id.title_bar), "黑名单(0)人")));
        EnterRoomTest.login("13900013022");
        // With the member off the list, their entry succeeds.
        assertNotNull(party(owner));
    }

    /** In a CP room the owner's more panel sets the entry limit: a password (the backend's room is locked), then friends only. */
    @Test
    public void theOwnerLocksTheRoomWithAPassword() {
        // A CP room is opened, where the more panel offers 进房限制.
        long owner = EnterRoomTest.openRoom("13900013031", "Title cp room", null, RoomInfo.ROOMTYPE_CP);
        AppHost.run(1000);
        EnterRoomTest.login("13900013031");
        com.pelmebex.moshen.avroom.fragment.HomePartyFragment room = party(owner);
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        tap("进房限制");
        // The password option opens an input dialog, which is then the latest dialog.
        AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_pwd));
        android.app.Dialog input = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        AppHost.tap(input.findViewById(R.id.btn_ok));
        // Confirming an empty field is refused with this toast.
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.type((EditText) input.findViewById(R.id.et_content), "2468");
        AppHost.tap(input.findViewById(R.id.btn_ok));
        // Polls the backend until the limit type is lock, then keeps that room for the check
        // below.
        RoomInfo locked = EnterRoomTest.waitFor(() -> "lock".equals(backendRoom(owner).getLimitType()) ? backendRoom(owner) : null);
        assertNotNull(locked);
        // The backend stores the password encrypted; decrypted, it must equal what was typed.
        assertEquals("2468", com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils.decrypt(locked.getRoomPwd()));

        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        tap("进房限制");
        AppHost.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_friend));
        assertNotNull(EnterRoomTest.waitFor(() -> "isFriend".equals(backendRoom(owner).getLimitType()) ? true : null));
        // Switching to friends only clears the stored password to an empty string.
        assertEquals("", backendRoom(owner).getRoomPwd());
    }

    /** The entry-limit sheet's 取消 closes it and leaves the room's limit as it was. */
    @Test
    public void theEntryLimitSheetCancels() {
        long owner = EnterRoomTest.openRoom("13900013051", "Title cp cancel", null, RoomInfo.ROOMTYPE_CP);
        AppHost.run(1000);
        EnterRoomTest.login("13900013051");
        // The limit is read before the sheet opens, so cancelling can be compared against it.
        String before = backendRoom(owner).getLimitType();
        com.pelmebex.moshen.avroom.fragment.HomePartyFragment room = party(owner);
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        tap("进房限制");
        android.app.Dialog limit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tap("取消");
        // 取消 closes the sheet without changing the backend's limit.
        assertTrue(!limit.isShowing());
        assertEquals(before, backendRoom(owner).getLimitType());
    }

    /** A super admin enters a locked room without its password and lifts the lock from the room's official admin screen. */
    @Test
    public void aSuperAdminLiftsTheRoomPassword() {
        // The room is opened with the password 1357.
        long owner = EnterRoomTest.openRoom("13900013041", "Title locked", "1357");
        long admin = EnterRoomTest.login("13900013042");
        // Platform role 1 makes this user a super admin on the backend.
        stubserver.BackendServer.setPlatformRole(admin, 1);
        // Logging in again lets the app read the new role.
        EnterRoomTest.login("13900013042");
        // The room is entered without any password being given.
        com.pelmebex.moshen.avroom.fragment.HomePartyFragment room = party(owner);
        assertNotNull(room);
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        tap(RuntimeEnvironment.getApplication().getString(R.string.sa_label_room_super_a_manager));
        android.app.Activity manager = AppHost.follow(room.requireActivity());
        // Only the super admin screen offers the row that removes the room's limit.
        assertEquals(android.view.View.VISIBLE, manager.findViewById(R.id.stv_op_remove_room_limit).getVisibility());
        AppHost.tap(manager.findViewById(R.id.stv_op_remove_room_limit));
        // Polls until the backend's room password is empty.
        assertNotNull(EnterRoomTest.waitFor(() -> backendRoom(owner).getRoomPwd().isEmpty() ? true : null));
        // the screen closes on the answer, which reaches the app a moment after the backend has changed
        assertNotNull(EnterRoomTest.waitFor(() -> manager.isFinishing() ? true : null));
    }

    /** A super admin (platform role) in the room as the user logged in now: the role set, logged in again to read it. */
    private static com.pelmebex.moshen.avroom.fragment.HomePartyFragment superAdmin(long owner, String phone) {
        // login returns the uid the role is set on, and the second login reads that role.
        stubserver.BackendServer.setPlatformRole(EnterRoomTest.login(phone), 1);
        EnterRoomTest.login(phone);
        return party(owner);
    }

    /** A super admin kicks one member out from their seat's card and black-lists another, who is kept out until the
     *  super admin takes them off the black list. */
    @Test
    public void aSuperAdminKicksOneMemberAndBlacklistsAnother() {
        long owner = EnterRoomTest.openRoom("13900013061", "Title official", null);
        long kicked = EnterRoomTest.login("13900013062");
        upMic(owner, "13900013062", 0);
        long black = EnterRoomTest.login("13900013063");
        upMic(owner, "13900013063", 1);
        com.pelmebex.moshen.avroom.fragment.HomePartyFragment room = superAdmin(owner, "13900013064");
        // The super admin's room data must show the first member on mic 0 before their card is
        // opened.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(kicked) == 0 ? true : null));
        AppHost.tap(seat(room, 0, R.id.avatar));
        tap("踢出房间");
        tap("确定");
        // The kick succeeds once the member is gone from the chat room members; the message shows
        // the last toast.
        assertNotNull(ShadowToast.getTextOfLatestToast(), EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getChatRoomMember(String.valueOf(kicked)) == null ? true : null));
        AppHost.tap(seat(room, 1, R.id.avatar));
        tap("拉入黑名单");
        tap("确定");
        // Black-listing takes the second member off mic 1.
        assertNotNull(ShadowToast.getTextOfLatestToast(), EnterRoomTest.waitFor(() -> AvRoomDataManager.get().getMicPosition(black) < 0 ? true : null));

        EnterRoomTest.login("13900013063");
        // Releasing the room data makes the black-listed member try to enter as on their own
        // phone, and entry closes the screen.
        AvRoomDataManager.get().release();
        com.pelmebex.moshen.avroom.activity.AVRoomActivity refused = EnterRoomTest.enter(owner);
        assertNotNull(EnterRoomTest.waitFor(() -> refused.isFinishing() ? true : null));
        assertTrue(AvRoomDataManager.get().mEnterChatRoomResultData == null);

        // the super admin takes them off the room's black list (official admin screen, 黑名单, 移除): they may enter again
        room = superAdmin(owner, "13900013064");
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        tap(RuntimeEnvironment.getApplication().getString(R.string.sa_label_room_super_a_manager));
        android.app.Activity manager = AppHost.follow(room.requireActivity());
        AppHost.tap(manager.findViewById(R.id.stv_op_black_list));
        android.app.Activity blackList = AppHost.follow(manager);
        androidx.recyclerview.widget.RecyclerView rows = blackList.findViewById(R.id.recycler_view);
        assertNotNull(AppHost.rows(rows).toString(), EnterRoomTest.waitFor(() -> AppHost.rows(rows).toString().contains("u3063 ") ? true : null));
        AppHost.tapInRow(rows, "u3063", R.id.remove_opration);
        // The toast record is cleared so an earlier 操作成功 cannot satisfy the wait below.
        ShadowToast.reset();
        tap("确定");
        assertNotNull(EnterRoomTest.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null));
        EnterRoomTest.login("13900013063");
        // With the member off the black list, they can enter again.
        assertNotNull(party(owner));
    }

    /** A finger's tap at the middle of {@code v}: whatever lies on top there takes it. */
    private static void touch(android.view.View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The centre in window coordinates; for a view at (100, 200) of size 40 × 20 this is (120,
        // 210).
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long t = android.os.SystemClock.uptimeMillis();
        // Dispatching through the root view lets the hit test pick the view on top at that point;
        // the up event follows 50 ms after the down.
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.getRootView().dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        AppHost.run(300);
    }

    /** A super admin hides the room from the home list, then closes it: a member in it is left on its offline page,
     *  which fills the screen, and leaves with 返回. */
    @Test
    public void aSuperAdminHidesAndClosesTheRoom() {
        long owner = EnterRoomTest.openRoom("13900013071", "Title hidden", null);
        // A second, visible room gives the home list a card to wait on before the hidden room's
        // absence is checked.
        EnterRoomTest.openRoom("13900013072", "Title shown", null);
        EnterRoomTest.login("13900013073");
        // The member's room screen stays open while the super admin logs in within the same
        // process.
        android.app.Activity member = party(owner).requireActivity();
        com.pelmebex.moshen.avroom.fragment.HomePartyFragment room = superAdmin(owner, "13900013074");
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        tap(RuntimeEnvironment.getApplication().getString(R.string.sa_label_room_super_a_manager));
        android.app.Activity manager = AppHost.follow(room.requireActivity());
        // the row's switch, where a finger lands on it, asks first
        AppHost.usable(manager.findViewById(R.id.stv_op_hide_room), true);
        // The switch is touched where it lands on screen, and the confirm dialog must then be
        // answered.
        touch(manager.findViewById(R.id.switch_hide_room));
        tap("确定");
        // Polls until the backend marks the room hidden with flag 1, after which the switch shows
        // on.
        assertNotNull(EnterRoomTest.waitFor(() -> backendRoom(owner).getHideFlag() == 1 ? true : null));
        assertTrue(((com.pelmebex.moshen.common.widget.TutuSwitchView) manager.findViewById(R.id.switch_hide_room)).isOn());
        // A new main screen is built after hiding, so its home list is loaded fresh.
        android.app.Activity main = org.robolectric.Robolectric.buildActivity(com.pelmebex.moshen.MainActivity.class).setup().get();
        assertNotNull(EnterRoomTest.waitFor(() -> EnterRoomTest.card(main.getWindow().getDecorView(), "Title shown")));
        // The hidden room has no card, while the visible one does.
        assertTrue(EnterRoomTest.card(main.getWindow().getDecorView(), "Title hidden") == null);
        main.finish();

        AppHost.tap(manager.findViewById(R.id.stv_op_close_room));
        tap("确定");
        // The manager screen closes once closing the room succeeds, and the backend room is then
        // no longer valid.
        assertNotNull(EnterRoomTest.waitFor(() -> manager.isFinishing() ? true : null));
        assertTrue(!backendRoom(owner).isValid());
        // The member's screen switches to the offline page, which has a back button.
        android.view.View back = EnterRoomTest.waitFor(() -> member.findViewById(R.id.back_btn));
        assertNotNull(back);
        android.view.View page = member.findViewById(R.id.avatar_bg);
        // The offline page is as tall as the content area, so it fills the screen.
        assertEquals(member.findViewById(android.R.id.content).getHeight(), page.getHeight());
        AppHost.tap(back);
        // 返回 closes the member's room screen.
        assertTrue(member.isFinishing());
    }
}
