/*
 * Drives a party-room owner through the wish-gift flow against the backend started once for the
 * class. A registered user logs in, opens a room, reaches the wish-list screen from the room's
 * more panel, adds a gift through the add dialog, publishes the list and opens the room's wish
 * panel. Most steps wait on AppHost.await for an asynchronous UI or server result before
 * asserting, so the order of taps matters. shownText searches every window root, so it also finds
 * text that dialogs and panels show outside the activity's own view tree.
 */
package com.pelmebex.moshen.avroom.wishlist;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.EnterRoomTest;
import com.pelmebex.moshen.avroom.RoomTitleEditTest;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

/** The owner of a party room opens the wish list from the room's more panel (心愿礼物) and adds a wish gift; a count
 *  outside the gift type's range is refused. */
@RunWith(RobolectricTestRunner.class)
public class WishListCreateTest {

    @BeforeClass
    public static void host() {
        // Runs once for the class, so every test here shares one backend and the users registered
        // on it.
        AppHost.backend();
    }

    @Test
    public void ownerAddsAWishGift() throws Exception {
        long uid = BackendServer.registerUser("13700003001", "secret12", "房主");
        await(AuthModel.get().login("13700003001", "secret12", "", "")).assertNoErrors();
        // Login finishes before the cached user is filled in, so this waits for the cached uid to
        // match; the room is then never opened with no user or with the wrong user.
        AppHost.await(() -> UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().getUid() == uid);
        // The room is opened on the server before the party fragment is shown, so the fragment
        // finds an open room owned by uid.
        await(AvRoomModel.get().openRoom(uid, 3, "心愿派对", "", "", null, 0)).assertNoErrors();

        // in the party room, the owner's more panel offers 心愿礼物
        HomePartyFragment room = RoomTitleEditTest.party(uid);
        // The wish-gift permit must already be set from the room data before the more panel is
        // expected to offer the wish-gift entry.
        assertTrue(AvRoomDataManager.get().isHasWishGiftPermit());
        AppHost.tap(room.getView().findViewById(R.id.icon_room_send_magic));
        AppHost.await(() -> EnterRoomTest.shown("心愿礼物") != null);
        AppHost.tap(EnterRoomTest.shown("心愿礼物"));
        Activity next = AppHost.follow(room.requireActivity());
        assertTrue("心愿礼物 opened " + next, next instanceof WishListCreateActivity);
        WishListCreateActivity screen = (WishListCreateActivity) next;

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppHost.tap(screen.findViewById(R.id.tv_add_wish));
        // This waits for a non-empty count field, not just for the dialog to exist, so the default
        // count is in place before it is read below.
        AppHost.await(() -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof WishListAddDialog
                && f.getView() != null && ((EditText) f.getView().findViewById(R.id.edit_num)).length() > 0));
        Fragment dialog = screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WishListAddDialog).findFirst().get();
        EditText num = dialog.getView().findViewById(R.id.edit_num);
        // the cheapest gift type starts at its minimum of 10
        assertEquals("10", num.getText().toString());

        // Five is below the minimum of 10 shown above, so confirm is refused with the range toast
        // and the dialog stays open for the next try.
        AppHost.type(num, "5");
        AppHost.tap(dialog.getView().findViewById(R.id.tv_confirm));
        assertEquals("普通礼物数量范围需为10~999!", ShadowToast.getTextOfLatestToast());

        // Twenty lies inside 10~999, so the add goes through, and the new row shows 0 of 20
        // received.
        AppHost.type(num, "20");
        AppHost.tap(dialog.getView().findViewById(R.id.tv_confirm));
        AppHost.await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals("添加成功!", ShadowToast.getTextOfLatestToast());
        // A dismissal may still be in progress, so either a removing dialog or a detached one
        // counts as closed.
        assertTrue(dialog.isRemoving() || !dialog.isAdded());
        List<String> rows = AppHost.rows(list);
        assertTrue(rows.toString(), rows.get(0).contains("棒棒糖") && rows.get(0).contains("0/20"));

        // the owner publishes the list (confirmed); the room then shows the wish gift with its progress
        AppHost.tap(screen.findViewById(R.id.tv_create_wish));
        AppHost.await(() -> EnterRoomTest.shown("确定") != null);
        AppHost.tap(EnterRoomTest.shown("确定"));
        // The screen finishes only after the confirmed publish returns, so the toast and the
        // room's wish view are checked after it.
        AppHost.await(screen::isFinishing);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        View wishes = room.getView().findViewById(R.id.pager_view_wish_list);
        AppHost.await(() -> wishes.isShown() && AppHost.texts(wishes).contains("棒棒糖"));
        assertTrue(AppHost.texts(wishes).toString(), AppHost.texts(wishes).contains("0/20"));
        assertTrue(AvRoomDataManager.get().isHasOpenWishGift());

        // a tap on it opens the wish panel: one wish, none met yet, no helper yet
        View entrance = EnterRoomTest.withText(wishes, "棒棒糖");
        while (!entrance.hasOnClickListeners()) entrance = (View) entrance.getParent();
        // The loop above climbs from the text view to the nearest ancestor with a click listener,
        // because the text itself takes no tap.
        AppHost.tap(entrance);
        AppHost.await(() -> shownText("今日心愿礼物(0/1)") != null && shownText("还没有人助力哦") != null);
        // The send button must be usable even though no wish is met and nobody has helped yet.
        AppHost.usable(shownText("赠送"), true);
    }

    /** The view showing {@code text} in any window, front first. */
    private static View shownText(String text) {
        android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
        String[] names = windows.getViewRootNames();
        // Window roots are checked from the last registered to the first, so the newest window,
        // such as a panel over the activity, wins; a match that is not shown is skipped, and null
        // means no window shows the text.
        for (int w = names.length - 1; w >= 0; w--) {
            View v = EnterRoomTest.withText(windows.getRootView(names[w]), text);
            if (v != null && v.isShown()) return v;
        }
        return null;
    }
}
