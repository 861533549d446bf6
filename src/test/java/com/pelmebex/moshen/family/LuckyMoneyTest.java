/*
 * Robolectric tests that drive lucky money in a family group chat through the real screens,
 * against the stub backend. Each test first calls groupOfThree. It registers three users, opens a
 * family under the leader, gives only the sender family coins, then creates the group as the
 * leader and keeps its team id in tid. Before acting as another user a test must call switchTo,
 * and chats are reached through openChat, which goes through the family home's group list. Results
 * are checked twice: on the backend through Families balances, and on screen through AppHost's
 * follow and await helpers.
 */
package com.pelmebex.moshen.family;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.team.model.TeamModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.moshen.family.view.activity.FamilyHomeActivity;
import com.pelmebex.moshen.luckymoney.dialog.LuckyMoneyDialog;
import com.pelmebex.moshen.luckymoney.view.LuckyMoneyCreationActivity;
import com.pelmebex.moshen.luckymoney.view.LuckyMoneyDetailActivity;
import com.pelmebex.moshen.team.view.NimTeamMessageActivity;
import com.pelmebex.moshen.team.view.TeamWeeklyBillSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;
import stubserver.Families;
import stubserver.Teams;

/**
 * Lucky money in a family's group chat (opened from the family home's group list): a member sends it from the chat's action panel (more than the
 * family currency she holds is refused), the currency leaves her; another member claims it from the chat's
 * message and gets his share, and the message then opens the claim records, not a second claim.
 */
