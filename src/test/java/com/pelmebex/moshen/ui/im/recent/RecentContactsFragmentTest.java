/*
 * Each test drives the real fragment or the main screen under Robolectric, with IM accounts made
 * through NimAccounts and users made on BackendServer. The setup always logs in the sending side
 * first, sends the texts, logs it out and then logs in the viewing account, so the texts reach the
 * screen under test as unread. Screens are opened and then followed one at a time. Every check
 * waits on a condition, because loading, taps and backend answers finish asynchronously.
 */
package com.pelmebex.moshen.ui.im.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nimlib.impl.NimAccounts;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.im.friend.FriendListFragment;
import com.pelmebex.core.auth.AuthModel;
import com.netease.nimlib.sdk.friend.FriendService;
import android.app.Activity;
import android.app.AlertDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import stubserver.BackendServer;
import com.pelmebex.moshen.home.stub.EmptyHolder;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The message tab's recent contacts: texts that another local account sends show up as one session with the
 * peer's name, the last text and the unread count; a tap hands the session on; "clear unread" empties the count.
 * From the tab, the relations button lists the user's friends, and a session's chat opens the black-list
 * screen, which puts the peer on the black list.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentContactsFragmentTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        // Runs after every test, whether it passed or failed, so that no screen from one test is
        // still open in the next.
        AppHost.endScreens();
    }

    @Before
    public void setUp() {
        // Starts the API host before each test, so each test begins with it already running.
        ApiHost.start();
    }

    @Test
    public void textsFromAnotherAccountShowAsOneSession() throws InterruptedException {
        // Both accounts are registered before any login. Only the sender gets a display name, and
        // that name is what the session row must show.
        NimAccounts.register("9001", "token-a");
        NimAccounts.register("9002", "token-b");
        NimAccounts.setUserInfo("9002", "小红", null, GenderEnum.FEMALE);
        AuthService auth = NIMClient.getService(AuthService.class);
        auth.login(new LoginInfo("9002", "token-b"));
        MsgService msg = NIMClient.getService(MsgService.class);
        msg.sendMessage(MessageBuilder.createTextMessage("9001", SessionTypeEnum.P2P, "你好呀"), false);
        msg.sendMessage(MessageBuilder.createTextMessage("9001", SessionTypeEnum.P2P, "在吗"), false);
        // The sender logs out before the receiver logs in, so the two texts are waiting as unread
        // for account 9001 when its list loads.
        auth.logout();
        auth.login(new LoginInfo("9001", "token-a"));

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecentContactsFragment fragment = RecentContactsFragment.newInstance(false);
        List<RecentContact> clicked = new ArrayList<>();
        // Only onItemClick records anything. The tap check reads the recorded contact from the
        // clicked list.
        fragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public void onItemClick(RecentContact recent) {
                clicked.add(recent);
            }
        });
        // commitNow attaches the fragment at once, so its view exists for the wait and casts
        // below.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // The recent list loads asynchronously, so the test waits until at least one row is bound
        // before it inspects the list.
        AppHost.await(() -> ((RecyclerView) fragment.getView()).getChildCount() > 0);

        RecyclerView list = (RecyclerView) fragment.getView();
        // Two texts from one peer must give a single row. The message argument prints every text
        // in the list if the check fails.
        assertEquals(AppHost.texts(list).toString(), 1, list.getChildCount());
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.contains("小红"));
        assertTrue(texts.toString(), texts.contains("在吗"));
        // Only the last text is shown in the row: the earlier one must be absent even though it
        // was sent.
        assertFalse(texts.toString(), texts.contains("你好呀"));
        // "2" is the unread badge, one for each of the two texts sent.
        assertTrue(texts.toString(), texts.contains("2"));

        AppHost.tap(list.getChildAt(0));
        // The tap must pass on the session of the sender, 9002, rather than the viewing account.
        assertEquals("9002", clicked.get(0).getContactId());

        // Posting an EmptyHolder on the default bus is the step this test expects to clear the
        // unread count. The wait below passes only when the service's total is 0 and the "2" badge
        // has gone from the list.
        EventBus.getDefault().post(new EmptyHolder());
        AppHost.await(() -> msg.getTotalUnreadCount() == 0 && !AppHost.texts(fragment.getView()).contains("2"));
        assertEquals(0, msg.getTotalUnreadCount());
        assertFalse(AppHost.texts(fragment.getView()).contains("2"));
        // Logs the viewing account out, so no IM login carries on past this test.
        auth.logout();
    }

    @Test
    public void friendsAndBlackListOpenFromTheMessagesTab() throws InterruptedException {
        // The backend ids that registerUser returns double as IM account ids, through
        // String.valueOf, for the friendship, the message and the black-list check.
        long me = BackendServer.registerUser("13700170011", "secret12", "小王");
        long her = BackendServer.registerUser("13700170012", "secret12", "小红");
        // The friendship is made on the IM side, so that the relations screen has a friend to
        // list.
        NimAccounts.addFriend(String.valueOf(me), String.valueOf(her));
        // The AuthModel is reset before each login, so that each login starts from no current
        // user.
        AuthModel.get().reset();
        ApiHost.await(AuthModel.get().login("13700170012", "secret12", "", "")).assertNoErrors();
        NIMClient.getService(MsgService.class).sendMessage(MessageBuilder.createTextMessage(String.valueOf(me), SessionTypeEnum.P2P, "在吗"), false);
        NIMClient.getService(AuthService.class).logout();
        AuthModel.get().reset();
        // By now the second user has sent a text and logged out, so the first user's messages tab
        // gets a session with her.
        ApiHost.await(AuthModel.get().login("13700170011", "secret12", "", "")).assertNoErrors();

        // the main screen's messages tab
        Activity home = Robolectric.buildActivity(com.pelmebex.moshen.MainActivity.class).setup().get();
        // Gives the main screen half a second to settle before its tab is tapped.
        AppHost.run(500);
        AppHost.tap(home.findViewById(R.id.main_msg_tab));
        // The relations button belongs to the tab's content, which appears only after the tab tap
        // is processed.
        AppHost.await(() -> home.findViewById(R.id.iv_relation) != null);
        AppHost.tap(home.findViewById(R.id.iv_relation));
        // follow returns the activity started from the given screen; here that is the relations
        // screen.
        FragmentActivity relations = (FragmentActivity) AppHost.follow(home);
        // The friend list is found by looking for the FriendListFragment among the screen's
        // fragments, then taking its recycler_view.
        RecyclerView friends = relations.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof FriendListFragment).findFirst().get().getView().findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.rows(friends).toString().contains("小红"));

        // her session opens the chat, whose black-list button opens the black-list screen
        RecyclerView recent = (RecyclerView) ((android.view.ViewGroup) home.findViewById(R.id.recent_container)).getChildAt(0);
        // Taps the row in the recent list that shows the text sent earlier, using the helper from
        // SelectFriendActivityTest.
        com.pelmebex.moshen.friend.view.SelectFriendActivityTest.tapRow(recent, "在吗", 0);
        Activity chat = AppHost.follow(home);
        AppHost.tap(chat.findViewById(R.id.iv_add_black_list));
        Activity black = AppHost.follow(chat);
        AppHost.await(() -> AppHost.texts(black.getWindow().getDecorView()).contains("小红"));
        AppHost.tap(black.findViewById(R.id.tv_add_black_list));
        // Adding to the black list asks for confirmation first; the dialog's positive button
        // confirms it.
        AppHost.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        // Passes only once the IM friend service reports the peer's id as being on the black list.
        AppHost.await(() -> NIMClient.getService(FriendService.class).isInBlackList(String.valueOf(her)));
    }

    /** The messages tab's 官方公告, 通知 and 小秘书 open the chats of the official accounts that the app's settings
     *  name; 发现新人 lists the users new to the app, the newest first, not the user himself. */
    @Test
    public void officialChatsAndNewUsersOpenFromTheMessagesTab() throws InterruptedException {
        // Three users are registered in order, so the last two are the newest. The first is the
        // one who logs in, and he must not appear among the new users.
        BackendServer.registerUser("13700170021", "secret12", "老用户");
        BackendServer.registerUser("13700170022", "secret12", "新人小美");
        BackendServer.registerUser("13700170023", "secret12", "新人阿强");
        AuthModel.get().reset();
        ApiHost.await(AuthModel.get().login("13700170021", "secret12", "", "")).assertNoErrors();
        org.robolectric.android.controller.ActivityController<com.pelmebex.moshen.MainActivity> main = Robolectric.buildActivity(com.pelmebex.moshen.MainActivity.class).setup();
        Activity home = main.get();
        AppHost.run(500);
        AppHost.tap(home.findViewById(R.id.main_msg_tab));
        // The communique entry must be showing, not just present in the layout, before it is
        // tapped.
        AppHost.await(() -> home.findViewById(R.id.tv_communique) != null && home.findViewById(R.id.tv_communique).isShown());
        // The entries open accounts named in the initial settings, so the test waits until those
        // settings are cached.
        AppHost.await(() -> com.pelmebex.core.initial.InitialModel.get().getCacheInitInfo() != null);
        // The two arrays run in parallel: index i pairs an entry id with the toolbar title that
        // its chat must show.
        int[] entries = {R.id.tv_communique, R.id.tv_notice, R.id.tv_tips};
        String[] titles = {"官方公告", "系统通知", "官方小秘书"};
        for (int i = 0; i < entries.length; i++) {
            AppHost.tap(home.findViewById(entries[i]));
            Activity chat = AppHost.follow(home);
            // All three entries must open the same P2P chat activity; only the toolbar title tells
            // them apart.
            assertEquals(com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity.class, chat.getClass());
            // The title is copied into a local variable that the lambda can capture, because the
            // loop index i changes.
            String title = titles[i];
            AppHost.await(() -> AppHost.texts(chat.findViewById(R.id.toolbar)).contains(title));
            // 官方公告 and 系统通知 are system accounts: no 拉黑 in their chats
            if (i < 2) assertNull("拉黑 in " + title, AppHost.shownText(chat.getWindow().getDecorView(), "拉黑"));
            // Each chat is closed before the next tap, so that the main screen is in front again
            // and follow(home) finds the next chat.
            chat.finish();
        }

        AppHost.tap(home.findViewById(R.id.ll_find_new));
        FragmentActivity newbies = (FragmentActivity) AppHost.follow(home);
        assertEquals(com.pelmebex.moshen.room_chat.activity.RoomNewbieActivity.class, newbies.getClass());
        AppHost.await(() -> newbies.findViewById(R.id.recycler_view) != null);
        RecyclerView list = newbies.findViewById(R.id.recycler_view);
        // Waits for at least two rows, because the order check reads rows 0 and 1.
        AppHost.await(() -> AppHost.rows(list).size() >= 2);
        List<String> rows = AppHost.rows(list);
        // Newest first: the user registered third must be in row 0, ahead of the one registered
        // second.
        assertTrue(rows.toString(), rows.get(0).contains("新人阿强") && rows.get(1).contains("新人小美"));
        assertFalse(rows.toString(), rows.toString().contains("老用户"));
        // a pull reloads the list: a user new since it loaded comes first
        BackendServer.registerUser("13700170024", "secret12", "新人小刚");
        // The list's parent is the SwipeRefreshLayout. The pull helper from PublishActivityTest
        // triggers a reload through it.
        com.pelmebex.moshen.community.publish.view.PublishActivityTest.pull((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) list.getParent());
        // The user registered after the first load must now be in row 0.
        AppHost.await(() -> AppHost.rows(list).get(0).contains("新人小刚"));
        // the main screen goes, and the user logs out, so that the next test starts from no one
        main.pause().stop().destroy();
        NIMClient.getService(AuthService.class).logout();
        AuthModel.get().reset();
    }
}
