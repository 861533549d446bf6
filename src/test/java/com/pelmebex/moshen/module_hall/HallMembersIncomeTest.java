/*
 * Drives the hall screens end to end under Robolectric against the backend that AppHost starts
 * once for the class. Each test registers users and seeds halls, clans and gifts straight on the
 * backend, logs in through AppHost, then taps through the activities. After each step it waits on
 * both the rows on screen and the backend's own state. The hall home comes from
 * HallHomeTest.myHall and its manage menu from HallAdminTest.manageMenu, so the first two tests
 * lean on those helpers to get past their first step. Every test uses its own phone numbers, so
 * users from one test never collide with another's in the shared backend.
 */
package com.pelmebex.moshen.module_hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.module_hall.hall.activity.ModuleHallActivity;
import com.pelmebex.moshen.module_hall.hall.activity.IncomeStatisticsActivity;
import com.pelmebex.moshen.module_hall.hall.activity.MemberSearchActivity;
import com.pelmebex.moshen.module_hall.hall.activity.RemoveMemberListActivity;
import com.pelmebex.moshen.module_hall.hall.activity.SuperAdminAddActivity;
import com.pelmebex.moshen.module_hall.hall.activity.SuperAdminManageActivity;
import com.pelmebex.moshen.module_hall.hall.activity.SuperAdminRoomSetActivity;
import com.pelmebex.moshen.module_hall.income.IncomeDetailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;
import stubserver.HallMembers;

