/*
 * Tests the appointment of hall managers against the stub backend under Robolectric. The helpers
 * open a screen with a hall id, tick a member and confirm, open the hall's more menu and tap one
 * of its items, and find a title bar action by its picture. In the first test the owner goes from
 * the me tab's hall through the menu to the manager list and the add screen, appoints a member,
 * and checks the backend and the list. He then edits that manager's rights, and the manager's own
 * menu is checked after his login. The second test shows that a plain member is refused.
 * manageMenu is package-visible for reuse by other tests.
 */
package com.pelmebex.moshen.module_hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.module_hall.hall.activity.AdminAddActivity;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.moshen.module_hall.hall.activity.AdminListActivity;
import com.pelmebex.moshen.module_hall.hall.activity.AuthSettingActivity;
import com.pelmebex.moshen.module_hall.hall.activity.ModuleHallActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;

/** A hall's owner appoints a manager and sets his rights, which his manage menu then offers; others may not appoint. */
@RunWith(RobolectricTestRunner.class)
public class HallAdminTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        AppHost.endScreens();
    }

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static <T extends Activity> T open(Class<T> cls, long hallId) {
        // The hall screens read the hall from the "hallId" extra, so this opens a screen directly
        // without going through the menus.
        return AppHost.open(cls, AppHost.intent(cls).putExtra("hallId", hallId));
    }

    /** Taps the check box on the row showing {@code nick}, then OK on the confirm dialog. */
    private static void checkMember(AdminAddActivity screen, String nick) throws InterruptedException {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for an adapter holding at least three rows, so the tap lands on a loaded list and
        // not on one still filling.
        AppHost.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        AppHost.tapInRow(list, nick, R.id.iv_check);
        // The latest dialog is the confirm just opened; its text must name the member, so a tap on
        // the wrong row fails here.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).toString().contains(nick));
        // button1 is the dialog's positive button.
        AppHost.tap(confirm.findViewById(android.R.id.button1));
    }

    /** The hall's manage menu (the member list's more button) and its item {@code name}, tapped. */
    static void manageMenu(ModuleHallActivity hall, String name) throws InterruptedException {
        View more = hall.findViewById(R.id.iv_hall_member_more);
        // Waits for the more button and the member list heading, so the menu is tapped only after
        // the hall has loaded.
        AppHost.await(() -> more.isShown() && AppHost.texts(hall.getWindow().getDecorView()).toString().contains("成员列表"));
        // The tap is repeated inside the wait until a showing dialog holds an item with exactly
        // that text, because an early tap may open nothing or a menu that lacks the item.
        AppHost.await(() -> {
            AppHost.tap(more);
            return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && HallClanTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), HallClanTest.text(name)) != null;
        });
        AppHost.tap(HallClanTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), HallClanTest.text(name)));
    }

    /** The title bar's action showing the picture {@code drawable}. */
    private static View titleAction(Activity a, int drawable) {
        // Actions are told apart by the TitleBar.Action tag on each touchable view of the title
        // bar and by that action's drawable id; when none matches, an AssertionError is thrown.
        for (View v : a.findViewById(R.id.title_bar).getTouchables()) {
            if (v.getTag() instanceof TitleBar.Action && ((TitleBar.Action) v.getTag()).getDrawable() == drawable) return v;
        }
        throw new AssertionError("no title action");
    }

    @Test
    public void ownerAppointsManagerWhoIsThenListed() throws Exception {
        long owner = BackendServer.registerUser("13900000001", "pw123456", "Owner");
        long ann = BackendServer.registerUser("13900000002", "pw123456", "Ann");
        long bob = BackendServer.registerUser("13900000003", "pw123456", "Bob");
        // The hall has the owner and two members, Ann and Bob.
        long hallId = BackendServer.openHall(owner, "Night Hall", ann, bob);
        AppHost.login("13900000001");

        // the me tab's hall: its manage menu's 设置高管 lists the managers, whose add button picks one
        ModuleHallActivity own = HallHomeTest.myHall();
        manageMenu(own, "设置高管");
        AdminListActivity admins = (AdminListActivity) AppHost.follow(own);
        AppHost.tap(titleAction(admins, R.drawable.ic_admin_add));
        AdminAddActivity add = (AdminAddActivity) AppHost.follow(admins);
        assertTrue(AppHost.texts(add.findViewById(R.id.title_bar)).contains("增减高管"));
        checkMember(add, "Bob");
        // The appointment reaches the backend asynchronously; the selected count on the screen is
        // checked only after the backend has recorded it.
        AppHost.await(() -> BackendServer.hallManagers(hallId).contains(bob));
        AppHost.await(() -> AppHost.texts(add.getWindow().getDecorView()).contains("已选择人数:1人"));
        // Exactly one manager: Bob is appointed and no one else.
        assertEquals(List.of(bob), BackendServer.hallManagers(hallId));
        AppHost.tap(AppHost.shownText(add.findViewById(R.id.title_bar), "返回"));
        assertTrue(add.isFinishing());
        // The list is closed so that the next menu tap opens a new list, loaded again from the
        // backend.
        admins.finish();

        // back on the hall, the menu's 设置高管 again lists Bob alone
        manageMenu(own, "设置高管");
        admins = (AdminListActivity) AppHost.follow(own);
        RecyclerView list = admins.findViewById(R.id.recycler_view);
        AppHost.await(() -> String.join("|", AppHost.rows(list)).contains("Bob"));
        assertTrue(!String.join("|", AppHost.rows(list)).contains("Ann"));

        // the owner takes Bob's right to remove members and gives him single-room income
        AppHost.tapInRow(list, "Bob", R.id.iv_arrow);
        AuthSettingActivity rights = (AuthSettingActivity) AppHost.follow(admins);
        ViewGroup group = rights.findViewById(R.id.ll_auth_group);
        // The rights rows are built after loading; four are expected before any is tapped.
        AppHost.await(() -> group.getChildCount() == 4);
        for (int i = 0; i < group.getChildCount(); i++) {
            List<String> right = AppHost.texts(group.getChildAt(i));
            // Each tap toggles a right's check. The test later expects single-room income to be
            // offered and removal to be absent.
            if (right.contains("移除成员") || right.contains("单厅收入")) AppHost.tap(group.getChildAt(i).findViewById(R.id.isv_check));
        }
        AppHost.tap(HallClanTest.find(rights.getWindow().getDecorView(), HallClanTest.text("确定")));
        // The save counts as done only once the success toast appears.
        AppHost.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));

        // Bob's manage menu in his hall (the me tab's my hall) now offers single-room income and no removal
        XChatApplication.initSdks();
        UserModel.get();
        AppHost.login("13900000003");
        // Waits until the hall model reports Bob's hall before his hall screen is opened.
        AppHost.await(() -> HallModel.get().getHallId() == hallId);
        ModuleHallActivity hall = HallHomeTest.myHall();
        View more = hall.findViewById(R.id.iv_hall_member_more);
        AppHost.await(() -> more.isShown());
        // The menu is tapped again until it shows the item that should be there; the absent item
        // is then checked in the same dialog.
        AppHost.await(() -> {
            AppHost.tap(more);
            return ShadowDialog.getLatestDialog() != null
                && HallClanTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), HallClanTest.text("单厅收入")) != null;
        });
        // find returns null when no view's whole text equals the label.
        assertNull(HallClanTest.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), HallClanTest.text("移除成员")));
    }

    @Test
    public void memberMayNotAppointManagers() throws Exception {
        long owner = BackendServer.registerUser("13900000011", "pw123456", "Olga");
        long cat = BackendServer.registerUser("13900000012", "pw123456", "Cat");
        long dan = BackendServer.registerUser("13900000013", "pw123456", "Dan");
        long hallId = BackendServer.openHall(owner, "Day Hall", cat, dan);
        AppHost.login("13900000012");

        // Opened directly as Cat, a member, with no owner's rights.
        AdminAddActivity add = open(AdminAddActivity.class, hallId);
        checkMember(add, "Dan");
        // The refusal arrives as this toast, and the backend still lists no manager.
        AppHost.await(() -> "只有厅主可以设置高管".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(BackendServer.hallManagers(hallId).isEmpty());
    }
}
