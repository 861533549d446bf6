/*
 * Robolectric tests that drive the follow and fans screens against the stub backend in
 * BackendServer. Each test registers users there, logs one in through AuthModel, builds a
 * MainActivity and taps through to the list under test. It then reads the texts on screen through
 * AppHost, which polls until an expected text appears. setUp gives every test a running ApiHost
 * and no login. The shared helpers (login, shown, tab, meTab) act on whichever user is logged in
 * at the time, so a test that switches users must call login before meTab builds the next main
 * screen.
 */
package com.pelmebex.moshen.ui.relation;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.user.bean.AttentionInfo;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.room_chat.fragment.FriendListFragment;
import com.pelmebex.moshen.room_chat.fragment.RecentListFragment;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.netease.nimlib.impl.NimAccounts;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivityTest;
import com.pelmebex.moshen.ui.user.UserInfoActivityTest;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import stubserver.BackendServer;

/**
 * Follow and fans, from the main screen: following a user from the follow button of the chat that her
 * profile's 私聊 opens (the profile found by the search) puts her in the follower's attention list (the me tab's 关注) (and not a user never followed), and the follower in her fans list (her me tab's 粉丝). In the follower's room (found by the search), the
 * message button opens the message panel: its recent chats, friends and follows tabs list her chat, his friend and
 * her; unfollowing from her profile takes her out of the attention list.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionListActivityTest {

    @Before
    public void setUp() {
        // The stub host is started before the login is cleared, so each test begins logged out
        // against a live backend and no session carries over from the test before.
        ApiHost.start();
        AuthModel.get().reset();
    }

    private static void login(String phone) {
        // Reset first, so a switch of user in the middle of a test drops the earlier session
        // before the new password login. assertNoErrors fails the test at once if the backend
        // refuses the phone or the shared password.
        AuthModel.get().reset();
        await(AuthModel.get().login(phone, "secret12", "", "")).assertNoErrors();
    }

    private static List<String> shown(Activity a, String expected) throws InterruptedException {
        View root = a.getWindow().getDecorView();
        // The wait ends as soon as the expected text appears anywhere in the window. The texts are
        // then read again, so the caller's checks for absent names run against a list that has
        // finished loading.
        AppHost.await(() -> AppHost.texts(root).contains(expected));
        return AppHost.texts(root);
    }

    /** The texts of the panel's tab {@code index}, its title tapped, once they show {@code expected}. */
    private static List<String> tab(FragmentActivity panel, int index, Class<?> type, String expected) throws InterruptedException {
        // Tapping the title selects the page. The page's fragment is then found by class rather
        // than by position, so the order in the fragment manager does not matter.
        // findFirst().get() throws if no fragment of that type is attached.
        AppHost.tap(((com.flyco.tablayout.SlidingTabLayout) panel.findViewById(R.id.view_indicator)).getTitleView(index));
        View page = panel.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
        AppHost.await(() -> AppHost.texts(page).contains(expected));
        return AppHost.texts(page);
    }

    /** The me tab's control {@code id} of a new main screen, tapped, and the screen it opens. */
    private static Activity meTab(int id) throws InterruptedException {
        // A new main screen on every call, taken through its full setup, so it reflects whoever is
        // logged in now.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        // The me tab's rows may not be attached or visible right after the tab tap, so this waits
        // for the control before tapping it.
        AppHost.await(() -> main.findViewById(id) != null && main.findViewById(id).isShown());
        AppHost.tap(main.findViewById(id));
        // The returned screen is the one the tapped control started from main; callers check its
        // class themselves.
        return AppHost.follow(main);
    }

    @Test
    public void followFromChatShowsInBothListsAndUnfollowRemoves() throws InterruptedException {
        long me = BackendServer.registerUser("13700210001", "secret12", "关注小王");
        long her = BackendServer.registerUser("13700210002", "secret12", "关注小红");
        long friend = BackendServer.registerUser("13700210003", "secret12", "关注小李");
        // The friendship is made directly in the IM layer, not through the app. This gives the
        // friends tab an entry and gives the attention list a user who is never followed, to prove
        // it holds only follows.
        NimAccounts.addFriend(String.valueOf(me), String.valueOf(friend));
        login("13700210001");

        // her profile from the main screen's search, its 私聊
        Activity chat = NimP2PMessageActivityTest.chatWith("关注小红");
        View follow = chat.findViewById(R.id.iv_attention);
        // The follow button is tapped only once it is visible and has a listener. A tap made
        // earlier would do nothing and the wait below would time out.
        AppHost.await(() -> follow.getVisibility() == View.VISIBLE && follow.hasOnClickListeners());
        AppHost.tap(follow);
        // The button hiding itself is the only sign of a finished follow that this test reads.
        AppHost.await(() -> follow.getVisibility() == View.GONE);
        assertEquals(View.GONE, follow.getVisibility());
        // a text to her, as the chat's send button does: the room panel's recent chats list it
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(String.valueOf(her), SessionTypeEnum.P2P, "你好"), false);
        chat.finish();

        Activity attention = meTab(R.id.tv_user_attentions);
        assertTrue(String.valueOf(attention), attention instanceof AttentionListActivity);
        List<String> texts = shown(attention, "关注小红");
        assertTrue(texts.toString(), texts.contains("关注小红"));
        // The friend was never followed, so a list holding everyone known to the user would fail
        // here.
        assertFalse(texts.toString(), texts.contains("关注小李"));
        AppHost.tap(AppHost.shownText(attention.findViewById(R.id.title_bar), "返回"));
        // The title bar's 返回 must finish the list screen, not just hide it.
        assertTrue(attention.isFinishing());

        // in his room, the message button opens the message panel: recent chats list her, friends 小李, follows her
        AppHost.await(() -> UserModel.get().getCacheLoginUserInfo() != null);
        await(AvRoomModel.get().openRoom(me, 3, "关注小王的房间", "", "", null, 0)).assertNoErrors();
        // The room is reached through the main screen's search, the same path a user takes.
        Activity room = AppHost.fromSearch("关注小王的房间", 1, "关注小王的房间");
        assertTrue(String.valueOf(room), room instanceof AVRoomActivity);
        AppHost.await(() -> room.findViewById(R.id.iv_room_message) != null);
        AppHost.tap(room.findViewById(R.id.iv_room_message));
        // The panel is whichever screen the message button started.
        FragmentActivity panel = (FragmentActivity) AppHost.follow(null);
        tab(panel, 0, RecentListFragment.class, "你好");
        tab(panel, 1, FriendListFragment.class, "关注小李");
        // This AttentionListFragment is the room panel's, a different class from the home one used
        // in the next test, hence the full names. Tab 3 is the follows tab; it must list her and
        // not the friend.
        assertFalse(tab(panel, 3, com.pelmebex.moshen.room_chat.fragment.AttentionListFragment.class, "关注小红").contains("关注小李"));
        panel.finish();
        room.finish();

        // Switching to her account; the fans list must show the user who followed her.
        login("13700210002");
        Activity fans = meTab(R.id.tv_user_fans);
        assertTrue(String.valueOf(fans), fans instanceof FansListActivity);
        List<String> fansTexts = shown(fans, "关注小王");
        assertTrue(fansTexts.toString(), fansTexts.contains("关注小王"));
        AppHost.tap(AppHost.shownText(fans.findViewById(R.id.title_bar), "返回"));
        assertTrue(fans.isFinishing());

        login("13700210001");
        com.pelmebex.moshen.ui.user.UserInfoActivity screen = UserInfoActivityTest.profileOf("关注小红");
        String followed = screen.getString(R.string.already_attention);
        // The profile's follow control is a TextView whose text tells the state; already_attention
        // means followed.
        android.widget.TextView button = screen.findViewById(R.id.attention_layout);
        // the spinner of the profile's 亲密关系 tab covers the screen until its answer arrives
        AppHost.await(() -> followed.contentEquals(button.getText()) && !screen.getDialogManager().isDialogShowing());
        AppHost.tap(button);
        // Unfollowing asks for confirmation; the positive button of the latest AlertDialog
        // confirms it.
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // The button text leaving already_attention shows the unfollow reached the backend.
        AppHost.await(() -> !followed.contentEquals(button.getText()));
        screen.finish();

        Activity after = meTab(R.id.tv_user_attentions);
        // The empty view's text is waited for, so the absence of her below reflects a finished,
        // empty load rather than a list still loading.
        List<String> afterTexts = shown(after, after.getString(R.string.no_attention_text));
        assertFalse(afterTexts.toString(), afterTexts.contains("关注小红"));
    }

    /** The nicks that the follows list {@code list} holds, in order. */
    private static List<String> nicks(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Reads the adapter's data rather than the views, so rows scrolled off screen are counted
        // too. Every item is cast to AttentionInfo.
        for (Object info : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) out.add(((AttentionInfo) info).getNick());
        return out;
    }

    /** The messages tab's 关系 screen, its 关注 tab scrolled to its second page: a follow change that reaches the app
     *  meanwhile (an unfollow, as a room's user card makes it) reloads the list from its first page, each user once. */
    @Test
    public void followsTabReloadsFromItsFirstPageAfterAnUnfollow() throws InterruptedException {
        BackendServer.registerUser("13700211000", "secret12", "翻页小王");
        // 41 follows with pages of 20, as the waits for 20 and 40 rows show: two full pages and
        // one user left over for a third.
        long[] them = new long[41];
        for (int i = 0; i < them.length; i++) {
            // Phones run from ...001 to ...041, apart from the follower's ...000. Nicks run from
            // 翻页关注00 to 翻页关注40, so them[0] is 翻页关注00.
            them[i] = BackendServer.registerUser(String.format("13700211%03d", i + 1), "secret12", String.format("翻页关注%02d", i));
        }
        login("13700211000");
        // praise with true is the follow; the same call with false below is the unfollow.
        for (long uid : them) await(PraiseModel.get().praise(uid, true)).assertNoErrors();

        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the main screen's pending work for 500 before the first tap.
        AppHost.run(500);
        AppHost.tap(home.findViewById(R.id.main_msg_tab));
        AppHost.await(() -> home.findViewById(R.id.iv_relation) != null);
        AppHost.tap(home.findViewById(R.id.iv_relation));
        FragmentActivity relations = (FragmentActivity) AppHost.follow(home);
        // Matched by exact class, to pick the home relations screen's follows fragment out of the
        // screen's other pages.
        RecyclerView list = relations.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass() == com.pelmebex.moshen.home.fragment.AttentionListFragment.class)
                .findFirst().get().getView().findViewById(R.id.recycler_view);
        AppHost.await(() -> nicks(list).size() == 20);
        // the tab, shown, loads its first page again
        List<?> loaded = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        AppHost.tap(AppHost.shownText(relations.findViewById(R.id.indicator), relations.getString(R.string.attention)));
        AppHost.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData() != loaded);
        // scrolled to its end: the second page loads
        list.scrollToPosition(20);
        AppHost.await(() -> nicks(list).size() == 40);
        // back at its top: the first page's answer to the reload fills the screen and asks for no next page meanwhile
        list.scrollToPosition(0);
        // Lets the screen settle at the top before the unfollow, so no load of a next page is
        // pending when it arrives.
        AppHost.run(100);

        await(PraiseModel.get().praise(them[0], false)).assertNoErrors();
        // The wait ends on either outcome, the unfollowed user gone or a user listed twice, so the
        // asserts below report which one happened instead of a timeout.
        AppHost.await(() -> !nicks(list).contains("翻页关注00") || new HashSet<>(nicks(list)).size() < nicks(list).size());
        List<String> shown = nicks(list);
        // A set of the nicks has the same size as the list only when no nick repeats; 翻页关注00 shown
        // twice would give 40 against 41.
        assertEquals(shown.toString(), new HashSet<>(shown).size(), shown.size());
        assertFalse(shown.toString(), shown.contains("翻页关注00"));
        relations.finish();
        home.finish();
    }

    /** The fans list, made again as a turned phone makes it: it shows one list, each fan once. */
    @Test
    public void fansListTurnedShowsEachFanOnce() throws InterruptedException {
        long her = BackendServer.registerUser("13700212001", "secret12", "转屏小红");
        BackendServer.registerUser("13700212002", "secret12", "转屏小王");
        login("13700212002");
        // 小王 follows 小红, then the test logs in as her to see him among her fans.
        await(PraiseModel.get().praise(her, true)).assertNoErrors();
        login("13700212001");

        Activity fans = meTab(R.id.tv_user_fans);
        assertTrue(String.valueOf(fans), fans instanceof FansListActivity);
        shown(fans, "转屏小王");
        // recreate tears the screen down and builds it again, as a change of orientation does.
        fans.recreate();
        // Waits for a resumed FansListActivity that is not the old instance, so the rebuilt screen
        // is the one inspected.
        AppHost.await(() -> ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .anyMatch(a -> a instanceof FansListActivity && a != fans));
        Activity turned = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).stream()
                .filter(a -> a instanceof FansListActivity).findFirst().get();
        // One child in the container means the rebuild did not stack a second list fragment over
        // the restored one.
        assertEquals(1, ((android.view.ViewGroup) turned.findViewById(R.id.fragment_container)).getChildCount());
        List<String> texts = shown(turned, "转屏小王");
        // Counting exact matches catches a fan listed twice, which contains alone would miss.
        assertEquals(texts.toString(), 1, texts.stream().filter("转屏小王"::equals).count());
        turned.finish();
    }
}
