package com.pelmebex.moshen.module_hall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;
import stubserver.HallMembers;

/** Job 33: a hall's owner removes and searches members and reads the hall's income; a clan's elder appoints a super admin. */
@RunWith(RobolectricTestRunner.class)
public class HallMembersIncomeTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            AppHost.run(100);
            Thread.sleep(30);
        }
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    private static void login(String phone) throws InterruptedException {
        Object[] result = new Object[1];
        AuthModel.get().login(phone, "pw123456", null, null).subscribe(s -> result[0] = s, e -> result[0] = e);
        await(() -> result[0] != null);
        assertTrue(AuthModel.get().getCurrentUid() > 0);
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position);
    }

    /** The texts of every row of {@code list}, one entry per row. */
    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list, i);
            if (row != null) out.add(String.join(" ", AppHost.texts(row.itemView)));
        }
        return out;
    }

    private static boolean anyRow(RecyclerView list, String text) {
        return rows(list).stream().anyMatch(r -> r.contains(text));
    }

    /** Clicks the view {@code id} on the row showing {@code text}. */
    private static void clickInRow(RecyclerView list, String text, int id) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = row(list, i);
            if (row != null && String.join(" ", AppHost.texts(row.itemView)).contains(text)) {
                assertTrue(row.itemView.findViewById(id).performClick());
                return;
            }
        }
        throw new AssertionError("no row of " + text + " in " + rows(list));
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    @Test
    public void ownerRemovesAMemberAndFindsAnother() throws Exception {
        long owner = BackendServer.registerUser("13900000101", "pw123456", "Owner");
        long ann = BackendServer.registerUser("13900000102", "pw123456", "Ann");
        long bob = BackendServer.registerUser("13900000103", "pw123456", "Bob");
        long hallId = BackendServer.openHall(owner, "Star Hall", ann, bob);
        login("13900000101");

        // the manage menu's "remove members" right: RemoveMemberListActivity.start(hallId, context)
        RemoveMemberListActivity remove = open(RemoveMemberListActivity.class, intent(RemoveMemberListActivity.class).putExtra("hallId", hallId));
        RecyclerView list = remove.findViewById(R.id.recycler_view);
        await(() -> anyRow(list, "Ann") && anyRow(list, "Bob"));

        // the owner cannot be removed: the server says so
        clickInRow(list, "Owner", R.id.iv_remove);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        await(() -> "不能移除厅主".equals(ShadowToast.getTextOfLatestToast()));

        clickInRow(list, "Bob", R.id.iv_remove);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).toString().contains("Bob"));
        confirm.findViewById(android.R.id.button1).performClick();
        await(() -> !HallMembers.members(hallId).contains(bob));
        await(() -> !anyRow(list, "Bob"));
        assertTrue(anyRow(list, "Ann"));

        // member search: an empty query is refused, a nick finds the member
        MemberSearchActivity search = open(MemberSearchActivity.class, intent(MemberSearchActivity.class));
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_edit)).setText("Ann");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.recycler_view);
        await(() -> anyRow(found, "Ann"));
        assertEquals(1, found.getAdapter().getItemCount());
    }

    @Test
    public void ownerReadsTodaysIncomeButAMemberMayNot() throws Exception {
        long owner = BackendServer.registerUser("13900000111", "pw123456", "Olga");
        long cat = BackendServer.registerUser("13900000112", "pw123456", "Cat");
        long dan = BackendServer.registerUser("13900000113", "pw123456", "Dan");
        long hallId = BackendServer.openHall(owner, "Moon Hall", cat, dan);
        long now = System.currentTimeMillis();
        HallMembers.giftReceived(hallId, cat, 1, "Rose", 100, 2, now);
        HallMembers.giftReceived(hallId, dan, 2, "Star", 50, 1, now);
        HallMembers.giftReceived(hallId, dan, 2, "Star", 50, 1, now - 40L * 24 * 3600 * 1000);

        login("13900000113");
        IncomeStatisticsActivity denied = open(IncomeStatisticsActivity.class, intent(IncomeStatisticsActivity.class).putExtra("hallId", hallId));
        await(() -> AppHost.texts(denied.getWindow().getDecorView()).contains("0钻石"));
        denied.finish();

        login("13900000111");
        IncomeStatisticsActivity stats = open(IncomeStatisticsActivity.class, intent(IncomeStatisticsActivity.class).putExtra("hallId", hallId));
        await(() -> AppHost.texts(stats.getWindow().getDecorView()).contains("250钻石"));
        // the day tab's fragment (dayType 0) lists the members by income
        RecyclerView dayList = null;
        for (androidx.fragment.app.Fragment f : stats.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("dayType", -1) == 0) {
                dayList = f.requireView().findViewById(R.id.recycler_view);
            }
        }
        assertTrue(dayList != null);
        RecyclerView days = dayList;
        await(() -> anyRow(days, "Cat") && anyRow(days, "Dan"));
        assertTrue(rows(days).get(0).contains("Cat") && rows(days).get(0).contains("200钻石"));
        assertTrue(rows(days).get(1).contains("Dan") && rows(days).get(1).contains("50钻石"));

        clickInRow(days, "Cat", R.id.tv_detail);
        Activity detail = AppHost.follow(stats);
        assertTrue(detail instanceof IncomeDetailActivity);
        RecyclerView gifts = detail.findViewById(R.id.recycler_view);
        await(() -> anyRow(gifts, "Rose"));
        assertTrue(rows(gifts).get(0).contains("x2"));
    }

    @Test
    public void clanElderMakesASuperAdminOfOneHallsRoom() throws Exception {
        long pat = BackendServer.registerUser("13900000121", "pw123456", "Pat");
        long quinn = BackendServer.registerUser("13900000122", "pw123456", "Quinn");
        long rae = BackendServer.registerUser("13900000123", "pw123456", "Rae");
        long patHall = BackendServer.openHall(pat, "Pat Hall");
        long quinnHall = BackendServer.openHall(quinn, "Quinn Hall");
        long clanId = HallMembers.openClan(pat, "Sky Clan", patHall, quinnHall);

        // only the clan's elder appoints: Quinn's search is refused
        login("13900000122");
        SuperAdminAddActivity refused = open(SuperAdminAddActivity.class, intent(SuperAdminAddActivity.class).putExtra("clanId", clanId));
        ((EditText) refused.findViewById(R.id.search_edit)).setText(HallMembers.erbanNo(rae));
        refused.findViewById(R.id.tv_search).performClick();
        await(() -> "只有会长可以设置超级管理员".equals(ShadowToast.getTextOfLatestToast()));
        refused.finish();

        login("13900000121");
        // ModuleClanActivity's super admin entry: SuperAdminManageActivity.start(context, clanId)
        SuperAdminManageActivity manage = open(SuperAdminManageActivity.class, intent(SuperAdminManageActivity.class).putExtra("clanId", clanId));
        manage.findViewById(R.id.tv_add_super_admin).performClick();
        SuperAdminAddActivity add = (SuperAdminAddActivity) AppHost.follow(manage);
        ((EditText) add.findViewById(R.id.search_edit)).setText(HallMembers.erbanNo(rae));
        add.findViewById(R.id.tv_search).performClick();
        RecyclerView found = add.findViewById(R.id.recycler_view);
        await(() -> anyRow(found, "Rae"));
        clickInRow(found, "Rae", R.id.tv_set);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        AppHost.run(100);
        SuperAdminRoomSetActivity rooms = (SuperAdminRoomSetActivity) AppHost.follow(add);
        RecyclerView halls = rooms.findViewById(R.id.recycler_view);
        await(() -> anyRow(halls, "Pat Hall") && anyRow(halls, "Quinn Hall"));
        clickInRow(halls, "Quinn Hall", R.id.iv_check);
        rooms.findViewById(R.id.btn_confirm).performClick();
        await(() -> HallMembers.superAdminRooms(clanId, rae).contains(quinn));
        assertEquals(List.of(quinn), HallMembers.superAdminRooms(clanId, rae));
        assertTrue(rooms.isFinishing());
    }
}
