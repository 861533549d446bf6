/*
 * Robolectric tests of the me tab in MainActivity, against a stub backend shared by the class. The
 * first test prepares two profile visitors, a room entered and a recommend card. It then checks
 * that each entry, the header, the edit control, the visitors and history lists, and both pages of
 * the backend's function grid open the right screens. The second test edits the profile, and the
 * third picks a game room. Launches are read with opened() or the shadow application's
 * started-activity queue, each launch taken off the queue as it is checked, and endScreens stops
 * the screens after each test.
 */
package com.pelmebex.moshen.home.fragment;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.AudioRecordActivity;
import com.pelmebex.moshen.audio.MyVoiceActivity;
import com.pelmebex.moshen.avroom.recommendcard.MyRecommendCardActivity;
import com.pelmebex.moshen.base.list.BaseRecyclerView;
import com.pelmebex.moshen.decoration.view.DecorationStoreActivity;
import com.pelmebex.moshen.family.view.activity.FamilyHomeActivity;
import com.pelmebex.moshen.home.activity.RoomHistoryListActivity;
import com.pelmebex.moshen.home.activity.VisitorListActivity;
import com.pelmebex.moshen.radish.signin.SignInActivity;
import com.pelmebex.moshen.skill.activity.SkillHomeActivity;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.moshen.ui.relation.AttentionListActivity;
import com.pelmebex.moshen.ui.relation.FansListActivity;
import com.pelmebex.moshen.ui.setting.SettingActivity;
import com.pelmebex.moshen.ui.user.UserInfoModifyActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.withdraw.BinderAlipayActivity;
import com.pelmebex.moshen.vip.VipMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;
import stubserver.RecommendCards;

