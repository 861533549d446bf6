/*
 * Exercises the private chat screen, NimP2PMessageActivity, under Robolectric. Each test registers
 * accounts, signs one in, and opens a chat through a searched profile's private-message entry. It
 * acts in that chat, then signs in as the other account to read what arrived through the IM SDK's
 * MsgService. The public static helpers chatWith and fromMessagesTab open a chat from a profile or
 * from the main screen's messages tab, for use by other tests too. setUp and endScreens wrap every
 * test so sessions and open screens don't carry over.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.nimlib.impl.NimAccounts;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.MainActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.pelmebex.moshen.application.XChatApplication;
import com.pelmebex.moshen.ui.widget.GiftDialog;
import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.core.user.UserModel;
import android.app.Dialog;
import org.robolectric.shadows.ShadowDialog;
import com.pelmebex.moshen.ui.im.recent.RecentContactsFragment;
import com.pelmebex.moshen.ui.user.UserInfoActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.BackendServer;

/**
 * A private chat, from the main screen: the chat that the 私聊 of a searched user's profile opens sends a typed text (an empty one is not sent);
 * the other account receives it unread, and the sender's messages tab shows the session with the text. A gift
 * sent from the chat's action panel moves the gold and reaches the other account as a gift message, shown on both
 * sides with the gift's own row (hers opened from her messages tab).
 */