/** A hall's owner removes and searches members and reads the hall's income; a clan's elder appoints a super admin. */
@RunWith(RobolectricTestRunner.class)
public class HallMembersIncomeTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        // Runs after every test, so a screen still waiting on a backend answer cannot change the
        // state the next test asserts on.
        AppHost.endScreens();
    }

    @BeforeClass
    public static void host() {
        // Started once for the whole class and shared by all its tests, which is why each test
        // registers fresh phone numbers.
        AppHost.backend();
    }

    /**
     * Matches by substring on each string AppHost.rows gives for the list, so a nick that is
     * contained in another nick would also match; the tests keep their nicks distinct.
     */
    private static boolean anyRow(RecyclerView list, String text) {
        return AppHost.rows(list).stream().anyMatch(r -> r.contains(text));
    }

    @Test
    public void ownerRemovesAMemberAndFindsAnother() throws Exception {
        long owner = BackendServer.registerUser("13900000101", "pw123456", "Owner");
        long ann = BackendServer.registerUser("13900000102", "pw123456", "Ann");
        long bob = BackendServer.registerUser("13900000103", "pw123456", "Bob");
        // Ann and Bob join as members besides the owner, so the remove list holds three rows, and
        // the owner's row comes first as asserted below.
        long hallId = BackendServer.openHall(owner, "Star Hall", ann, bob);
        AppHost.login("13900000101");

        // the me tab's hall: the manage menu's "remove members" right
        ModuleHallActivity hall = HallHomeTest.myHall();
        HallAdminTest.manageMenu(hall, "移除成员");
        RemoveMemberListActivity remove = (RemoveMemberListActivity) AppHost.follow(hall);
        RecyclerView list = remove.findViewById(R.id.recycler_view);
        // Both rows are awaited because the list fills from a backend answer; checking at once
        // could see an empty adapter.
        AppHost.await(() -> anyRow(list, "Ann") && anyRow(list, "Bob"));

        // the owner's row offers no removal
        AppHost.row(list, 0);
        assertTrue(AppHost.rows(list).get(0).contains("Owner"));
        assertTrue(!AppHost.row(list, 0).itemView.findViewById(R.id.iv_remove).isShown());

        AppHost.tapInRow(list, "Bob", R.id.iv_remove);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).toString().contains("Bob"));
        AppHost.tap(confirm.findViewById(android.R.id.button1));
        // The backend is checked before the list, so the test proves the removal reached the
        // server and did not just drop a row locally.
        AppHost.await(() -> !HallMembers.members(hallId).contains(bob));
        AppHost.await(() -> !anyRow(list, "Bob"));
        assertTrue(anyRow(list, "Ann"));

        // the hall's member search: an empty query is refused, a nick finds the member
        AppHost.tap(hall.findViewById(R.id.iv_hall_member_search));
        MemberSearchActivity search = (MemberSearchActivity) AppHost.follow(hall);
        AppHost.tap(search.findViewById(R.id.tv_search));
        // With the field still empty, the tap only shows this toast.
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
        AppHost.type(search.findViewById(R.id.search_edit), "Ann");
        AppHost.tap(search.findViewById(R.id.tv_search));
        RecyclerView found = search.findViewById(R.id.recycler_view);
        AppHost.await(() -> anyRow(found, "Ann"));
        // Exactly one hit: Ann's nick matches her alone, and Bob was already removed.
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void ownerReadsTodaysIncomeButAMemberMayNot() throws Exception {
        long owner = BackendServer.registerUser("13900000111", "pw123456", "Olga");
        long cat = BackendServer.registerUser("13900000112", "pw123456", "Cat");
        long dan = BackendServer.registerUser("13900000113", "pw123456", "Dan");
        long hallId = BackendServer.openHall(owner, "Moon Hall", cat, dan);
        long now = System.currentTimeMillis();
        // Cat receives 2 Roses at 100 and Dan 1 Star at 50, both now; Dan's second Star is 40 days
        // old, so today's total is 2 × 100 + 50 = 250.
        HallMembers.giftReceived(hallId, cat, 1, "Rose", 100, 2, now);
        HallMembers.giftReceived(hallId, dan, 2, "Star", 50, 1, now);
        // 40 days in milliseconds; the long suffix keeps 40 × 24 × 3600 × 1000 = 3,456,000,000
        // from overflowing int.
        HallMembers.giftReceived(hallId, dan, 2, "Star", 50, 1, now - 40L * 24 * 3600 * 1000);

        AppHost.login("13900000113");
        // Dan, a plain member, opens the statistics with the hall id directly; he sees 0钻石, not
        // the 250 the owner sees below.
        IncomeStatisticsActivity denied = AppHost.open(IncomeStatisticsActivity.class, AppHost.intent(IncomeStatisticsActivity.class).putExtra("hallId", hallId));
        AppHost.await(() -> AppHost.texts(denied.getWindow().getDecorView()).contains("0钻石"));
        // Finished before the owner logs in, so its late answers cannot land in the owner's part
        // of the test.
        denied.finish();

        AppHost.login("13900000111");
        ModuleHallActivity hall = HallHomeTest.myHall();
        HallAdminTest.manageMenu(hall, "查看收入");
        IncomeStatisticsActivity stats = (IncomeStatisticsActivity) AppHost.follow(hall);
        // 250 is Cat's 200 plus Dan's 50 from today; the 40-day-old Star is not counted.
        AppHost.await(() -> AppHost.texts(stats.getWindow().getDecorView()).contains("250钻石"));
        // the day tab's fragment (dayType 0) lists the members by income
        RecyclerView dayList = null;
        // Several income fragments can be attached, so the one whose arguments hold dayType 0 is
        // picked; the default of -1 skips fragments without that key.
        for (androidx.fragment.app.Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("dayType", -1) == 0) {
                dayList = f.requireView().findViewById(R.id.recycler_view);
            }
        }
        assertTrue(dayList != null);
        RecyclerView days = dayList;
        AppHost.await(() -> anyRow(days, "Cat") && anyRow(days, "Dan"));
        // Rows come sorted by income: Cat's 200 above Dan's 50.
        assertTrue(AppHost.rows(days).get(0).contains("Cat") && AppHost.rows(days).get(0).contains("200钻石"));
        assertTrue(AppHost.rows(days).get(1).contains("Dan") && AppHost.rows(days).get(1).contains("50钻石"));

        // The detail link in Cat's row opens a gift list for Cat alone.
        AppHost.tapInRow(days, "Cat", R.id.tv_detail);
        Activity detail = AppHost.follow(stats);
        assertTrue(detail instanceof IncomeDetailActivity);
        RecyclerView gifts = detail.findViewById(R.id.recycler_view);
        AppHost.await(() -> anyRow(gifts, "Rose"));
        // The Rose row shows its count of 2 as "x2".
        assertTrue(AppHost.rows(gifts).get(0).contains("x2"));
    }

    @Test
    public void clanElderMakesASuperAdminOfOneHallsRoom() throws Exception {
        long pat = BackendServer.registerUser("13900000121", "pw123456", "Pat");
        long quinn = BackendServer.registerUser("13900000122", "pw123456", "Quinn");
        long rae = BackendServer.registerUser("13900000123", "pw123456", "Rae");
        long patHall = BackendServer.openHall(pat, "Pat Hall");
        long quinnHall = BackendServer.openHall(quinn, "Quinn Hall");
        // Pat heads the clan that holds both halls; Quinn owns a hall in it but is not its elder.
        long clanId = HallMembers.openClan(pat, "Sky Clan", patHall, quinnHall);

        // only the clan's elder appoints: Quinn's search is refused
        AppHost.login("13900000122");
        // Opened directly with the clan id, so the elder check can only come from the search
        // itself.
        SuperAdminAddActivity refused = AppHost.open(SuperAdminAddActivity.class, AppHost.intent(SuperAdminAddActivity.class).putExtra("clanId", clanId));
        AppHost.type(refused.findViewById(R.id.search_edit), HallMembers.erbanNo(rae));
        AppHost.tap(refused.findViewById(R.id.tv_search));
        // Awaited, not asserted at once: the refusal arrives with the backend's answer to the
        // search.
        AppHost.await(() -> "只有会长可以设置超级管理员".equals(ShadowToast.getTextOfLatestToast()));
        refused.finish();

        AppHost.login("13900000121");
        // ModuleClanActivity's super admin entry: SuperAdminManageActivity.start(context, clanId)
        SuperAdminManageActivity manage = AppHost.open(SuperAdminManageActivity.class, AppHost.intent(SuperAdminManageActivity.class).putExtra("clanId", clanId));
        AppHost.tap(manage.findViewById(R.id.tv_add_super_admin));
        SuperAdminAddActivity add = (SuperAdminAddActivity) AppHost.follow(manage);
        AppHost.type(add.findViewById(R.id.search_edit), HallMembers.erbanNo(rae));
        AppHost.tap(add.findViewById(R.id.tv_search));
        RecyclerView found = add.findViewById(R.id.recycler_view);
        AppHost.await(() -> anyRow(found, "Rae"));
        AppHost.tapInRow(found, "Rae", R.id.tv_set);
        // Confirms the appointment; the 100 ms run lets the room screen start before it is
        // followed.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        AppHost.run(100);
        SuperAdminRoomSetActivity rooms = (SuperAdminRoomSetActivity) AppHost.follow(add);
        RecyclerView halls = rooms.findViewById(R.id.recycler_view);
        AppHost.await(() -> anyRow(halls, "Pat Hall") && anyRow(halls, "Quinn Hall"));
        AppHost.tapInRow(halls, "Quinn Hall", R.id.iv_check);
        AppHost.tap(rooms.findViewById(R.id.btn_confirm));
        // The chosen room is listed under Quinn's uid; only Quinn Hall was ticked, so the list is
        // exactly that one entry.
        AppHost.await(() -> HallMembers.superAdminRooms(clanId, rae).contains(quinn));
        assertEquals(List.of(quinn), HallMembers.superAdminRooms(clanId, rae));
        // Confirming closes the room screen by itself.
        AppHost.await(rooms::isFinishing);

        // the clan's super admins are listed with the rooms each manages
        SuperAdminManageActivity again = AppHost.open(SuperAdminManageActivity.class, AppHost.intent(SuperAdminManageActivity.class).putExtra("clanId", clanId));
        RecyclerView admins = again.findViewById(R.id.recycler_view);
        AppHost.await(() -> anyRow(admins, "Rae") && anyRow(admins, "Quinn Hall"));
        // Pat Hall was not ticked, so it must not appear under Rae.
        assertTrue(!anyRow(admins, "Pat Hall"));
    }
}
