/*
 * Opens two rooms under different owners. A third user enters one of them from the home tab,
 * collects it with iv_follow_room and leaves. The test then opens the collected-rooms screen from
 * the me grid and waits for the fragment that belongs to the pager's current page. It checks that
 * the 管理 mode refuses a delete with nothing ticked. Finally it taps the collected room's row,
 * checks that the uncollected title is absent, and confirms that the entered room belongs to the
 * collected owner. The room helpers come from EnterRoomTest.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.home.activity.CollectionRoomActivity;
import com.pelmebex.moshen.home.activity.CollectionRoomFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A room collected by the room's collect button shows in the me tab's 收藏房间 and is entered by a tap on its row; a room not collected is not listed. */
@RunWith(RobolectricTestRunner.class)
public class CollectRoomTest {

    @BeforeClass
    public static void host() {
        // Called only for its effect of bringing up the backend before any test; the return value
        // is ignored.
        AppHost.backend();
    }

    @Test
    public void aCollectedRoomIsListedAndEntered() throws InterruptedException {
        // a row names its room by its title
        String other = "Collect not collected", collected = "Collect collected";
        // This room is opened first and never collected, so its title must not show in the list
        // later.
        EnterRoomTest.openRoom("13900005302", other, null);
        long owner = EnterRoomTest.openRoom("13900005301", collected, null);
        EnterRoomTest.login("13900005303");
        AVRoomActivity room = EnterRoomTest.enter(owner);
        // The collect button is tapped only once the room info is set and the party fragment has a
        // view.
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && EnterRoomTest.child(room, HomePartyFragment.class) != null);
        AppHost.tap(room.findViewById(R.id.iv_follow_room));
        AppHost.await(() -> "收藏成功!".equals(ShadowToast.getTextOfLatestToast()));
        room.leaveRoomDefault();
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo == null);

        Activity screen = AppHost.fromMeGrid("收藏房间");
        assertTrue(String.valueOf(screen), screen instanceof CollectionRoomActivity);
        ViewPager pager = screen.findViewById(R.id.view_pager);
        // A one-element array lets the lambda store the list it finds.
        RecyclerView[] list = new RecyclerView[1];
        AppHost.await(() -> {
            for (Fragment f : ((CollectionRoomActivity) screen).getSupportFragmentManager().getFragments()) {
                if (f instanceof CollectionRoomFragment && f.getView() != null
                        && f.requireArguments().getInt("type") == (pager.getCurrentItem() == 0 ? 0 : 4)) {
                    list[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            // The wait ends only when the list has at least one row.
            return list[0] != null && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() > 0;
        });
        // 管理 shows 删除 under the list: with no room ticked it refuses; 完成 leaves
        AppHost.tap(AppHost.shownText(screen.findViewById(R.id.title_bar), "管理"));
        View page = list[0];
        while (page.findViewById(R.id.stv_delete) == null) page = (View) page.getParent();
        AppHost.tap(page.findViewById(R.id.stv_delete));
        AppHost.await(() -> "请选择要取消收藏的房间!".equals(ShadowToast.getTextOfLatestToast()));
        AppHost.tap(AppHost.shownText(screen.findViewById(R.id.title_bar), "完成"));
        // An id of 0 makes tapRow tap the row itself.
        EnterRoomTest.tapRow(list[0], collected, 0);
        // This check runs after tapRow has scrolled through the rows up to the collected one, so
        // those rows are bound.
        assertFalse(AppHost.texts(list[0]).toString(), AppHost.texts(list[0]).contains(other));
        Activity entered = AppHost.follow(screen);
        assertTrue(String.valueOf(entered), entered instanceof AVRoomActivity);
        // The ternary yields null until the owner matches, which keeps waitFor polling; && binds
        // tighter than ?:, so the whole conjunction is the condition.
        assertNotNull(EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo != null
                && AvRoomDataManager.get().mCurrentRoomInfo.getUid() == owner ? true : null));
    }
}
