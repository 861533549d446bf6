/*
 * Walks a family leader through the whole life of a family group under Robolectric, one screen
 * after another: family home, create screen and member picker, the group chat, then its management
 * screen with rename, weekly bill, share and two switches, then the member list and its search,
 * and finally back to the chat to send a text. Each step opens a new activity from the current one
 * through next(). Where the system would deliver a finished screen's result or bring a screen back
 * to the front, result() and resume() do it by hand. Checks read the UI, the backend's Teams, and
 * the IM SDK's TeamService and MsgService, and relogin switches accounts to see what each member
 * received.
 */
package com.pelmebex.moshen.team.view;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.Button;
import com.pelmebex.moshen.family.view.activity.FamilyHomeActivity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.ui.widget.ShareDialog;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;
import stubserver.Families;
import stubserver.Teams;

/**
 * A family's group: its leader creates it on the create screen with two members picked (a name over 15
 * characters is refused), then, on the member list as the group's management screen opens it for the owner
 * (mode 1, removing), all three show; removing one takes them out on the backend and out of the IM team, and
 * the owner's own row offers no removal; renaming it renames the IM team. A text the owner sends in the group's
 * chat reaches the member still in it, and not the one removed.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamMemberListActivityTest {

    @Before
    public void setUp() {
        // Before each test, ApiHost is started and the AuthModel session is cleared, so the login
        // in the test starts signed out.
        ApiHost.start();
        AuthModel.get().reset();
    }

    /**
     * Reads only the rows currently laid out as children, not every adapter item, so callers first
     * await the child count they expect.
     */
    private static List<String> rowTexts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.addAll(AppHost.texts(list.getChildAt(i)));
        return texts;
    }

    /** The title bar's action view whose action has the given text. */
    private static View actionView(View bar, String text) {
        // Matches on the TitleBar.Action kept in a view's tag, depth first, and returns the first
        // view whose action text equals the given text; returns null when no action has that text.
        if (bar.getTag() instanceof TitleBar.Action && text.equals(((TitleBar.Action) bar.getTag()).getText())) return bar;
        if (bar instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) bar).getChildCount(); i++) {
                View found = actionView(((ViewGroup) bar).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The title bar's picture action showing {@code drawable}. */
    private static View pictureAction(View bar, int drawable) {
        // Uses the same tag walk as actionView but compares the action's drawable resource id; the
        // loop condition tests for ViewGroup on each pass, so a leaf view never enters it.
        if (bar.getTag() instanceof TitleBar.Action && ((TitleBar.Action) bar.getTag()).getDrawable() == drawable) return bar;
        for (int i = 0; bar instanceof ViewGroup && i < ((ViewGroup) bar).getChildCount(); i++) {
            View found = pictureAction(((ViewGroup) bar).getChildAt(i), drawable);
            if (found != null) return found;
        }
        return null;
    }

    /** The switch on the row labelled {@code label}. */
    private static IOSSwitchView switchOf(View root, String label) {
        // Finds the shown label's view and searches its parent for the first IOSSwitchView, so the
        // switch must sit under the same parent as its label; if the label is not shown, shownText
        // returns null and getParent throws.
        return AppHost.find((View) AppHost.shownText(root, label).getParent(), IOSSwitchView.class, null);
    }

    /** The screen that {@code from} started, once it is on screen. */
    private static Activity next(Activity from) {
        // Fails when follow returns the same activity, meaning no screen was started, then calls
        // AppHost.run(300) before handing the new screen back.
        Activity to = AppHost.follow(from);
        assertTrue(from + " started nothing", to != from);
        AppHost.run(300);
        return to;
    }

    /** Hands {@code done}'s result back to {@code opener}, as the system does when it finishes. */
    private static void result(Activity opener, Activity done) {
        // Valid only once the finished screen has called finish; its intent, result code and
        // result data go to the opener's onActivityResult through the Robolectric shadow.
        assertTrue(done.isFinishing());
        Shadows.shadowOf(opener).receiveResult(done.getIntent(), Shadows.shadowOf(done).getResultCode(), Shadows.shadowOf(done).getResultIntent());
        AppHost.run(100);
    }

    /** The screen comes to the front again once the one it opened has finished. */
    private static void resume(Activity a) {
        // Calls onResume on an activity that is already created, so any work it does on resume
        // runs against changes made on the screens it opened.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        AppHost.run(100);
    }

    @Test
    public void ownerCreatesAGroupRemovesAMemberAndRenamesIt() throws InterruptedException {
        long owner = BackendServer.registerUser("13700018001", "secret12", "群主老王");
        long ming = BackendServer.registerUser("13700018002", "secret12", "小明");
        long hong = BackendServer.registerUser("13700018003", "secret12", "小红");
        // The family is opened with the owner and the two other users as members; neither member
        // is in a group yet, which is why the picker shows exactly two rows.
        String familyId = Families.open(owner, "星光家族", 0, 0, ming, hong);
        await(AuthModel.get().login("13700018001", "secret12", "", "")).assertNoErrors();
        // Syncs the signed-in user's family into FamilyModel before any screen opens.
        await(FamilyModel.Instance().syncMyFamilyFromServer()).assertNoErrors();

        // From the me tab's 我的家族 (the function grid's second page), the family home: 创建群, then the member
        // picker lists the two members not in a group yet
        Activity home = AppHost.fromMeGrid("我的家族");
        assertTrue(String.valueOf(home), home instanceof FamilyHomeActivity);
        RecyclerView groups = home.findViewById(R.id.rv_family_group_list);
        AppHost.await(() -> AppHost.texts(home.getWindow().getDecorView()).contains("星光家族"));
        AppHost.tap(home.findViewById(R.id.tv_create_group));
        Activity create = next(home);
        assertTrue(create instanceof CreateTeamMessageActivity);
        AppHost.tap(create.findViewById(R.id.rl_select_member));
        Activity pick = next(create);
        assertTrue(pick instanceof AddMemberActivity);
        RecyclerView members = pick.findViewById(R.id.rv_member);
        AppHost.await(() -> AppHost.rows(members).size() == 2);
        // Loops by name first, so both members are selected whatever order their rows appear in.
        for (String name : new String[]{"小明", "小红"}) {
            for (int i = 0; i < members.getChildCount(); i++) {
                View row = members.getChildAt(i);
                if (AppHost.texts(row).contains(name)) AppHost.tap(row.findViewById(R.id.ll_member_layout));
            }
        }
        AppHost.tap(pick.findViewById(R.id.btn_confirm));
        // The picker finishes on confirm, and its result goes to the create screen, which then
        // shows the two picked members in its count.
        result(create, pick);
        assertTrue(AppHost.texts(create.getWindow().getDecorView()).contains("共2人"));

        // a name over 15 characters is refused; a short one makes the group
        EditText name = create.findViewById(R.id.et_team_name);
        // Teams.chatIds() lists the groups on the backend; comparing its size with this count
        // shows whether a create call went through.
        int before = Teams.chatIds().size();
        AppHost.type(name, "这是一个名字特别特别长的群聊名称");
        // The toast appears while the text is being typed, so the long name is refused as it is
        // entered; tapping create afterwards must add no group and leave the screen open.
        assertEquals("最多15字", ShadowToast.getTextOfLatestToast());
        AppHost.tap(create.findViewById(R.id.btn_create_team));
        AppHost.run(300);
        assertEquals(before, Teams.chatIds().size());
        assertFalse(create.isFinishing());
        AppHost.type(name, "周末开黑群");
        AppHost.tap(create.findViewById(R.id.btn_create_team));
        AppHost.await(() -> "创建成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before + 1, Teams.chatIds().size());
        assertTrue(create.isFinishing());
        // The newest chat id is the group just made; the backend lookups below key on it.
        String chatId = Teams.chatIds().get(Teams.chatIds().size() - 1);

        // back on the family home, the group's row opens its chat; its owner sees the management button
        resume(home);
        AppHost.await(() -> AppHost.rows(groups).toString().contains("周末开黑群"));
        // The family has only the one group, so row 0 is that group.
        AppHost.tap(groups.getChildAt(0));
        Activity chat = next(home);
        assertTrue(chat instanceof NimTeamMessageActivity);
        assertFalse(chat.findViewById(R.id.invalid_team_tip).isShown());
        assertNull("a 派对 button with nothing to open", AppHost.shownText(chat.getWindow().getDecorView(), "派对"));
        AppHost.tap(chat.findViewById(R.id.iv_team_member_list));
        Activity manage = next(chat);
        assertTrue(manage instanceof NimTeamManagementActivity);
        AppHost.await(() -> AppHost.texts(manage.getWindow().getDecorView()).contains("周末开黑群"));

        // renaming: the management screen shows the new name, as the IM team holds it
        AppHost.tap(manage.findViewById(R.id.rl_team_name));
        Activity rename = next(manage);
        EditText newName = rename.findViewById(R.id.et_content_team_name);
        assertEquals("周末开黑群", newName.getText().toString());
        AppHost.type(newName, "周末开黑二群");
        AppHost.tap(actionView(rename.findViewById(R.id.title_bar), "保存"));
        AppHost.await(rename::isFinishing);
        // The IM checks use this id from the management screen's intent, while the backend checks
        // use chatId.
        String tid = ((NimTeamManagementActivity) manage).getIntent().getStringExtra("EXTRA_TEAM_ID");
        assertEquals("周末开黑二群", NIMClient.getService(TeamService.class).queryTeamBlock(tid).getName());
        resume(manage);
        AppHost.await(() -> AppHost.texts(manage.getWindow().getDecorView()).contains("周末开黑二群"));

        // the group's statistics: the weekly bill shows its figures in the family's currency
        AppHost.tap(manage.findViewById(R.id.rl_group_statistics));
        Activity bill = next(manage);
        assertTrue(bill instanceof TeamWeeklyBillActivity);
        // The new group has nothing recorded yet, so its bill shows a zero amount in family
        // currency.
        AppHost.await(() -> AppHost.texts(bill.getWindow().getDecorView()).contains("0家族币"));
        bill.finish();

        // the share picture shows its word and opens the share panel
        AppHost.tap(pictureAction(manage.findViewById(R.id.title_bar), R.drawable.ic_share));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // 入群验证 (on, as the group was made) and 消息免打扰 (off): each switch turns at a tap and the backend keeps it
        View page = manage.getWindow().getDecorView();
        IOSSwitchView verify = switchOf(page, "入群验证"), mute = switchOf(page, "消息免打扰");
        // The verify switch starts on and its label says verification is needed; after one tap,
        // both the switch and the backend's isVerify must read off.
        assertTrue(verify.isOn() && AppHost.texts(page).contains("需要验证"));
        AppHost.tap(verify);
        AppHost.await(() -> AppHost.texts(page).contains("允许任何人加入"));
        assertFalse(verify.isOn() || await(TeamModel.get().getTeamInfo(chatId)).values().get(0).isVerify());
        assertFalse(mute.isOn());
        AppHost.tap(mute);
        // The wait until the switch is enabled again is taken as the save having returned, so
        // isPromt can then be read from the backend.
        AppHost.await(mute::isEnabled);
        assertTrue(mute.isOn() && await(TeamModel.get().getTeamInfo(chatId)).values().get(0).isPromt());

        // the member list (the owner's, removing): all three show; removing 小明 takes him out
        AppHost.tap(manage.findViewById(R.id.rl_team_member_count));
        Activity memberList = next(manage);
        RecyclerView list = memberList.findViewById(R.id.recyclerView);
        // Three rows: the owner and both members.
        AppHost.await(() -> list.getChildCount() == 3);
        // 搜索成员: an empty search is refused and the screen stays; 小红's ID finds her row, whose button asks to remove her
        AppHost.tap(memberList.findViewById(R.id.ll_search));
        Activity search = next(memberList);
        assertTrue(search instanceof TeamMemberSearchListActivity);
        // Searching with an empty field must show the toast and keep the search screen open.
        AppHost.tap(search.findViewById(R.id.tv_search));
        assertEquals("请输入搜索内容!", ShadowToast.getTextOfLatestToast());
        assertFalse(search.isFinishing());
        RecyclerView found = search.findViewById(R.id.recycler_view);
        // The search uses the member's ErbanNo fetched from UserModel rather than her name, and
        // only her row must come back.
        AppHost.type(search.findViewById(R.id.search_edit), String.valueOf(await(com.pelmebex.core.user.UserModel.get().getUserInfo(hong)).values().get(0).getErbanNo()));
        AppHost.tap(search.findViewById(R.id.tv_search));
        AppHost.await(() -> rowTexts(found).contains("小红"));
        assertFalse(rowTexts(found).contains("小明"));
        AppHost.tapInRow(found, "小红", R.id.btn_member_operation);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // button2 is the dialog's negative button, so the removal offered from the search is
        // declined and she stays in the group.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button2));
        AppHost.tap(search.findViewById(R.id.iv_back));
        assertTrue(search.isFinishing());
        assertTrue(rowTexts(list).toString(), rowTexts(list).containsAll(List.of("群主老王", "小明", "小红")));
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> row = AppHost.texts(list.getChildAt(i));
            // The owner's own row hides its operation button, so the owner has no way to remove
            // themself.
            if (row.contains("群主老王")) assertFalse(list.getChildAt(i).findViewById(R.id.btn_member_operation).isShown());
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains("小明")) {
                AppHost.tap(list.getChildAt(i).findViewById(R.id.btn_member_operation));
                break;
            }
        }
        // button1 is the positive button, which confirms the removal.
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        // Waits until both the backend membership and the on-screen list have dropped him; the
        // backend then lists the owner first and the remaining member second.
        AppHost.await(() -> !Teams.members(chatId).contains(ming) && list.getChildCount() == 2);
        assertEquals(List.of(owner, hong), Teams.members(chatId));
        assertFalse(rowTexts(list).contains("小明"));
        // The IM team's member count must also fall to two, which shows the removal reached the IM
        // side as well.
        assertEquals(2, NIMClient.getService(TeamService.class).queryTeamBlock(tid).getMemberCount());

        // a text sent in the group's chat reaches the member still in it, not the one removed
        View root = chat.getWindow().getDecorView();
        AppHost.type(find(root, null), "今晚八点开黑");
        AppHost.tap(find(root, "发送"));
        AppHost.await(() -> AppHost.texts(root).contains("今晚八点开黑"));
        assertTrue(AppHost.texts(root).contains("今晚八点开黑"));
        MsgService msg = NIMClient.getService(MsgService.class);
        // Each recipient's recent contact for the team shows whether the text reached them: the
        // remaining member has it, and the removed member has no contact at all.
        relogin("13700018003");
        assertEquals("今晚八点开黑", msg.queryRecentContact(tid, SessionTypeEnum.Team).getContent());
        relogin("13700018002");
        assertNull(msg.queryRecentContact(tid, SessionTypeEnum.Team));
    }

    /**
     * Logs the IM SDK out and clears AuthModel before logging in, so later queries run as the new
     * account; every account here shares one password.
     */
    private static void relogin(String phone) {
        NIMClient.getService(AuthService.class).logout();
        AuthModel.get().reset();
        await(AuthModel.get().login(phone, "secret12", "", "")).assertNoErrors();
    }

    /** The chat's input field (text null) or its button showing {@code text}, depth first. */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, String text) {
        // A null text selects the first EditText; otherwise the first Button whose text equals the
        // given text. The unchecked cast returns whatever type the caller assigns it to.
        if (text == null ? v instanceof EditText : v instanceof Button && text.contentEquals(((Button) v).getText())) return (T) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }
}