@RunWith(RobolectricTestRunner.class)
public class LuckyMoneyTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with ApiHost started and AuthModel reset,
        // and no login carries over from the previous test.
        ApiHost.start();
        AuthModel.get().reset();
    }

    private static void switchTo(String phone) throws InterruptedException {
        // The order matters here. The IM SDK logout and the auth reset run before AppHost.login,
        // so the new phone's session replaces the old one. The family sync is awaited with
        // assertNoErrors, so FamilyModel holds this user's family before any family screen opens.
        NIMClient.getService(AuthService.class).logout();
        AuthModel.get().reset();
        AppHost.login(phone);
        await(FamilyModel.Instance().syncMyFamilyFromServer()).assertNoErrors();
    }

    /**
     * These are the uids returned by registerUser, and groupOfThree sets them. family is the id
     * from Families.open and tid is the group's team id; openChat reads both.
     */
    private long lee, ann, bob;
    private String family, tid;

    /** 老李's family, where 小安 holds 50 family coins and 小波 is a member, and 老李's group of the three, 红包群;
     *  their phones are {@code phones} followed by 1, 2 and 3. */
    private void groupOfThree(String phones, String name) throws InterruptedException {
        // Each phone is the prefix plus a suffix: 1 is the leader, 2 the sender and 3 the claimer.
        // Tests later switch users by prefix plus suffix.
        lee = BackendServer.registerUser(phones + "1", "pw123456", "老李");
        ann = BackendServer.registerUser(phones + "2", "pw123456", "小安");
        bob = BackendServer.registerUser(phones + "3", "pw123456", "小波");
        family = Families.open(lee, name, 0, 0, ann, bob);
        // Only the sender gets coins, 50 of them. So 80 coins is more than she holds, and sending
        // 20 leaves her 30. The claimer starts with none, so his later balance is exactly his
        // share.
        Families.setMemberMoney(family, ann, 50);
        // The SDKs are initialised and UserModel is touched before the first switchTo, because its
        // logout goes through the IM SDK's AuthService.
        XChatApplication.initSdks();
        UserModel.get();
        switchTo(phones + "1");
        // The team is created while logged in as the leader, with the other two uids as members.
        // The call is awaited so the backend holds the team before its id is looked up.
        await(TeamModel.get().createTeam(family, String.valueOf(lee), "", "红包群", false,
                new String[]{String.valueOf(ann), String.valueOf(bob)})).assertNoErrors();
        List<String> chatIds = Teams.chatIds();
        // The last chat id is taken as the group just created, and its team info gives the tid.
        // With chat ids ["a", "b"], "b" is used.
        tid = await(TeamModel.get().getTeamInfo(chatIds.get(chatIds.size() - 1))).values().get(0).getTid();
    }

    /** The group's chat, opened from the family home's group row. */
    private static Activity openChat(String family, String tid) throws InterruptedException {
        // The family id goes to the family home in the KEY_EXTRA_1 extra.
        FamilyHomeActivity home = AppHost.open(FamilyHomeActivity.class, AppHost.intent(FamilyHomeActivity.class).putExtra("KEY_EXTRA_1", family));
        RecyclerView groups = home.findViewById(R.id.rv_family_group_list);
        // The group list fills asynchronously, so the test waits until some row shows the group's
        // name before clicking it.
        AppHost.await(() -> AppHost.rows(groups).toString().contains("红包群"));
        AppHost.clickInRow(groups, "红包群", 0);
        Activity chat = AppHost.follow(home);
        // The chat only counts as ready once TeamModel's current team has this tid. Without this
        // wait, later finds on the chat would race the team load.
        AppHost.await(() -> TeamModel.get().getCurrentTeamInfo() != null && tid.equals(TeamModel.get().getCurrentTeamInfo().getTid()));
        return chat;
    }

    @Test
    public void memberSendsLuckyMoneyInTheGroupChatAndAnotherClaimsIt() throws Exception {
        groupOfThree("1370019000", "红包家族");

        // From here the test acts as the sender.
        switchTo("13700190002");
        Activity chat = openChat(family, tid);
        View root = chat.getWindow().getDecorView();
        // The "+" button opens the action panel. The red-packet button appears only after that, so
        // the test waits for it before tapping.
        AppHost.tap(AppHost.find(root, Button.class, "+"));
        AppHost.await(() -> AppHost.find(root, Button.class, chat.getString(R.string.action_red_packet)) != null);
        AppHost.tap(AppHost.find(root, Button.class, chat.getString(R.string.action_red_packet)));
        LuckyMoneyCreationActivity create = (LuckyMoneyCreationActivity) AppHost.follow(chat);
        // The test waits for the remaining-coin text to show 50, so the amounts typed next are
        // checked against the loaded balance.
        AppHost.await(() -> ((TextView) create.findViewById(R.id.tv_remain_coin)).getText().toString().contains("50"));
        EditText amount = create.findViewById(R.id.et_lucky_money_amount);
        // Two shares of 80 coins exceed the 50 held. After the confirm dialog's positive button,
        // the refusal toast must appear and the backend balance must stay 50.
        AppHost.type(create.findViewById(R.id.et_lucky_money_count), "2");
        AppHost.type(amount, "80");
        AppHost.tap(create.findViewById(R.id.btn_ready_to_send));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        AppHost.await(() -> "家族币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, Families.balance(family, ann), 0.001);
        // The same amount field is retyped to 20, which succeeds. The creation screen finishes and
        // the balance drops to 50 - 20 = 30.
        AppHost.type(amount, "20");
        AppHost.tap(create.findViewById(R.id.btn_ready_to_send));
        AppHost.tap(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        AppHost.await(create::isFinishing);
        assertEquals(30, Families.balance(family, ann), 0.001);
        AppHost.await(() -> chat.findViewById(R.id.rl_lucky_money_msg_view_holder) != null);

        // another member claims it from the message in his chat
        switchTo("13700190003");
        // Now acting as the claimer, in his own chat.
        Activity his = openChat(family, tid);
        AppHost.await(() -> his.findViewById(R.id.rl_lucky_money_msg_view_holder) != null);
        AppHost.tap(his.findViewById(R.id.rl_lucky_money_msg_view_holder));
        // Tapping an unclaimed message shows a LuckyMoneyDialog. Tapping its background makes the
        // claim.
        Dialog open = ShadowDialog.getLatestDialog();
        assertTrue(open instanceof LuckyMoneyDialog);
        AppHost.tap(open.findViewById(R.id.rl_lucky_money_dialog_background));
        // The test waits for both the backend balance and the dialog's amount text. That way the
        // value read next is settled in both places.
        AppHost.await(() -> Families.balance(family, bob) > 0 && ((TextView) open.findViewById(R.id.tv_amount)).length() > 0);
        double got = Families.balance(family, bob);
        // The claimer held no coins before, so his balance is his whole share. The test expects
        // one of the two shares of 20 to be under 20.
        assertTrue(got < 20);
        // The dialog shows the share as the double's string plus 家族币; for example, 7.5 shows as
        // "7.5家族币".
        assertEquals(got + "家族币", ((TextView) open.findViewById(R.id.tv_amount)).getText().toString());

        // back in the chat later, the claimed message opens the records, where his share shows; no second claim
        open.dismiss();
        // The chat is finished and reopened, so the message is drawn afresh from its claimed
        // state.
        his.finish();
        Activity again = openChat(family, tid);
        AppHost.await(() -> again.findViewById(R.id.rl_lucky_money_msg_view_holder) != null);
        AppHost.tap(again.findViewById(R.id.rl_lucky_money_msg_view_holder));
        // Once claimed, the message opens LuckyMoneyDetailActivity rather than the dialog again.
        Activity detail = AppHost.follow(again);
        assertTrue(detail instanceof LuckyMoneyDetailActivity);
        AppHost.await(() -> String.valueOf(got).contentEquals(((TextView) detail.findViewById(R.id.tv_my_amount)).getText()));
        // The balance is still exactly the first share, so tapping the message did not claim a
        // second time.
        assertEquals(got, Families.balance(family, bob), 0.001);
    }

    /** The group's weekly bill, searched by one claimer's ID and then by another's, lists the second one's claim. */
    @Test
    public void aSecondSearchOfTheGroupBillShowsTheNewMembersClaim() throws Exception {
        // This test uses its own phone prefix and family name, so its users and family differ from
        // the first test's.
        groupOfThree("1370019001", "账单家族");
        // she sends two shares; the leader and 小波 claim one each
        switchTo("13700190012");
        // The sender sends 20 coins in 2 shares through TeamModel, skipping the screens. The
        // packet id is taken from the first result.
        String packet = String.valueOf(await(TeamModel.get().sendLuckyMoney(tid, 20, 2, "")).values().get(0).getId());
        // The member claims first and the leader last. The leader stays logged in, so openChat and
        // the bill screens run as the leader.
        switchTo("13700190013");
        await(TeamModel.get().receiveLuckyMoney(packet)).assertNoErrors();
        switchTo("13700190011");
        await(TeamModel.get().receiveLuckyMoney(packet)).assertNoErrors();

        // the leader's chat, its management screen, the weekly bill, its search
        Activity chat = openChat(family, tid);
        // The member-list icon opens the management screen, its statistics row opens the weekly
        // bill, and the bill's search bar opens the search screen.
        AppHost.tap(chat.findViewById(R.id.iv_team_member_list));
        Activity manage = AppHost.follow(chat);
        AppHost.await(() -> AppHost.texts(manage.getWindow().getDecorView()).contains("红包群"));
        AppHost.tap(manage.findViewById(R.id.rl_group_statistics));
        Activity bill = AppHost.follow(manage);
        AppHost.await(() -> bill.findViewById(R.id.ll_search) != null);
        AppHost.tap(bill.findViewById(R.id.ll_search));
        Activity search = AppHost.follow(bill);
        assertTrue(search instanceof TeamWeeklyBillSearchActivity);
        RecyclerView found = search.findViewById(R.id.rv_family_currency);
        EditText key = search.findViewById(R.id.search_edit);
        // The search key is the claimer's erbanNo fetched from UserModel, not his uid.
        AppHost.type(key, String.valueOf(await(UserModel.get().getUserInfo(bob)).values().get(0).getErbanNo()));
        AppHost.tap(search.findViewById(R.id.tv_search));
        AppHost.await(() -> AppHost.texts(found).contains("小波"));
        // The second search replaces the key. The result must list the leader and no longer the
        // member, so each search replaces the list instead of adding to it.
        AppHost.type(key, String.valueOf(await(UserModel.get().getUserInfo(lee)).values().get(0).getErbanNo()));
        AppHost.tap(search.findViewById(R.id.tv_search));
        AppHost.await(() -> AppHost.texts(found).contains("老李"));
        assertFalse(AppHost.texts(found).contains("小波"));
    }
}
