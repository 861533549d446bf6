/*
 * Drives room entry through the real home screen and also holds helpers that other room tests
 * call. login registers a phone once and waits for the logged-in profile to be cached, and
 * openRoom opens a room for that user, optionally with a password. waitFor polls a supplier while
 * running the looper for up to 30 s of real time. enter finds a room's card on the home tab by its
 * title, and child looks inside ChatRoomGameFragment for a nested fragment. shown and withText
 * search every open window for a view with exact text. The tests cover entering a room, seats
 * being freed, leaving during a match, and a locked room.
 */
package com.pelmebex.moshen.avroom;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.MainActivity;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.RoomSettingModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.ChatRoomGameFragment;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.avroom.fragment.PasswordDialogFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Supplier;

import stubserver.BackendServer;

/** A user enters a party room opened on the backend and its fragment shows; a locked room refuses a wrong password. */
@RunWith(RobolectricTestRunner.class)
public class EnterRoomTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /**
     * Records phones already registered through this class, so a second login of the same phone
     * skips registration and only logs in.
     */
    private static final java.util.Set<String> REGISTERED = new java.util.HashSet<>();

    static long login(String phone) {
        AuthModel auth = AuthModel.get();
        if (!REGISTERED.contains(phone)) {
            // The nickname is "u" plus the phone from index 7 on, so an 11-digit phone ending in
            // 9001 becomes "u9001". A phone shorter than 7 characters throws here.
            BackendServer.registerUser(phone, "secret12", "u" + phone.substring(7));
            REGISTERED.add(phone);
        }
        await(auth.login(phone, "secret12", "", "")).assertNoErrors();
        long uid = auth.getCurrentUid();
        // the app loads the logged-in user's profile after the login; the room entry needs it
        assertNotNull(waitFor(() -> UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().getUid() == uid ? uid : null));
        return uid;
    }

    static long openRoom(String phone, String title, String pwd) {
        // Rooms default to type 3 unless a caller passes another type.
        return openRoom(phone, title, pwd, 3);
    }

    static long openRoom(String phone, String title, String pwd, int type) {
        long uid = login(phone);
        await(AvRoomModel.get().openRoom(uid, type, title, "", "", null, 0)).assertNoErrors();
        if (pwd != null) {
            // The password is set by a separate settings update after the room is open, and the
            // same title is passed again with it.
            await(new RoomSettingModel().updateRoomInfo(title, "", "", pwd, "", 0, uid, "", true, 0, "", false, type, 0)).assertNoErrors();
        }
        return uid;
    }

    static <T> T waitFor(Supplier<T> found) {
        // thirty seconds of real time, as AppHost.await: under load the stand-ins answer later
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            T t = found.get();
            if (t != null) {
                return t;
            }
            AppHost.run(50);
            try {
                Thread.sleep(20); // the stand-ins answer on their own threads, in real time
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last try after the deadline catches a value that arrived during the final sleep; on
        // a timeout the result is null.
        return found.get();
    }

    /** Enters the room from the home tab, as a user does: MainActivity, the room's card in the hot rooms, a tap. */
    static AVRoomActivity enter(long roomUid) {
        // The room's title is read from the backend because the home card is found by its text,
        // not by the uid.
        String title = com.pelmebex.core.utils.ApiHost.await(AvRoomModel.get().requestRoomInfo(String.valueOf(roomUid))).values().get(0).getTitle();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cards show only after the home tab loads, so the search is polled.
        View card = waitFor(() -> card(main.getWindow().getDecorView(), title));
        assertNotNull("no card of " + title + " on the home tab: " + AppHost.texts(main.getWindow().getDecorView()), card);
        AppHost.tap(card);
        Activity next = AppHost.follow(main);
        assertTrue("the card opened " + next, next instanceof AVRoomActivity);
        return (AVRoomActivity) next;
    }

    /** The tappable card showing {@code title} in the home tab's hot rooms, scrolled into view. */
    static View card(View root, String title) {
        // A shown list with an adapter is searched row by row and not descended into further. If
        // no row in it matches, the search returns null and the parent's loop moves on to the next
        // sibling.
        if (root instanceof RecyclerView && root.isShown() && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                // Scrolling to each position gets its holder bound. Rows off screen have no holder
                // and are skipped.
                list.scrollToPosition(i);
                AppHost.run(50);
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
                // A row counts only if it has a click listener, so matching text in a row that
                // cannot be tapped is passed over.
                if (row != null && AppHost.texts(row.itemView).contains(title) && row.itemView.hasOnClickListeners()) {
                    list.scrollToPosition(i);
                    AppHost.run(50);
                    return row.itemView;
                }
            }
            return null;
        }
        if (root instanceof ViewGroup && root.isShown()) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = card(((ViewGroup) root).getChildAt(i), title);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <F extends Fragment> F child(FragmentActivity screen, Class<F> type) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            // Room fragments are nested: only ChatRoomGameFragment pages that are added are
            // searched, and a child counts only once its view exists.
            if (page instanceof ChatRoomGameFragment && page.isAdded()) {
                for (Fragment f : page.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null) {
                        return type.cast(f);
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void entersAPartyRoom() {
        long owner = openRoom("13900009001", "Enter party", null);
        login("13900009002");
        AVRoomActivity screen = enter(owner);
        HomePartyFragment party = waitFor(() -> child(screen, HomePartyFragment.class));
        assertNotNull(party);
        // the room the user was still in (the test before left it open) shows until the switch to this one completes
        assertNotNull(AppHost.texts(screen.getWindow().getDecorView()).toString(),
                waitFor(() -> AppHost.texts(screen.getWindow().getDecorView()).contains("Enter party") ? true : null));

        leave(screen);
    }

    /** The user leaves through the room's more button and the exit popup's word. */
    static void leave(Activity screen) {
        AppHost.tap(screen.findViewById(R.id.room_more));
        // The exit word sits in a popup window, which is why shown searches all windows rather
        // than the activity alone.
        View exit = waitFor(() -> shown("退出房间"));
        assertNotNull(exit);
        AppHost.tap(exit);
        assertNotNull(waitFor(() -> screen.isFinishing() ? true : null));
        // Leaving is expected to clear the current room, which other tests use as the sign that
        // the user is out of any room.
        assertTrue(AvRoomDataManager.get().mCurrentRoomInfo == null);
    }

    /** A seat is free once its member left the room: the owner, back in the room, sees both seats free and takes hers. */
    @Test
    public void seatsAreFreedWhenTheirMembersLeave() {
        long owner = openRoom("13900009011", "Enter seats", null);
        // Going on a seat needs RECORD_AUDIO, so it is granted before the owner takes one.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        // For the owner, getMicPosition returns -1 once they are on seat -1; the member's seat is
        // position 0.
        AppHost.tap(RoomTitleEditTest.seat(room, -1, R.id.up_image));
        RoomTitleEditTest.tap("上麦");
        assertNotNull(waitFor(() -> AvRoomDataManager.get().getMicPosition(owner) == -1 ? true : null));
        // The owner leaves first, then the member takes seat 0 and leaves too, so that both seats
        // should be free when the owner returns.
        leave(room.requireActivity());
        long member = login("13900009012");
        HomePartyFragment seated = RoomTitleEditTest.party(owner);
        AppHost.tap(RoomTitleEditTest.seat(seated, 0, R.id.up_image));
        assertNotNull(waitFor(() -> AvRoomDataManager.get().getMicPosition(member) == 0 ? true : null));
        leave(seated.requireActivity());

        login("13900009011");
        // Toasts are reset so that the final check sees only toasts raised after the owner came
        // back.
        ShadowToast.reset();
        HomePartyFragment back = RoomTitleEditTest.party(owner);
        assertTrue(RoomTitleEditTest.seat(back, 0, R.id.up_image).isShown() && RoomTitleEditTest.seat(back, -1, R.id.up_image).isShown());
        // Integer.MIN_VALUE is the position the test expects for a user on no seat.
        assertEquals(Integer.MIN_VALUE, AvRoomDataManager.get().getMicPosition(member));
        AppHost.tap(RoomTitleEditTest.seat(back, -1, R.id.up_image));
        RoomTitleEditTest.tap("上麦");
        assertNotNull(waitFor(() -> AvRoomDataManager.get().getMicPosition(owner) == -1 ? true : null));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** Leaving during a 交友匹配 whose clearing fails (the stand-in serves no dragonBall endpoint): confirmed in the
     *  exit popup's prompt, the room is still left. */
    @Test
    public void leavesDuringAMatchWhoseClearingFails() {
        long owner = openRoom("13900009021", "Enter match", null);
        HomePartyFragment room = RoomTitleEditTest.party(owner);
        Activity screen = room.requireActivity();
        // the match that 交友匹配 marks once started (HomePartyPresenter.onDragonBarLoaded); the stand-in can't start one
        AvRoomDataManager.get().haveStartDragon = true;
        AppHost.tap(screen.findViewById(R.id.room_more));
        View exit = waitFor(() -> shown("退出房间"));
        assertNotNull(exit);
        AppHost.tap(exit);
        RoomTitleEditTest.tap("确定");
        assertNotNull(waitFor(() -> screen.isFinishing() ? true : null));
        assertTrue(AvRoomDataManager.get().mCurrentRoomInfo == null);
    }

    /** Taps the view {@code id} (the row itself when 0) of the row of {@code list} showing {@code text}, scrolled into view as a user would. */
    static void tapRow(RecyclerView list, String text, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            // The layout request makes the scroll take effect during the next looper slice.
            list.requestLayout();
            AppHost.run(50);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            // A row's texts are joined with spaces, so the match can also fall on a substring of
            // any single text in the row.
            if (row != null && String.join(" ", AppHost.texts(row.itemView)).contains(text)) {
                AppHost.tap(id == 0 ? row.itemView : row.itemView.findViewById(id));
                return;
            }
        }
        // No row matched, so the error lists the list's texts to show what was present instead.
        throw new AssertionError("no row of " + text + " in " + AppHost.texts(list));
    }

    /** The view showing {@code text} in any window in front (popups and dialogs included), or its nearest tappable parent. */
    public static View shown(String text) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // Windows are walked from last to first, so popups and dialogs added after the activity
        // are searched before it.
        for (int w = names.length - 1; w >= 0; w--) {
            View v = withText(windows.getRootView(names[w]), text);
            while (v != null && !v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
            if (v != null && v.hasOnClickListeners()) return v;
        }
        return null;
    }

    public static View withText(View root, String text) {
        // Subtrees that are not VISIBLE are skipped, and a match needs the text to be exactly
        // equal.
        if (root == null || root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aLockedRoomRefusesAWrongPassword() {
        long owner = openRoom("13900009003", "Enter locked", "4321");
        login("13900009004");
        AVRoomActivity screen = enter(owner);
        // The password dialog is looked up by its tag, "pwdDialog", and appears only after the
        // entry request.
        PasswordDialogFragment pwd = waitFor(() -> (PasswordDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("pwdDialog"));
        assertNotNull(pwd);
        ViewGroup root = (ViewGroup) pwd.getView();
        // The views are found by child index, which ties the test to the dialog's layout order:
        // the EditText is the second child, and OK is the second child of the third child.
        EditText edit = (EditText) root.getChildAt(1);
        Button ok = (Button) ((ViewGroup) root.getChildAt(2)).getChildAt(1);

        AppHost.type(edit, "1111");
        AppHost.tap(ok);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        AppHost.run(500);
        // After 500 ms the dialog is still added, which shows that the refusal keeps it open for
        // another try.
        assertTrue(pwd.isAdded());
        // refused: the user has not joined the room
        RoomInfo current = AvRoomDataManager.get().mCurrentRoomInfo;
        // The user may still be in another room, such as one left open by an earlier test, but not
        // in this one.
        assertTrue(current == null || current.getUid() != owner);

        AppHost.type(edit, "4321");
        AppHost.tap(ok);
        RoomInfo joined = waitFor(() -> {
            RoomInfo in = AvRoomDataManager.get().mCurrentRoomInfo;
            return in != null && in.getUid() == owner ? in : null;
        });
        assertNotNull(joined);
        assertNotNull(child(screen, HomePartyFragment.class));
    }
}
