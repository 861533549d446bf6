/*
 * Tests the clan and hall group screens against the stub backend under Robolectric. The first test
 * builds a clan of two halls with gifts in each, then checks what a member sees in the clan home.
 * It checks what the elder sees there: members, search, room income, the halls' income rows and
 * tabs, and one hall's own income. The second test reaches a hall group's chat through the room's
 * message panel, then checks its title row, its settings switch and its @ member list. The find
 * and text helpers do a plain view tree search that HallAdminTest reuses.
 */
package com.pelmebex.moshen.module_hall;

import static org.junit.Assert.assertEquals;
import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.moshen.base.list.BaseRecyclerView;
import com.pelmebex.moshen.hall.GuildHallManager;
import com.pelmebex.moshen.module_hall.hall.activity.ClanIncomeActivity;
import com.pelmebex.moshen.module_hall.hall.activity.MemberSearchActivity;
import com.pelmebex.moshen.module_hall.hall.activity.ModuleClanActivity;
import com.pelmebex.moshen.module_hall.hall.activity.ModuleHallActivity;
import com.pelmebex.moshen.module_hall.hall.activity.SingleRoomIncomeActivity;
import com.pelmebex.moshen.module_hall.team.activity.HTeamMemberListActivity;
import com.pelmebex.moshen.module_hall.team.activity.TeamInfoShowActivity;
import com.pelmebex.moshen.room_chat.activity.NimHallTeamRoomMessageActivity;
import com.pelmebex.moshen.room_chat.fragment.RecentListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.Predicate;

import stubserver.BackendServer;
import stubserver.HallGroups;
import stubserver.HallMembers;

/** A clan's member and elder reach the clan home from the me tab's 我的公会, its rooms' and halls' income and a
 *  hall's home; a hall group's chat (from the room's message panel), settings and members. */
