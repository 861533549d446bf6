package com.pelmebex.moshen.ui.im.avtivity;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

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
import com.pelmebex.moshen.ui.im.recent.RecentContactsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.BackendServer;

/**
 * Job 17, a private chat: the chat screen opened for another user sends a typed text (an empty one is not sent);
 * the other account receives it unread, and the sender's recent list shows the session with the text.
 */
@RunWith(RobolectricTestRunner.class)
public class NimP2PMessageActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.contentEquals(((android.widget.TextView) v).getText()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void textTypedInTheChatReachesTheOtherAccount() {
        long me = BackendServer.registerUser("13700170001", "secret12", "小王");
        long her = BackendServer.registerUser("13700170002", "secret12", "小红");
        NimAccounts.setUserInfo(String.valueOf(her), "小红", null, GenderEnum.FEMALE);
        await(AuthModel.get().login("13700170001", "secret12", "", "")).assertNoErrors();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        NimP2PMessageActivity.start(home, String.valueOf(her));
        Activity chat = AppHost.follow(null);
        AppHost.run(300);
        ApiHost.await(io.reactivex.Single.timer(300, java.util.concurrent.TimeUnit.MILLISECONDS));
        View root = chat.getWindow().getDecorView();
        EditText edit = find(root, EditText.class, null);
        Button send = find(root, Button.class, "发送");

        edit.setText("   ");
        send.performClick();
        AppHost.run(100);
        MsgService msg = NIMClient.getService(MsgService.class);
        assertNull(msg.queryRecentContact(String.valueOf(her), SessionTypeEnum.P2P));

        edit.setText("你好呀");
        send.performClick();
        AppHost.run(300);
        assertEquals("", edit.getText().toString());
        assertTrue(AppHost.texts(root).contains("你好呀"));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecentContactsFragment recent = RecentContactsFragment.newInstance(false);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, recent).commitNow();
        AppHost.run(200);
        List<String> texts = AppHost.texts(recent.getView());
        assertTrue(texts.toString(), texts.contains("小红"));
        assertTrue(texts.toString(), texts.contains("你好呀"));

        AuthService auth = NIMClient.getService(AuthService.class);
        auth.logout();
        AuthModel.get().reset();
        await(AuthModel.get().login("13700170002", "secret12", "", "")).assertNoErrors();
        RecentContact got = msg.queryRecentContact(String.valueOf(me), SessionTypeEnum.P2P);
        assertEquals("你好呀", got.getContent());
        assertEquals(1, got.getUnreadCount());
        auth.logout();
    }
}
