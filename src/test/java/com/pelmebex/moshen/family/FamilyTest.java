/*
 * Walks the family screens from the me grid under Robolectric against the stub backend. It covers
 * the plaza ranking and search, joining, the member and leader views of the family home, removing
 * a member, contributing currency, renaming, and approving applications from the messages tab.
 * Each test seeds users and families on the server through BackendServer and Families, logs a
 * phone in with AppHost, and checks the server's state as well as the screens after each tap.
 * follow() waits for a started activity and checks its type. loaded() holds taps on a home page
 * until the family's answer has filled the name.
 */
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
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.family.dialog.DisbandFamilyDialog;
import com.pelmebex.moshen.family.dialog.FamilyMenuDialog;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;
import stubserver.Families;

/** From the me tab's 我的家族: the family plaza and search, joining a family (the app offers no creating), its leader removing a member and renaming it, a member's currency. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        AppHost.endScreens();
    }

    @BeforeClass
    public static void host() {
        // Runs once for the class, because every test registers users and families on the stub
        // backend.
        AppHost.backend();
    }

    private static boolean anyRow(RecyclerView list, String text) {
        // Matches a substring of each row's text, so a name also matches a row that holds it among
        // other words.
        return AppHost.rows(list).stream().anyMatch(r -> r.contains(text));
    }

    private static Activity follow(Activity from, Class<? extends Activity> expected) throws InterruptedException {
        // Some taps start a screen only after an answer arrives, so the test waits until an
        // activity start is recorded before AppHost.follow takes it.
        AppHost.await(() -> org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity next = AppHost.follow(from);
        // Fails with both the expected class and the actual activity, so a wrong screen is named
        // in the failure.
        assertTrue("expected " + expected.getSimpleName() + ", got " + next, expected.isInstance(next));
        return next;
    }

    /** The me tab's 我的家族, tapped as a user does on the function grid's second page, and the screen it opens. */
    private static FamilyHomeActivity myFamily() throws InterruptedException {
        return (FamilyHomeActivity) AppHost.fromMeGrid("我的家族");
    }

    /** Whether the family page shows its family: its name, set when the page's answer arrives (the layout's controls,
     *  management among them, show before it). */
    private static boolean loaded(FamilyHomeActivity page) {
        // An empty tv_name means the family's answer has not arrived yet.
        return ((TextView) page.findViewById(R.id.tv_name)).getText().length() > 0;
    }

    /** The title bar's action showing the picture {@code drawable}. */
    private static View titleAction(Activity a, int drawable) {
        for (View v : a.findViewById(R.id.title_bar).getTouchables()) {
            // Actions are matched by their TitleBar.Action tag and drawable id, not by position
            // among the title bar's touchable views.
            if (v.getTag() instanceof TitleBar.Action && ((TitleBar.Action) v.getTag()).getDrawable() == drawable) return v;
        }
        // Throws instead of returning null, so a missing action fails at its lookup and not later
        // on a null tap.
        throw new AssertionError("no title action");
    }

    @Test
    public void visitorFindsAFamilyOnThePlazaAndJoinsIt() throws Exception {
        long lee = BackendServer.registerUser("13900000201", "pw123456", "Lee");
        long ann = BackendServer.registerUser("13900000202", "pw123456", "Ann");
        long kim = BackendServer.registerUser("13900000203", "pw123456", "Kim");
        long eve = BackendServer.registerUser("13900000204", "pw123456", "Eve");
        // Red Family gets 900 as its fourth argument and Blue Family gets 300; the plaza's ranking
        // lists Red first.
        String red = Families.open(lee, "Red Family", 0, 900, ann);
        Families.open(kim, "Blue Family", 0, 300);
        AppHost.login("13900000204");

        // the me tab's family entry (no family yet) opens the empty family home, which leads to the plaza
        FamilyHomeActivity none = myFamily();
        // findViewById may return null until the empty-state layout is inflated, hence the null
        // check before isShown.
        AppHost.await(() -> none.findViewById(R.id.tv_family_plaza) != null && none.findViewById(R.id.tv_family_plaza).isShown());
        AppHost.tap(none.findViewById(R.id.tv_family_plaza));
        FamilyPlazaActivity plaza = (FamilyPlazaActivity) follow(none, FamilyPlazaActivity.class);
        RecyclerView ranking = plaza.findViewById(R.id.rv_list);
        AppHost.await(() -> anyRow(ranking, "Red Family") && anyRow(ranking, "Blue Family"));
        assertTrue(AppHost.rows(ranking).get(0).contains("Red Family"));

        // the plaza's search: an empty one refused, then the family by name
        AppHost.tap(titleAction(plaza, R.drawable.ic_family_list_search));
        FamilySearchActivity search = (FamilySearchActivity) follow(plaza, FamilySearchActivity.class);
        // Searching with an empty box is refused at once by a toast, so the toast is read without
        // waiting.
        AppHost.tap(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
        AppHost.type(search.findViewById(R.id.search_edit), "Red");
        AppHost.tap(search.findViewById(R.id.tv_search));
        RecyclerView found = search.findViewById(R.id.recycler_view);
        AppHost.await(() -> anyRow(found, "Red Family"));
        // Only Red Family matches the query Red.
        assertEquals(1, found.getAdapter().getItemCount());
        // Tapping the found row opens that family's home.
        AppHost.tapInRow(found, "Red Family", 0);

        FamilyHomeActivity home = (FamilyHomeActivity) follow(search, FamilyHomeActivity.class);
        View join = home.findViewById(R.id.rl_join_family);
        // the join button shows before the family has loaded; it takes a tap once the family's name shows
        AppHost.await(() -> join.isShown() && AppHost.texts(home.getWindow().getDecorView()).contains("Red Family"));
        AppHost.tap(join);
        AppHost.await(() -> Families.members(red).contains(eve));
        // Both the server membership and the success toast are waited on.
        AppHost.await(() -> "加入成功.".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leaderRemovesAMemberWhileAMemberHasNoManagement() throws Exception {
        long gil = BackendServer.registerUser("13900000211", "pw123456", "Gil");
        long hal = BackendServer.registerUser("13900000212", "pw123456", "Hal");
        long ivy = BackendServer.registerUser("13900000213", "pw123456", "Ivy");
        // Member uids after the leader's arguments join the family at once.
        String green = Families.open(gil, "Green Family", 0, 100, hal, ivy);

        // a plain member sees the family as his, without the leader's management
        AppHost.login("13900000212");
        FamilyHomeActivity asMember = myFamily();
        View allMembers = asMember.findViewById(R.id.tv_all_member);
        AppHost.await(() -> loaded(asMember) && allMembers.isShown());
        // The management control stays hidden for a plain member even after the page has loaded.
        assertFalse(asMember.findViewById(R.id.tv_family_manage).isShown());
        // his 更多 offers only leaving
        AppHost.tap(titleAction(asMember, R.drawable.ic_family_more));
        Dialog memberMenu = ShadowDialog.getLatestDialog();
        assertTrue(memberMenu instanceof FamilyMenuDialog);
        // The member's menu holds 退出家族 as its only text.
        assertEquals(List.of("退出家族"), AppHost.texts(memberMenu.getWindow().getDecorView()));
        // The menu is dismissed, so the next dialog lookup cannot return it.
        memberMenu.dismiss();
        AppHost.tap(allMembers);
        FamilyMemberListActivity all = (FamilyMemberListActivity) follow(asMember, FamilyMemberListActivity.class);
        RecyclerView everyone = all.findViewById(R.id.rv_member);
        AppHost.await(() -> anyRow(everyone, "Gil") && anyRow(everyone, "Hal") && anyRow(everyone, "Ivy"));
        // The member's home is finished before the leader logs in.
        asMember.finish();

        AppHost.login("13900000211");
        FamilyHomeActivity home = myFamily();
        View manage = home.findViewById(R.id.tv_family_manage);
        AppHost.await(() -> loaded(home) && manage.isShown());
        // the leader's 更多: 转让家族 and 解散家族, which names the customer service (loaded after the login)
        AppHost.await(() -> com.pelmebex.core.family.model.FamilyModel.Instance().getCustomServiceInfo() != null);
        AppHost.tap(titleAction(home, R.drawable.ic_family_more));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertEquals(List.of("转让家族", "解散家族"), AppHost.texts(menu.getWindow().getDecorView()));
        AppHost.usable(menu.findViewById(R.id.tv_menu1), true);
        AppHost.tap(menu.findViewById(R.id.tv_menu2));
        Dialog disband = ShadowDialog.getLatestDialog();
        // Choosing 解散家族 closes the menu and shows the disband dialog in its place.
        assertTrue(disband instanceof DisbandFamilyDialog && disband.isShowing() && !menu.isShowing());
        assertEquals("解散家族请联系客服：官方小秘书（ID：10000）", ((TextView) disband.findViewById(R.id.tv_disband_tip)).getText().toString());
        // Cancel closes the disband dialog without changing the family.
        AppHost.tap(disband.findViewById(R.id.tv_cancel));
        assertFalse(disband.isShowing());
        // 联系客服 opens the chat with the service's account
        AppHost.tap(titleAction(home, R.drawable.ic_family_more));
        // The menu is opened again, and its second item reopens the disband dialog, whose 联系客服
        // starts the chat.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_menu2));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_contact_service));
        Activity chat = follow(home, com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity.class);
        // The chat's account extra is the service ID that the disband tip shows.
        assertEquals("10000", chat.getIntent().getStringExtra("account"));
        AppHost.await(() -> AppHost.texts(chat.getWindow().getDecorView()).contains("官方小秘书"));
        // The chat is finished, so the home is again the screen that management opens from.
        chat.finish();
        AppHost.tap(manage);
        FamilyManageActivity manageScreen = (FamilyManageActivity) follow(home, FamilyManageActivity.class);
        // The manage screen's rows open its sections; 成员管理 leads to the member list with remove
        // buttons.
        AppHost.tapInRow(manageScreen.findViewById(R.id.rv_family_manage), "成员管理", 0);
        FamilyMemberListActivity members = (FamilyMemberListActivity) follow(manageScreen, FamilyMemberListActivity.class);
        RecyclerView list = members.findViewById(R.id.rv_member);
        AppHost.await(() -> anyRow(list, "Hal") && anyRow(list, "Ivy"));

        AppHost.tapInRow(list, "Hal", R.id.tv_member_remove);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The remove confirmation names the member being removed.
        assertTrue(AppHost.texts(confirm.getWindow().getDecorView()).toString().contains("Hal"));
        // The positive button removes Hal on the server.
        AppHost.tap(confirm.findViewById(android.R.id.button1));
        AppHost.await(() -> !Families.members(green).contains(hal));
        AppHost.await(() -> !anyRow(list, "Hal"));
        // Only Hal's row goes away; Ivy stays.
        assertTrue(anyRow(list, "Ivy"));
    }

    @Test
    public void memberContributesCurrencyAndLeaderRenamesTheFamily() throws Exception {
        long joy = BackendServer.registerUser("13900000221", "pw123456", "Joy");
        long ken = BackendServer.registerUser("13900000222", "pw123456", "Ken");
        String jade = Families.open(joy, "Jade Family", 0, 100, ken);
        // Ken holds 30 family currency, and the family's own money starts at 0.
        Families.setMemberMoney(jade, ken, 30);

        // a member's home offers the currency, not the president's group creation; he gives 10 of his 30
        AppHost.login("13900000222");
        FamilyHomeActivity asMember = myFamily();
        View currency = asMember.findViewById(R.id.ll_my_family_currency);
        AppHost.await(() -> loaded(asMember) && currency.isShown());
        // The member's home shows the currency entry but hides group creation.
        assertFalse(asMember.findViewById(R.id.tv_create_group).isShown());
        AppHost.tap(currency);
        FamilyCurrencyActivity wallet = (FamilyCurrencyActivity) follow(asMember, FamilyCurrencyActivity.class);
        TextView balance = wallet.findViewById(R.id.tv_balance);
        AppHost.await(() -> balance.getText().toString().contains("30"));
        AppHost.tap(wallet.findViewById(R.id.tv_contribute));
        Dialog give = ShadowDialog.getLatestDialog();
        AppHost.type(give.findViewById(R.id.et_input), "40");
        AppHost.tap(give.findViewById(R.id.tv_ok));
        // 40 exceeds Ken's 30, so the server refuses the contribution.
        AppHost.await(() -> "家族币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the family's money is still 0.
        assertEquals(0, Families.money(jade), 0.001);
        // The same dialog is used again after the refusal.
        AppHost.type(give.findViewById(R.id.et_input), "10");
        AppHost.tap(give.findViewById(R.id.tv_ok));
        // 30 − 10 = 20 left for Ken, and the family now holds 10.
        AppHost.await(() -> Families.money(jade) == 10 && balance.getText().toString().contains("20"));

        // the leader renames it: management, family info, the text input screen (an empty name refused)
        AppHost.login("13900000221");
        FamilyHomeActivity home = myFamily();
        View manage = home.findViewById(R.id.tv_family_manage);
        AppHost.await(() -> loaded(home) && manage.isShown());
        AppHost.tap(manage);
        FamilyManageActivity manageScreen = (FamilyManageActivity) follow(home, FamilyManageActivity.class);
        AppHost.tapInRow(manageScreen.findViewById(R.id.rv_family_manage), "家族信息", 0);
        FamilyInfoActivity info = (FamilyInfoActivity) follow(manageScreen, FamilyInfoActivity.class);
        AppHost.tap(info.findViewById(R.id.ll_family_name));
        FamilyTextInputActivity input = (FamilyTextInputActivity) follow(info, FamilyTextInputActivity.class);
        EditText name = input.findViewById(R.id.et_input);
        // The input screen opens prefilled with the current name.
        assertEquals("Jade Family", name.getText().toString());
        AppHost.type(name, " ");
        AppHost.tap(input.findViewById(R.id.tv_confirm));
        // A single space counts as empty, and the input screen refuses it at once with a toast.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        AppHost.type(name, "Pearl Family");
        AppHost.tap(input.findViewById(R.id.tv_confirm));
        // The test waits for both the rename on the server and the refreshed label on the info
        // screen.
        AppHost.await(() -> "Pearl Family".equals(Families.name(jade)));
        AppHost.await(() -> "Pearl Family".contentEquals(((TextView) info.findViewById(R.id.tv_family_name)).getText()));
    }

    /** A family that needs approval: each application reaches the leader as a system message under the 消息 tab's
     *  通知; the leader agrees to one (a member now) and refuses the other (not one). */
    @Test
    public void leaderApprovesOneApplicantAndRefusesAnotherFromTheMessagesTab() throws Exception {
        long joe = BackendServer.registerUser("13900000271", "pw123456", "Joe");
        long kat = BackendServer.registerUser("13900000272", "pw123456", "Kat");
        long lou = BackendServer.registerUser("13900000273", "pw123456", "Lou");
        // The 1 in the third argument, where the other tests pass 0, makes applicants wait for
        // review instead of joining at once.
        String gold = Families.open(joe, "Gold Family", 1, 100);
        for (String phone : new String[]{"13900000272", "13900000273"}) {
            AppHost.login(phone);
            // Each application goes straight through FamilyModel, not through the screens; the
            // answer's first value is the pending-review message.
            assertEquals("申请已提交，请等待族长审核", com.pelmebex.core.utils.ApiHost.await(
                    com.pelmebex.core.family.model.FamilyModel.Instance().applyJoinFamily(gold, "")).values().get(0));
        }
        // Before any review, the leader is the only member.
        assertEquals(java.util.List.of(joe), Families.members(gold));

        AppHost.login("13900000271");
        com.pelmebex.moshen.application.XChatApplication.initSdks(); // the user agreed to the privacy terms
        // MainActivity is built and brought up to its resumed state directly.
        Activity main = org.robolectric.Robolectric.buildActivity(com.pelmebex.moshen.MainActivity.class).setup().get();
        AppHost.tap(main.findViewById(R.id.main_msg_tab));
        AppHost.await(() -> main.findViewById(R.id.tv_notice) != null && main.findViewById(R.id.tv_notice).isShown());
        // the tab knows the official accounts once the app's settings have come
        AppHost.await(() -> com.pelmebex.core.initial.InitialModel.get().getCacheInitInfo() != null);
        AppHost.tap(main.findViewById(R.id.tv_notice));
        Activity chat = AppHost.follow(main);
        // The notice screen's message list is found by its type.
        RecyclerView messages = AppHost.find(chat.getWindow().getDecorView(), RecyclerView.class, null);
        AppHost.await(() -> anyRow(messages, "Kat") && anyRow(messages, "Lou"));
        // The application message names the family it applies to.
        assertTrue(AppHost.rows(messages).toString(), anyRow(messages, "申请加入你的家族「Gold Family」"));

        AppHost.tapInRow(messages, "Kat", R.id.btn_agree);
        AppHost.await(() -> Families.members(gold).contains(kat));
        // Agreeing adds Kat on the server and marks her row 已同意.
        AppHost.await(() -> AppHost.rows(messages).stream().anyMatch(r -> r.contains("Kat") && r.contains("已同意")));
        AppHost.tapInRow(messages, "Lou", R.id.btn_reject);
        AppHost.await(() -> AppHost.rows(messages).stream().anyMatch(r -> r.contains("Lou") && r.contains("已拒绝")));
        // Refusing marks Lou's row 已拒绝, and he stays outside the family.
        assertFalse(Families.members(gold).contains(lou));
    }
}
