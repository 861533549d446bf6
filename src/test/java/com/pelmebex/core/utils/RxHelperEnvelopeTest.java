package com.pelmebex.core.utils;

import static com.pelmebex.core.utils.ApiHost.await;
import static com.pelmebex.core.utils.ApiHost.error;
import static org.junit.Assert.assertEquals;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.home.bean.VisitorInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.BackendServer;

/**
 * The API envelope {code, message, data} as RxHelper unwraps it in core's models, against the backend stand-in:
 * the data of a success, the server's message of a failure, and a success that carries no data.
 */
@RunWith(RobolectricTestRunner.class)
public class RxHelperEnvelopeTest {

    private static int nextPhone = 1000;
    /**
     * Maps each uid to its phone number so that logIn can sign in as a user registered earlier.
     */
    private static final Map<Long, String> phones = new HashMap<>();

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    /** A registered user, logged in when login is set; gives the uid. */
    private static long user(String nick, boolean login) {
        // Gives 11-digit numbers, for example "1390000" + 1000 = "13900001000".
        String phone = "1390000" + (nextPhone++);
        long uid = BackendServer.registerUser(phone, "secret12", nick);
        phones.put(uid, phone);
        if (login) {
            logIn(uid);
        }
        return uid;
    }

    private static void logIn(long uid) {
        // Every registered user has the same password, so only the phone number differs.
        await(AuthModel.get().login(phones.get(uid), "secret12", "", "")).assertNoErrors();
    }

    @Test
    public void handleCommonGivesTheDataOrTheServersMessage() {
        long uid = user("小鱼", false);
        UserInfo info = await(UserModel.get().getUserInfoFromServer(uid)).values().get(0);

        // Looks the user up by erbanNo, the number the server assigned, and expects the same uid
        // and nick back.
        UserInfo byNo = await(UserModel.get().getSimpleUser(String.valueOf(info.getErbanNo()))).values().get(0);
        assertEquals(uid, byNo.getUid());
        assertEquals("小鱼", byNo.getNick());

        // No user has the number "1", so the envelope's failure message comes through as the error
        // text.
        assertEquals("用户不存在", error(UserModel.get().getSimpleUser("1")));
    }

    @Test
    public void aSuccessWithoutDataGivesTheFixedTextAndTheVisitIsListed() {
        // The host is registered but not logged in, so the first visit is made without a ticket.
        long host = user("主人", false);
        // no ticket yet: the server's own message comes through
        assertEquals("登录已失效，请重新登录", error(UserModel.get().visitUserDetail(host)));

        long visitor = user("访客", true);
        // The visitor is logged in now; the call succeeds without data and yields the fixed text
        // "成功".
        assertEquals("成功", await(UserModel.get().visitUserDetail(host)).values().get(0));

        // Only the host can list the host's visitors, so the session switches to the host before
        // listing.
        logIn(host);
        List<VisitorInfo> visitors = await(UserModel.get().getVisitorUserList(1, 20)).values().get(0);
        assertEquals(1, visitors.size());
        // Exactly one visit was recorded, and it came from the visitor, not from the failed call
        // made with no ticket.
        assertEquals(visitor, visitors.get(0).getUid());
    }
}
