package com.pelmebex.core.user;

import static com.pelmebex.core.utils.ApiHost.await;
import static com.pelmebex.core.utils.ApiHost.error;
import static org.junit.Assert.assertEquals;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ApiHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/**
 * Editing the profile: UserModel sends the fields the caller filled in, then reloads the logged-in user from the
 * backend stand-in; another user's profile is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class UserModelTest {

    @Before
    public void setUp() {
        ApiHost.start();
        // AuthModel is a singleton, so a login left over from another test is dropped before this
        // test logs in.
        AuthModel.get().reset();
    }

    @Test
    public void profileEditReachesTheServerAndTheCachedUser() {
        long other = BackendServer.registerUser("13700001001", "secret12", "别人");
        long me = BackendServer.registerUser("13700001002", "secret12", "旧名字");
        // The edit below needs a logged-in ticket, and the cached login user it checks belongs to
        // this account.
        await(AuthModel.get().login("13700001002", "secret12", "", "")).assertNoErrors();

        UserInfo edit = new UserInfo();
        edit.setUid(me);
        edit.setNick("新名字");
        edit.setSignture("你好");
        UserInfo after = await(UserModel.get().requestUpdateUserInfo(edit)).values().get(0);
        assertEquals("新名字", after.getNick());
        assertEquals("你好", after.getSignture());
        // The cache holds the new nick only because the update reloads the logged-in user after
        // the server accepts the edit.
        assertEquals("新名字", UserModel.get().getCacheLoginUserInfo().getNick());
        assertEquals("新名字", await(UserModel.get().getUserInfoFromServer(me)).values().get(0).getNick());

        UserInfo notMine = new UserInfo();
        notMine.setUid(other);
        notMine.setNick("改别人");
        // The uid belongs to the other registered user, so the server refuses the edit and its
        // message becomes the error text.
        assertEquals("无权操作", error(UserModel.get().requestUpdateUserInfo(notMine)));
        // Logs out at the end so that the next test starts logged out.
        AuthModel.get().reset();
    }
}