@RunWith(RobolectricTestRunner.class)
public class NimP2PMessageActivityTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        AppHost.endScreens();
    }

    @Before
    public void setUp() {
        // Starts ApiHost and clears the AuthModel session so each test logs in from scratch.
        ApiHost.start();
        AuthModel.get().reset();
    }

    /** The private chat that the 私聊 of {@code nick}'s profile opens, the profile found by the main screen's search. */
    public static Activity chatWith(String nick) throws InterruptedException {
        // UserInfoActivityTest.profileOf finds the profile through the main screen's search;
        // tapping its private-message layout starts the chat, which follow returns.
        Activity profile = UserInfoActivityTest.profileOf(nick);
        AppHost.tap(profile.findViewById(R.id.send_msg_layout));
        Activity chat = AppHost.follow(profile);
        assertTrue(String.valueOf(chat), chat instanceof NimP2PMessageActivity);
        return chat;
    }

    /** The chat that the row showing {@code nick} (a name or a text) on a new main screen's messages tab opens. */
    public static Activity fromMessagesTab(String nick) throws InterruptedException {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.run(500);
        AppHost.tap(main.findViewById(R.id.main_msg_tab));
        AppHost.await(() -> main.findViewById(R.id.recent_container) != null);
        // The recent-contacts list is taken to be the first child of the recent container.
        RecyclerView recent = (RecyclerView) ((ViewGroup) main.findViewById(R.id.recent_container)).getChildAt(0);
        AppHost.await(() -> AppHost.rows(recent).toString().contains(nick));
        // Loops over adapter positions rather than laid-out children. AppHost.row can give null
        // for a position with no bound holder, and such positions are skipped. Only the first
        // matching row is tapped.
        for (int i = 0; i < recent.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = AppHost.row(recent, i);
            if (row != null && AppHost.texts(row.itemView).toString().contains(nick)) {
                AppHost.tap(row.itemView);
                break;
            }
        }
        Activity chat = AppHost.follow(main);
        assertTrue(String.valueOf(chat), chat instanceof NimP2PMessageActivity);
        return chat;
    }

    @Test
    public void textTypedInTheChatReachesTheOtherAccount() throws InterruptedException {
        long me = BackendServer.registerUser("13700170001", "secret12", "私聊小王");
        long her = BackendServer.registerUser("13700170002", "secret12", "私聊小红");
        // Registers her nickname and gender with NimAccounts so the IM side has a name for her
        // account.
        NimAccounts.setUserInfo(String.valueOf(her), "私聊小红", null, GenderEnum.FEMALE);
        await(AuthModel.get().login("13700170001", "secret12", "", "")).assertNoErrors();

        Activity chat = chatWith("私聊小红");
        AppHost.run(300);
        // After AppHost.run, a further 300 ms timer is awaited through ApiHost, giving the chat's
        // asynchronous setup time before its views are looked up.
        ApiHost.await(io.reactivex.Single.timer(300, java.util.concurrent.TimeUnit.MILLISECONDS));
        View root = chat.getWindow().getDecorView();
        EditText edit = AppHost.find(root, EditText.class, null);
        Button send = AppHost.find(root, Button.class, "发送");

        // Text made only of spaces counts as empty: after send, no recent contact may exist for
        // her, which shows nothing was sent.
        AppHost.type(edit, "   ");
        AppHost.tap(send);
        AppHost.run(100);
        MsgService msg = NIMClient.getService(MsgService.class);
        assertNull(msg.queryRecentContact(String.valueOf(her), SessionTypeEnum.P2P));

        AppHost.type(edit, "你好呀");
        AppHost.tap(send);
        // A sent message both clears the input and appears in the chat; both are checked in one
        // wait.
        AppHost.await(() -> edit.getText().length() == 0 && AppHost.texts(root).contains("你好呀"));
        assertEquals("", edit.getText().toString());
        assertTrue(AppHost.texts(root).contains("你好呀"));

        // the sender's messages tab
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.run(500);
        AppHost.tap(main.findViewById(R.id.main_msg_tab));
        AppHost.await(() -> main.findViewById(R.id.recent_container) != null && AppHost.texts(main.findViewById(R.id.recent_container)).contains("你好呀"));
        List<String> texts = AppHost.texts(main.findViewById(R.id.recent_container));
        assertTrue(texts.toString(), texts.contains("私聊小红"));
        assertTrue(texts.toString(), texts.contains("你好呀"));

        // Switches to the receiver with an IM logout, an AuthModel reset and a login. Her recent
        // contact, keyed by the sender's id, must hold the text with an unread count of one.
        AuthService auth = NIMClient.getService(AuthService.class);
        auth.logout();
        AuthModel.get().reset();
        await(AuthModel.get().login("13700170002", "secret12", "", "")).assertNoErrors();
        RecentContact got = msg.queryRecentContact(String.valueOf(me), SessionTypeEnum.P2P);
        assertEquals("你好呀", got.getContent());
        assertEquals(1, got.getUnreadCount());
        auth.logout();
    }

    @Test
    public void giftFromTheChatPanelReachesTheOtherAccount() throws InterruptedException {
        long me = BackendServer.registerUser("13700170003", "secret12", "送礼小王");
        long her = BackendServer.registerUser("13700170004", "secret12", "送礼小红");
        // The sender starts with 60 gold, and the gift sent below is expected to cost one, leaving
        // 59.
        BackendServer.setGolds(me, 60);
        // the privacy consent starts the SDKs (ImSessionCustomizer); the user model listens for the login
        XChatApplication.initSdks();
        UserModel.get();
        await(AuthModel.get().login("13700170003", "secret12", "", "")).assertNoErrors();
        // Waits until UserModel has cached the logged-in user before any screen opens.
        AppHost.await(() -> UserModel.get().getCacheLoginUserInfo() != null);

        Activity chat = chatWith("送礼小红");
        AppHost.run(300);
        View root = chat.getWindow().getDecorView();
        // "+" opens the chat's action panel; the gift action is matched by its string resource
        // rather than a literal.
        AppHost.tap(AppHost.find(root, Button.class, "+"));
        AppHost.tap(AppHost.find(root, Button.class, chat.getString(R.string.gift_action)));
        Dialog gifts = ShadowDialog.getLatestDialog();
        assertTrue(gifts instanceof GiftDialog);
        // the catalog loads on the first open: the panel offers a reload
        AppHost.tap(gifts.findViewById(R.id.tv_reload));
        // The gift grid is a ViewPager, and a page count above zero means the catalog has arrived.
        androidx.viewpager.widget.ViewPager grid = gifts.findViewById(R.id.gridView);
        AppHost.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        AppHost.run(300);
        // No gift is tapped first, so this sends whichever gift is selected by default.
        AppHost.tap(gifts.findViewById(R.id.btn_send));
        AppHost.await(() -> BackendServer.golds(me) < 60);
        // The result is compared as a double with a 0.001 tolerance: 60 minus a cost of one gives
        // 59.0.
        assertEquals(59.0, BackendServer.golds(me), 0.001);
        // the chat shows it with the gift's own row
        AppHost.await(() -> chat.findViewById(R.id.gift_name) != null);

        NIMClient.getService(AuthService.class).logout();
        AuthModel.get().reset();
        await(AuthModel.get().login("13700170004", "secret12", "", "")).assertNoErrors();
        RecentContact got = NIMClient.getService(MsgService.class).queryRecentContact(String.valueOf(me), SessionTypeEnum.P2P);
        // Her recent contact's attachment must be a GiftAttachment, showing the gift arrived as a
        // gift message and not as text.
        assertTrue(got.getAttachment() instanceof GiftAttachment);
        Activity hers = fromMessagesTab("送礼小王");
        AppHost.await(() -> hers.findViewById(R.id.gift_name) != null);
        // Her chat's gift row names her as the receiver.
        assertTrue(AppHost.texts(hers.getWindow().getDecorView()).contains("赠给 送礼小红"));
    }

    /** The chat screen stays one (CLEAR_TOP | SINGLE_TOP): the 私聊 of another user's profile brings that user to it,
     *  and its 拉黑 then offers the user it now shows, not the one it first showed. */
    @Test
    public void chatReopenedForAnotherUserOffersThatUserToBlock() throws InterruptedException {
        BackendServer.registerUser("13700170005", "secret12", "拉黑小王");
        BackendServer.registerUser("13700170006", "secret12", "拉黑小红");
        BackendServer.registerUser("13700170007", "secret12", "拉黑小李");
        await(AuthModel.get().login("13700170005", "secret12", "", "")).assertNoErrors();

        Activity first = UserInfoActivityTest.profileOf("拉黑小红");
        AppHost.tap(first.findViewById(R.id.send_msg_layout));
        // The chat is built from the intent the profile started, taken from the application
        // shadow, so the test keeps its ActivityController and can deliver later intents to the
        // same instance.
        org.robolectric.android.controller.ActivityController<NimP2PMessageActivity> chat = Robolectric.buildActivity(NimP2PMessageActivity.class,
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        AppHost.run(300);

        Activity second = UserInfoActivityTest.profileOf("拉黑小李");
        AppHost.tap(second.findViewById(R.id.send_msg_layout));
        Intent next = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The second profile's intent must carry SINGLE_TOP; newIntent then hands it to the
        // existing chat, as the system would with that chat on top.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
        chat.newIntent(next);
        AppHost.run(300);

        AppHost.tap(chat.get().findViewById(R.id.iv_add_black_list));
        Activity block = AppHost.follow(chat.get());
        assertTrue(String.valueOf(block), block instanceof AddBlackListActivity);
        TextView name = block.findViewById(R.id.tv_name);
        // Waits until a name sharing the test users' common text has loaded, then asserts it is
        // the second user, not the first.
        AppHost.await(() -> name.getText().toString().contains("拉黑"));
        assertEquals("拉黑小李", name.getText().toString());
    }
}