@RunWith(RobolectricTestRunner.class)
public class HallClanTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        AppHost.endScreens();
    }

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static boolean shows(Activity a, String text) {
        // texts gives the window's texts as a list, so contains matches a whole text of some view
        // and not part of one.
        return AppHost.texts(a.getWindow().getDecorView()).contains(text);
    }

    /** The first view under {@code root} that {@code match} takes. */
    static View find(View root, Predicate<View> match) {
        // Searches depth first: the root is tested before its children, and children in their
        // order. The result is null when nothing matches.
        if (match.test(root)) return root;
        // A root that is not a ViewGroup has no children, so the loop does not run.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = find(((ViewGroup) root).getChildAt(i), match);
            if (v != null) return v;
        }
        return null;
    }

    static Predicate<View> text(String text) {
        // The view's whole text must equal the label, so a longer label that contains it does not
        // match.
        return v -> v instanceof TextView && text.contentEquals(((TextView) v).getText());
    }

    @Test
    public void elderReadsTheClansRoomsAndIncome() throws Exception {
        long pat = BackendServer.registerUser("13900000501", "pw123456", "Pat");
        long ann = BackendServer.registerUser("13900000502", "pw123456", "Ann");
        long quinn = BackendServer.registerUser("13900000503", "pw123456", "Quinn");
        long patHall = BackendServer.openHall(pat, "Pat Hall", ann);
        long eve = BackendServer.registerUser("13900000504", "pw123456", "Eve");
        long quinnHall = BackendServer.openHall(quinn, "Quinn Hall", eve);
        HallMembers.openClan(pat, "Sky Clan", patHall, quinnHall);
        // One timestamp for every gift, so all of them fall on the same day.
        long now = System.currentTimeMillis();
        // Pat Hall's three gifts come from two users (both registered today), Quinn Hall's from one
        HallMembers.giftReceived(patHall, quinn, ann, 1, "Rose", 100, 1, now);
        HallMembers.giftReceived(patHall, quinn, ann, 1, "Rose", 100, 1, now);
        HallMembers.giftReceived(patHall, eve, pat, 2, "Star", 50, 1, now);
        HallMembers.giftReceived(quinnHall, ann, quinn, 2, "Star", 50, 3, now);

        // a hall's member reaches the clan home from the me tab's hall entry (skipType 67), without the elder's options
        XChatApplication.initSdks(); // the terms were agreed at the first start
        UserModel.get(); // the main screen's models are up, and follow the login
        AppHost.login("13900000502");
        // The me grid's clan entry depends on the clan state, so the test waits until
        // GuildHallManager reports membership.
        AppHost.await(() -> GuildHallManager.getInstance().isInClan());
        ModuleClanActivity asMember = (ModuleClanActivity) AppHost.fromMeGrid("我的公会");
        AppHost.await(() -> shows(asMember, "Sky Clan"));
        assertFalse(asMember.findViewById(R.id.ll_option).isShown());
        asMember.finish();

        AppHost.login("13900000501");
        // As for the member, the elder's state must arrive before the clan home is opened.
        AppHost.await(() -> GuildHallManager.getInstance().isElder());
        ModuleClanActivity clan = (ModuleClanActivity) AppHost.fromMeGrid("我的公会");
        RecyclerView halls = clan.findViewById(R.id.rv_hall);
        AppHost.await(() -> String.join("|", AppHost.rows(halls)).contains("Pat Hall") && String.join("|", AppHost.rows(halls)).contains("Quinn Hall"));
        // Four members: the two owners and one member from each hall.
        AppHost.await(() -> shows(clan, "公会成员(4)"));
        // the clan's elder, its halls and its members are on the screen, the member search opens from its title
        TextView elder = clan.findViewById(R.id.tv_clan_owner_name);
        assertEquals("Pat", elder.getText().toString());
        // The id line shows "ID:" followed by the user's erbanNo from the stub backend.
        assertEquals("ID:" + HallMembers.erbanNo(pat), ((TextView) clan.findViewById(R.id.tv_clan_owner_id)).getText().toString());
        // usable is checked as true for the elder's name and the member count, and as false for
        // the member list below.
        AppHost.usable(elder, true);
        AppHost.usable(clan.findViewById(R.id.tv_clan_member_count), true);
        RecyclerView members = clan.findViewById(R.id.recycler_view);
        AppHost.await(() -> members.getChildCount() == 4);
        AppHost.usable(members, false);
        AppHost.usable(clan.findViewById(R.id.tv_count), true);
        AppHost.tap(clan.findViewById(R.id.iv_hall_member_search));
        // the search covers the clan's halls, as the list does: Eve of Quinn Hall is found
        MemberSearchActivity search = (MemberSearchActivity) AppHost.follow(clan);
        AppHost.type(search.findViewById(R.id.search_edit), "Eve");
        AppHost.tap(search.findViewById(R.id.tv_search));
        RecyclerView found = search.findViewById(R.id.recycler_view);
        AppHost.await(() -> String.join("|", AppHost.rows(found)).contains("Eve"));
        // The search finds Eve alone.
        assertEquals(1, found.getAdapter().getItemCount());

        AppHost.tap(clan.findViewById(R.id.tv_single_room_income));
        SingleRoomIncomeActivity rooms = (SingleRoomIncomeActivity) AppHost.follow(clan);
        // All the clan's rooms together reach the 400.0 total.
        AppHost.await(() -> shows(rooms, "400.0钻石"));
        assertTrue(AppHost.texts(rooms.getWindow().getDecorView()).contains("主播: 50.00钻石"));

        AppHost.tap(clan.findViewById(R.id.tv_hall_income));
        ClanIncomeActivity income = (ClanIncomeActivity) AppHost.follow(clan);
        AppHost.await(() -> shows(income, "400.0钻石"));
        // the halls' rows, each with its room income (the list scrolls under the date row and the total)
        RecyclerView incomes = AppHost.find(income.findViewById(R.id.view_pager), RecyclerView.class, null);
        // The rows are passed as the assertion message, so a failure shows what was there.
        assertTrue(AppHost.rows(incomes).toString(), AppHost.rows(incomes).toString().contains("房间收益: 150.00"));
        // each hall's row counts the users who sent its members gifts, and those of them new
        assertTrue(AppHost.rows(incomes).toString().contains("送礼人数: 2 新用户送礼: 2"));
        assertTrue(AppHost.rows(incomes).toString().contains("送礼人数: 1 新用户送礼: 1"));
        // the date row opens the date picker; a tab title turns the pager
        AppHost.usable(income.findViewById(R.id.ll_day_group), true);
        // Tapping the tab turns the pager to its third page, item 2.
        AppHost.tap(AppHost.shownText(income.findViewById(R.id.indicator), "每月统计"));
        AppHost.await(() -> ((androidx.viewpager.widget.ViewPager) income.findViewById(R.id.view_pager)).getCurrentItem() == 2);
        // the chosen tab's word (white, as the tab row paints it) reads on the row
        TextView chosen = (TextView) AppHost.shownText(income.findViewById(R.id.indicator), "每月统计");
        AppHost.await(() -> chosen.getCurrentTextColor() == android.graphics.Color.WHITE);
        int row = ((android.graphics.drawable.ColorDrawable) income.findViewById(R.id.indicator).getBackground()).getColor();
        // The chosen word must stand out from the row's plain colour at a contrast of at least 3
        // to 1. The cast fails if the row's background is not a ColorDrawable.
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(chosen.getCurrentTextColor(), row) >= 3);

        // one of the clan's halls: its owner's manage menu gives the hall's own single-room income
        AppHost.clickInRow(halls, "Pat Hall", 0);
        ModuleHallActivity hall = (ModuleHallActivity) AppHost.follow(clan);
        AppHost.await(() -> shows(hall, "Pat Hall"));
        // the menu opens once the owner's rights have come (a tap within a second of the last is dropped)
        AppHost.await(() -> hall.findViewById(R.id.iv_hall_member_more).performClick() && ShadowDialog.getLatestDialog() != null
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text("单厅收入")) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text("单厅收入")).performClick();
        SingleRoomIncomeActivity own = (SingleRoomIncomeActivity) AppHost.follow(hall);
        // Pat Hall alone shows its 250.
        AppHost.await(() -> shows(own, "250.0钻石"));

        // The clan home is still open beneath the hall and income screens, and its back button
        // finishes it.
        AppHost.tap(clan.findViewById(R.id.iv_back));
        assertTrue(clan.isFinishing());
    }

    @Test
    public void hallGroupShowsItsChatSettingsAndMembers() throws Exception {
        long rita = BackendServer.registerUser("13900000511", "pw123456", "Rita");
        long sam = BackendServer.registerUser("13900000512", "pw123456", "Sam");
        long hallId = BackendServer.openHall(rita, "Rita Hall", sam);
        // HallGroups.open returns the group's team id as text, and the message below is sent to
        // that id.
        String tid = HallGroups.open(hallId, "Rita Group", sam);
        AppHost.login("13900000511");
        // The message is sent as the hall's owner. The test then switches to Sam, so the chat
        // shows among his recent chats.
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(tid, SessionTypeEnum.Team, "Hi all"), false);
        AppHost.login("13900000512");

        // in his room, the message button opens the message panel, whose recent chats open the hall group's chat
        await(AvRoomModel.get().openRoom(sam, 3, "Sam Room", "", "", null, 0)).assertNoErrors();
        Activity room = AppHost.fromSearch("Sam Room", 1, "Sam Room");
        AppHost.await(() -> room.findViewById(R.id.iv_room_message) != null);
        AppHost.tap(room.findViewById(R.id.iv_room_message));
        FragmentActivity panel = (FragmentActivity) AppHost.follow(null);
        // Finds the first RecyclerView in the fragment's view with the local find.
        RecyclerView recent = (RecyclerView) find(panel.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RecentListFragment).findFirst().get().requireView(), v -> v instanceof RecyclerView);
        AppHost.await(() -> AppHost.rows(recent).toString().contains("Hi all"));
        AppHost.tapInRow(recent, "Hi all", 0);
        AppHost.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        NimHallTeamRoomMessageActivity chat = (NimHallTeamRoomMessageActivity) AppHost.follow(panel);
        // The title gives the group's name and its count of two people.
        AppHost.await(() -> shows(chat, "Rita Group(2人)"));
        // one title row: 返回, the group's name, 设置
        int[] back = new int[2], title = new int[2], setting = new int[2];
        chat.findViewById(R.id.iv_back).getLocationInWindow(back);
        chat.findViewById(R.id.tv_toolbar_title).getLocationInWindow(title);
        chat.findViewById(R.id.iv_setting).getLocationInWindow(setting);
        // Checks left-to-right order, back then title then setting, with back's top within 20 px
        // of setting's and the title's within 40 px.
        assertTrue(back[0] < title[0] && title[0] < setting[0] && Math.abs(back[1] - setting[1]) < 20 && Math.abs(title[1] - setting[1]) < 40);
        AppHost.usable(chat.findViewById(R.id.iv_back), true);

        AppHost.tap(chat.findViewById(R.id.iv_setting));
        TeamInfoShowActivity settings = (TeamInfoShowActivity) AppHost.follow(chat);
        CompoundButton prompt = settings.findViewById(R.id.switch_team_prompt);
        // The group prompt is on by default, so the click turns it off, and the backend must then
        // record it as off for Sam.
        assertTrue(prompt.isChecked());
        prompt.performClick();
        AppHost.await(() -> HallGroups.promptOff(tid, sam));

        // an @ in the chat's input lists the group's members to mention
        ((EditText) find(chat.getWindow().getDecorView(), v -> v instanceof EditText)).setText("@");
        HTeamMemberListActivity members = (HTeamMemberListActivity) AppHost.follow(chat);
        assertTrue(AppHost.texts(members.findViewById(R.id.title_bar)).contains("查看群成员"));
        // BaseRecyclerView wraps the list; its rows are read from the inner RecyclerView.
        RecyclerView list = ((BaseRecyclerView<?, ?, ?>) members.findViewById(R.id.refresh_recycler_view)).getRealRecyclerView();
        AppHost.await(() -> String.join("|", AppHost.rows(list)).contains("Rita") && String.join("|", AppHost.rows(list)).contains("Sam"));
        AppHost.tap(AppHost.shownText(members.findViewById(R.id.title_bar), "返回"));
        assertTrue(members.isFinishing());
    }
}
