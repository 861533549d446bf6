package com.pelmebex.moshen.ui.user;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


import stubserver.BackendServer;

/**
 * Job 20, a user's profile: it shows the stand-in's nick and id; following from it reaches the stand-in; the
 * profile of a user that does not exist shows the stand-in's error.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    /** The intent that UserInfoActivity.UserInfoLauncher.start builds. */
    private static UserInfoActivity open(long uid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserInfoActivity.class).putExtra("userId", uid).putExtra("from", 1);
        return Robolectric.buildActivity(UserInfoActivity.class, i).setup().get();
    }

    @Test
    public void profileShowsDetailsAndFollowReachesTheStandIn() throws Exception {
        long me = BackendServer.registerUser("13700020001", "secret12", "小王");
        long her = BackendServer.registerUser("13700020002", "secret12", "小红");
        await(AuthModel.get().login("13700020001", "secret12", "", "")).assertNoErrors();

        UserInfoActivity missing = open(987654);
        AppHost.await(() -> ShadowToast.shownToastCount() > 0);
        assertTrue(ShadowToast.shownToastCount() > 0);
        assertEquals("tv nick", ((TextView) missing.findViewById(R.id.tv_nick)).getText().toString());
        missing.finish();

        UserInfoActivity screen = open(her);
        TextView nick = screen.findViewById(R.id.tv_nick);
        AppHost.await(() -> "小红".contentEquals(nick.getText()));
        assertEquals("小红", nick.getText().toString());

        screen.findViewById(R.id.attention_layout).performClick();
        AppHost.await(() -> screen.getString(R.string.fan_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(await(PraiseModel.get().isPraised(me, her)).values().get(0));
        assertEquals(screen.getString(R.string.already_attention), ((TextView) screen.findViewById(R.id.attention_layout)).getText().toString());
    }
}
