package com.pelmebex.moshen.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.moshen.family.view.activity.FamilyCurrencyActivity;
import com.pelmebex.moshen.family.view.activity.FamilyHomeActivity;
import com.pelmebex.moshen.family.view.activity.FamilyInfoActivity;
import com.pelmebex.moshen.family.view.activity.FamilyManageActivity;
import com.pelmebex.moshen.family.view.activity.FamilyMemberListActivity;
import com.pelmebex.moshen.family.view.activity.FamilyPlazaActivity;
import com.pelmebex.moshen.family.view.activity.FamilySearchActivity;
import com.pelmebex.moshen.family.view.activity.FamilyTextInputActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;
import stubserver.Families;

/** Job 32: the family plaza and search, joining a family (the app offers no creating), its leader removing a member and renaming it, a member's currency. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static boolean anyRow(RecyclerView list, String text) {
        return AppHost.rows(list).stream().anyMatch(r -> r.contains(text));
    }

    private static Activity follow(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        AppHost.run(100);
        Activity next = AppHost.follow(from);
        assertTrue("expected " + expected.getSimpleName() + ", got " + next, expected.isInstance(next));
        return next;
    }

    @Test
    public void visitorFindsAFamilyOnThePlazaAndJoinsIt() throws Exception {
        long lee = BackendServer.registerUser("13900000201", "pw123456", "Lee");
        long ann = BackendServer.registerUser("13900000202", "pw123456", "Ann");
        long kim = BackendServer.registerUser("13900000203", "pw123456", "Kim");
        long eve = BackendServer.registerUser("13900000204", "pw123456", "Eve");
        String red = Families.open(lee, "Red Family", 0, 900, ann);
        Families.open(kim, "Blue Family", 0, 300);
        AppHost.login("13900000204");

        // the personal centre's family entry (skipType 10, no family yet) opens the empty family home
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActionDispatcher.dispatch(host, 10, null);
        FamilyHomeActivity none = (FamilyHomeActivity) follow(host, FamilyHomeActivity.class);
        AppHost.await(() -> none.findViewById(R.id.tv_family_plaza) != null);
        none.findViewById(R.id.tv_family_plaza).performClick();
        FamilyPlazaActivity plaza = (FamilyPlazaActivity) follow(none, FamilyPlazaActivity.class);
        RecyclerView ranking = plaza.findViewById(R.id.rv_list);
        AppHost.await(() -> anyRow(ranking, "Red Family") && anyRow(ranking, "Blue Family"));
        assertTrue(AppHost.rows(ranking).get(0).contains("Red Family"));

        FamilySearchActivity search = AppHost.open(FamilySearchActivity.class, AppHost.intent(FamilySearchActivity.class));
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_edit)).setText("Red");
        search.findViewById(R.id.tv_search).performClick();
        RecyclerView found = search.findViewById(R.id.recycler_view);
        AppHost.await(() -> anyRow(found, "Red Family"));
        assertEquals(1, found.getAdapter().getItemCount());
        AppHost.clickInRow(found, "Red Family", 0);

        FamilyHomeActivity home = (FamilyHomeActivity) follow(search, FamilyHomeActivity.class);
        View join = home.findViewById(R.id.rl_join_family);
        AppHost.await(() -> join.getVisibility() == View.VISIBLE);
        join.performClick();
        AppHost.await(() -> Families.members(red).contains(eve));
        AppHost.await(() -> "加入成功.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leaderRemovesAMemberWhileAMemberHasNoManagement() throws Exception {
        long gil = BackendServer.registerUser("13900000211", "pw123456", "Gil");
        long hal = BackendServer.registerUser("13900000212", "pw123456", "Hal");
        long ivy = BackendServer.registerUser("13900000213", "pw123456", "Ivy");
        String green = Families.open(gil, "Green Family", 0, 100, hal, ivy);

        // a plain member sees the family as his, without the leader's management
        AppHost.login("13900000212");
        FamilyHomeActivity asMember = AppHost.open(FamilyHomeActivity.class, AppHost.intent(FamilyHomeActivity.class).putExtra("KEY_EXTRA_1", green));
        View allMembers = asMember.findViewById(R.id.tv_all_member);
        AppHost.await(() -> allMembers.isShown());
        assertFalse(asMember.findViewById(R.id.tv_family_manage).isShown());
        asMember.finish();

        AppHost.login("13900000211");
        FamilyHomeActivity home = AppHost.open(FamilyHomeActivity.class, AppHost.intent(FamilyHomeActivity.class).putExtra("KEY_EXTRA_1", green));
        View manage = home.findViewById(R.id.tv_family_manage);
        AppHost.await(() -> manage.isShown());
        manage.performClick();
        FamilyManageActivity manageScreen = (FamilyManageActivity) follow(home, FamilyManageActivity.class);
        AppHost.clickInRow(manageScreen.findViewById(R.id.rv_family_manage), "成员管理", 0);
        FamilyMemberListActivity members = (FamilyMemberListActivity) follow(manageScreen, FamilyMemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.rv_member);
        AppHost.await(() -> anyRow(list, "Hal") && anyRow(list, "Ivy"));

        AppHost.clickInRow(list, "Hal", R.id.tv_member_remove);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).toString().contains("Hal"));
        confirm.findViewById(android.R.id.button1).performClick();
        AppHost.await(() -> !Families.members(green).contains(hal));
        AppHost.await(() -> !anyRow(list, "Hal"));
        assertTrue(anyRow(list, "Ivy"));
    }

    @Test
    public void memberContributesCurrencyAndLeaderRenamesTheFamily() throws Exception {
        long joy = BackendServer.registerUser("13900000221", "pw123456", "Joy");
        long ken = BackendServer.registerUser("13900000222", "pw123456", "Ken");
        String jade = Families.open(joy, "Jade Family", 0, 100, ken);
        Families.setMemberMoney(jade, ken, 30);

        // a member's home offers the currency, not the president's group creation; he gives 10 of his 30
        AppHost.login("13900000222");
        FamilyHomeActivity asMember = AppHost.open(FamilyHomeActivity.class, AppHost.intent(FamilyHomeActivity.class).putExtra("KEY_EXTRA_1", jade));
        View currency = asMember.findViewById(R.id.ll_my_family_currency);
        AppHost.await(() -> currency.isShown());
        assertFalse(asMember.findViewById(R.id.tv_create_group).isShown());
        currency.performClick();
        FamilyCurrencyActivity wallet = (FamilyCurrencyActivity) follow(asMember, FamilyCurrencyActivity.class);
        TextView balance = wallet.findViewById(R.id.tv_balance);
        AppHost.await(() -> balance.getText().toString().contains("30"));
        wallet.findViewById(R.id.tv_contribute).performClick();
        Dialog give = ShadowDialog.getLatestDialog();
        ((EditText) give.findViewById(R.id.et_input)).setText("10");
        give.findViewById(R.id.tv_ok).performClick();
        AppHost.await(() -> Families.money(jade) == 10 && balance.getText().toString().contains("20"));

        // the leader renames it: management, family info, the text input screen (an empty name refused)
        AppHost.login("13900000221");
        FamilyHomeActivity home = AppHost.open(FamilyHomeActivity.class, AppHost.intent(FamilyHomeActivity.class).putExtra("KEY_EXTRA_1", jade));
        View manage = home.findViewById(R.id.tv_family_manage);
        AppHost.await(() -> manage.isShown());
        manage.performClick();
        FamilyManageActivity manageScreen = (FamilyManageActivity) follow(home, FamilyManageActivity.class);
        AppHost.clickInRow(manageScreen.findViewById(R.id.rv_family_manage), "家族信息", 0);
        FamilyInfoActivity info = (FamilyInfoActivity) follow(manageScreen, FamilyInfoActivity.class);
        info.findViewById(R.id.ll_family_name).performClick();
        FamilyTextInputActivity input = (FamilyTextInputActivity) follow(info, FamilyTextInputActivity.class);
        EditText name = input.findViewById(R.id.et_input);
        assertEquals("Jade Family", name.getText().toString());
        name.setText(" ");
        input.findViewById(R.id.tv_confirm).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        name.setText("Pearl Family");
        input.findViewById(R.id.tv_confirm).performClick();
        AppHost.await(() -> "Pearl Family".equals(Families.name(jade)));
        AppHost.await(() -> "Pearl Family".contentEquals(((TextView) info.findViewById(R.id.tv_family_name)).getText()));
    }
}
