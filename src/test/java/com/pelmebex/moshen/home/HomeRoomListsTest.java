/*
 * Robolectric tests of the home tab against a stub backend shared by the class, on a tall screen
 * configuration. Helpers log users in by SMS code, open rooms, poll with a time limit, and find a
 * view by exact text. The first test lists two open rooms, taps one, and checks the room-entry
 * intent. It then opens "more rooms", whose tabs come from the backend's tags. The second test
 * checks that the 人气主播 header turns the home pager to its second page. After each test, endScreens
 * stops the screens it opened.
 */
package com.pelmebex.moshen.home;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.home.activity.MoreRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * The home tab lists the rooms open on the backend (hot rooms) under its banners; tapping a room asks to
 * enter it; "more rooms" opens the tabs of the backend's tags, a tag without rooms listing none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class HomeRoomListsTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        // Ends the screens after each test, so a late answer from one test cannot change the next.
        AppHost.endScreens();
    }

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static long login(String phone) {
        AuthModel auth = AuthModel.get();
        // Sends the login code first, then logs in with the code the stub backend issued for that
        // phone. It returns the uid that is now current.
        await(auth.sendLoginCode(phone, 1)).assertNoErrors();
        await(auth.login(phone, "", BackendServer.smsCode(phone), "", "")).assertNoErrors();
        return auth.getCurrentUid();
    }

    private static long openRoom(String phone, String title) {
        long uid = login(phone);
        // The room is opened by the user who just logged in, under that user's uid.
        await(AvRoomModel.get().openRoom(uid, 3, title, "", "", null, 0)).assertNoErrors();
        return uid;
    }

    private static void waitFor(BooleanSupplier done) {
        // Polls for up to 10 seconds, calling AppHost.run(50) between checks. A timeout returns
        // quietly, so each caller asserts the condition again afterwards.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            AppHost.run(50);
        }
    }

    private static View withText(View root, String text) {
        // A depth-first, pre-order search that returns the first TextView whose text equals text
        // exactly. It returns null when there is none.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void homeListsTheOpenRoomsAndMoreRoomsByTag() {
        long ownerA = openRoom("13900006001", "Home room A");
        openRoom("13900006002", "Home room B");
        BackendServer.registerUser("13900006003", "pw123456", "Home viewer"); // a completed profile: no sign-up screen first
        // The viewer logs in last, so the home tab loads as a user who owns no room.
        login("13900006003");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View screen = main.getWindow().getDecorView();
        // The test waits for room B, then asserts both titles on one snapshot of the screen's
        // texts.
        waitFor(() -> AppHost.texts(screen).contains("Home room B"));
        List<String> texts = AppHost.texts(screen);
        assertTrue(texts.toString(), texts.contains("Home room A"));
        assertTrue(texts.toString(), texts.contains("Home room B"));

        // Tapping a room card asks to enter that room.
        View card = withText(screen, "Home room A");
        // Climbs from the title's TextView to the first ancestor with a click listener, which is
        // taken as the room card.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        AppHost.tap(card);
        // The started intent is recorded but not launched. It must target AVRoomActivity with
        // ROOM_UID set to room A's owner.
        Intent enter = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), enter.getComponent().getClassName());
        assertEquals(ownerA, enter.getLongExtra("ROOM_UID", 0));

        // More rooms: the tabs of the backend's tags; a tag that no open room has lists none.
        AppHost.tap(main.findViewById(R.id.tv_recommend_room));
        Activity more = AppHost.follow(main);
        assertEquals(MoreRoomActivity.class, more.getClass());
        View moreScreen = more.getWindow().getDecorView();
        assertTrue(AppHost.texts(more.findViewById(R.id.title_bar)).contains("更多房间"));
        waitFor(() -> AppHost.texts(moreScreen).contains("交友"));
        // The tabs must include all four tags, whether or not any open room carries them.
        assertTrue(AppHost.texts(moreScreen).toString(), AppHost.texts(moreScreen).containsAll(List.of("聊天", "交友", "点唱", "游戏")));
        AppHost.tap(withText(moreScreen, "交友"));
        // 交友 has no open rooms, so its page shows 暂无房间.
        waitFor(() -> AppHost.texts(moreScreen).contains("暂无房间"));
        assertTrue(AppHost.texts(moreScreen).contains("暂无房间"));
        // The first tag, which the open rooms carry, lists them.
        AppHost.tap(withText(moreScreen, "聊天"));
        waitFor(() -> AppHost.texts(moreScreen).contains("Home room B"));
        assertTrue(AppHost.texts(moreScreen).toString(), AppHost.texts(moreScreen).containsAll(List.of("Home room A", "Home room B")));
        // The title bar's 返回 finishes only the more-rooms screen; the main screen stays.
        AppHost.tap(AppHost.shownText(more.findViewById(R.id.title_bar), "返回"));
        assertTrue(more.isFinishing());
        assertFalse(main.isFinishing());
    }

    /** The 推荐 page's 人气主播 header, over the live rooms it lists, turns the home tab to their page (直播). */
    @Test
    public void thePopularAnchorsHeaderTurnsToTheirPage() {
        long host = login("13900006011");
        // The host opens a room of the type the 人气主播 section lists, so the header has something to
        // show.
        await(AvRoomModel.get().openRoom(host, 6, "Home live", "", "", null, 0)).assertNoErrors();
        BackendServer.registerUser("13900006012", "pw123456", "Home fan");
        login("13900006012");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View header = main.findViewById(R.id.ll_single_anchor);
        // The test waits until the header is actually shown and carries its words, because the
        // section fills in later.
        waitFor(() -> header.isShown() && AppHost.texts(header).contains("人气主播"));
        assertTrue(AppHost.texts(header).toString(), AppHost.texts(header).containsAll(List.of("人气主播", "更多")));
        View home = header;
        while (!(home instanceof androidx.viewpager.widget.ViewPager)) home = (View) home.getParent();
        // The pager starts on page 0, and tapping the header moves it to page 1.
        assertEquals(0, ((androidx.viewpager.widget.ViewPager) home).getCurrentItem());
        AppHost.tap(header);
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) home).getCurrentItem());
    }
}