/**
 * The me tab: two users visit the new user's profile, who enters the room of one; from MainActivity's me tab
 * each entry opens its screen, the visitors screen listing both visitors and the history the room entered, and
 * the function grid from the backend opens its screens (the recommend cards among them, listing the user's card), the edit control the own profile's edit screen. The parent-mode entry stays hidden for a user not in
 * parent mode.
 */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        AppHost.endScreens();
    }

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static String opened() {
        // getNextStartedActivity removes the intent from the queue, so each check sees only the
        // launch caused by its own tap. It returns null when nothing was started.
        Intent next = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void meTabEntriesOpenTheirScreens() throws InterruptedException {
        long me = BackendServer.registerUser("13900012000", "pw123456", "我");
        // The card given here is the one the test later finds under the unused tab, with "3天" in
        // its row.
        RecommendCards.give(me, "首页推荐卡", 2, 3);
        String[][] callers = {{"13900012001", "访客甲"}, {"13900012002", "访客乙"}};
        // After the loop, host holds the second visitor's uid. That visitor is also still logged
        // in when the room is opened.
        long host = 0;
        for (String[] visitor : callers) {
            host = BackendServer.registerUser(visitor[0], "pw123456", visitor[1]);
            AppHost.login(visitor[0]);
            // Each visitor views the new user's profile. The second visitor views last, which is
            // why the list later shows that visitor first.
            await(UserModel.get().visitUserDetail(me)).assertNoErrors();
        }
        await(AvRoomModel.get().openRoom(host, 3, "乙的房间", "", "", null, 0)).assertNoErrors();
        AppHost.login("13900012000");
        // Logged in as the new user, the test enters the second visitor's room, so the history
        // holds exactly that room.
        await(AvRoomModel.get().userRoomIn(String.valueOf(me), host, 0, "")).assertNoErrors();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        AppHost.await(() -> AppHost.texts(main.getWindow().getDecorView()).containsAll(List.of("关注", "粉丝", "访客", "足迹", "钱包", "设置")));
        View tab = main.getWindow().getDecorView();
        assertTrue(AppHost.texts(tab).containsAll(List.of("关注", "粉丝", "访客", "足迹", "钱包", "设置")));
        // The parent-mode entry must become GONE for a user not in parent mode.
        AppHost.await(() -> main.findViewById(R.id.ll_pm_mode).getVisibility() == View.GONE);
        // The VIP entry shows its words once the VIP page's answer has arrived.
        AppHost.await(() -> !AppHost.texts(main.findViewById(R.id.me_item_vip)).isEmpty());

        // Parallel arrays: tapping entries[i] must start screens[i]. opened() takes each intent
        // off the queue before the next tap.
        int[] entries = {R.id.tv_user_attentions, R.id.tv_user_fans, R.id.me_item_wallet,
                R.id.me_item_vip, R.id.me_item_setting, R.id.me_item_skill};
        Class<?>[] screens = {AttentionListActivity.class, FansListActivity.class,
                ChargeActivity.class, VipMainActivity.class, SettingActivity.class, SkillHomeActivity.class};
        for (int i = 0; i < entries.length; i++) {
            AppHost.tap(main.findViewById(entries[i]));
            assertEquals(screens[i].getName(), opened());
        }

        // The header, showing the user's nick, opens the own profile.
        AppHost.await(() -> AppHost.texts(main.findViewById(R.id.rl_user_info)).contains("我"));
        AppHost.tap(main.findViewById(R.id.rl_user_info));
        assertEquals(com.pelmebex.moshen.ui.user.UserInfoActivity.class.getName(), opened());

        // The edit control opens the own profile's edit screen.
        AppHost.tap(main.findViewById(R.id.iv_edit));
        assertEquals(UserInfoModifyActivity.class.getName(), opened());

        // The visitors entry opens the list of both visitors.
        AppHost.tap(main.findViewById(R.id.tv_user_visitor));
        Activity visitors = AppHost.follow(main);
        assertEquals(VisitorListActivity.class, visitors.getClass());
        RecyclerView list = visitors.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.rows(list).size() >= 2);
        // The newest visitor is listed first, and each row starts with the nick and a space.
        assertTrue(AppHost.rows(list).get(0).startsWith("访客乙 "));
        assertTrue(AppHost.rows(list).get(1).startsWith("访客甲 "));

        // The history entry lists the room entered.
        AppHost.tap(main.findViewById(R.id.tv_user_history));
        Activity history = AppHost.follow(main);
        assertEquals(RoomHistoryListActivity.class, history.getClass());
        RecyclerView rooms = history.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.rows(rooms).size() == 1 && AppHost.rows(rooms).get(0).contains("乙的房间"));

        // The function grid that the backend lists, on two pages: each entry opens its screen (withdrawal once the
        // backend has answered the user's withdrawal info; the real-name entry its web page).
        ViewPager grid = main.findViewById(R.id.view_pager_entrance);
        // The grid must have two pages, with 8 entries on the first, before any entry is tapped.
        AppHost.await(() -> grid.getChildCount() == 2 && AppHost.rows((RecyclerView) grid.getChildAt(0)).size() == 8);
        String[] names = {"装扮商城", "签到", "实名认证", "提现", "我的声音", "我的家族", "我的推荐卡"};
        Class<?>[] opens = {DecorationStoreActivity.class, SignInActivity.class, CommonWebViewActivity.class,
                BinderAlipayActivity.class, MyVoiceActivity.class, FamilyHomeActivity.class,
                MyRecommendCardActivity.class};
        ShadowApplication app = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[names.length];
        for (int i = 0; i < names.length; i++) {
            // Real time passes before each tap. The launch is awaited with peek and then taken
            // with get, so next[i] is the intent from tapping names[i].
            Thread.sleep(650);
            AppHost.tapInPager(grid, names[i]);
            AppHost.await(() -> app.peekNextStartedActivity() != null);
            next[i] = app.getNextStartedActivity();
            assertEquals(opens[i].getName(), next[i].getComponent().getClassName());
        }
        // The real-name entry opens the web view with an EXTRA_URL ending in the identity page's
        // path.
        assertTrue(next[2].getStringExtra(CommonWebViewActivity.EXTRA_URL).endsWith("/identity/new.html"));

        // 我的推荐卡 lists the user's card under 未使用
        MyRecommendCardActivity cards = AppHost.open(MyRecommendCardActivity.class, next[6]);
        AppHost.run(300);
        // The fragment whose extra_type argument is 1 holds the unused cards. Its BaseRecyclerView
        // wraps the RecyclerView that is read.
        RecyclerView unused = cards.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.requireArguments().getInt("extra_type") == 1).findFirst()
                .map(f -> ((BaseRecyclerView<?, ?, ?>) f.requireView().findViewById(R.id.refresh_recycler_view)).getRealRecyclerView()).get();
        AppHost.await(() -> AppHost.rows(unused).toString().contains("首页推荐卡"));
        assertTrue(AppHost.rows(unused).toString(), AppHost.rows(unused).get(0).contains("3天"));
        // The test finishes every screen it opened itself.
        cards.finish();
        history.finish();
        visitors.finish();
        main.finish();
    }

    /** 编辑资料 on the me tab: the editor shows the user's own values; an emptied nick is refused; a new nick and
     *  signature are saved and the me tab shows the nick; its voice row opens the recorder, record control shown. */
    @Test
    public void editProfileFromTheMeTab() throws InterruptedException {
        long me = BackendServer.registerUser("13900012100", "pw123456", "旧昵称");
        AppHost.login("13900012100");
        UserInfo values = new UserInfo();
        values.setUid(me);
        values.setSignture("爱唱歌");
        values.setRegion("杭州");
        // Only signature and region are set here. The nick stays as registered, so the editor
        // should show all three.
        await(UserModel.get().requestUpdateUserInfo(values)).assertNoErrors();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        AppHost.await(() -> AppHost.texts(main.findViewById(R.id.rl_user_info)).contains("旧昵称"));
        // the tab's banner can be seen
        com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView banner = ((View) main.findViewById(R.id.iv_edit).getParent()).findViewById(R.id.roll_view);
        AppHost.await(() -> banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        AppHost.usable(banner, true);
        AppHost.tap(main.findViewById(R.id.iv_edit));
        Activity edit = AppHost.follow(main);
        assertEquals(UserInfoModifyActivity.class, edit.getClass());
        EditText nick = edit.findViewById(R.id.et_nick);
        assertEquals("旧昵称", nick.getText().toString());
        assertEquals("爱唱歌", ((TextView) edit.findViewById(R.id.et_signture)).getText().toString());
        assertEquals("杭州", ((TextView) edit.findViewById(R.id.et_region)).getText().toString());

        // the voice row opens the recorder, whose record control shows from the start
        AppHost.tap(edit.findViewById(R.id.ll_voice));
        Activity recorder = AppHost.follow(edit);
        assertEquals(AudioRecordActivity.class, recorder.getClass());
        AppHost.usable(recorder.findViewById(R.id.iv_record), true);
        assertTrue(AppHost.texts(recorder.getWindow().getDecorView()).contains("长按录音"));
        recorder.finish();

        // an emptied nick is refused, the backend keeps the old one
        AppHost.type(nick, "  ");
        AppHost.tap(edit.findViewById(R.id.tv_save));
        assertEquals("昵称不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
        assertEquals("旧昵称", await(UserModel.get().updateCurrentUserInfo()).values().get(0).getNick());

        AppHost.type(nick, "新昵称");
        AppHost.type(edit.findViewById(R.id.et_signture), "爱跳舞");
        AppHost.tap(edit.findViewById(R.id.tv_save));
        AppHost.await(edit::isFinishing);
        // The profile is re-read from the backend. The region was never retyped and must still be
        // 杭州.
        UserInfo saved = await(UserModel.get().updateCurrentUserInfo()).values().get(0);
        assertEquals("新昵称", saved.getNick());
        assertEquals("爱跳舞", saved.getSignture());
        assertEquals("杭州", saved.getRegion());
        // The me tab's header then shows the new nick, without being reopened.
        AppHost.await(() -> AppHost.texts(main.findViewById(R.id.rl_user_info)).contains("新昵称"));
        main.finish();
    }

    /** The me tab's games: 你画我猜 enters the open room that plays it (the backend's fast pick), not another game's. */
    @Test
    public void aGameOfTheMeTabEntersARoomPlayingIt() throws InterruptedException {
        long flying = BackendServer.registerUser("13900012101", "pw123456", "飞行棋房主");
        long drawing = BackendServer.registerUser("13900012102", "pw123456", "画猜房主");
        AppHost.login("13900012101");
        // Both rooms are opened with the same room type and differ only in their last openRoom
        // argument. The test expects 你画我猜 to land on the second room.
        await(AvRoomModel.get().openRoom(flying, 7, "飞行棋房", "", "", null, 1468180338417074177L)).assertNoErrors();
        AppHost.login("13900012102");
        await(AvRoomModel.get().openRoom(drawing, 7, "画猜房", "", "", null, 1461227817776713818L)).assertNoErrors();
        BackendServer.registerUser("13900012103", "pw123456", "玩家");
        // The player logs in last, so the game is picked as a user who owns no room.
        AppHost.login("13900012103");

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        ViewPager games = main.findViewById(R.id.view_pager_game);
        // The game pager must have a single page whose list contains 你画我猜.
        AppHost.await(() -> games.getChildCount() == 1 && AppHost.rows((RecyclerView) games.getChildAt(0)).contains("你画我猜"));
        AppHost.tapInPager(games, "你画我猜");
        ShadowApplication app = Shadows.shadowOf((Application) RuntimeEnvironment.getApplication());
        AppHost.await(() -> app.peekNextStartedActivity() != null);
        Intent room = app.getNextStartedActivity();
        assertEquals(com.pelmebex.moshen.avroom.activity.AVRoomActivity.class.getName(), room.getComponent().getClassName());
        // The room-entry intent must carry the drawing room owner's uid in ROOM_UID, not the other
        // owner's.
        assertEquals(drawing, room.getLongExtra("ROOM_UID", 0));
        main.finish();
    }
}
