package com.pelmebex.moshen.home;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ListResult;
import com.pelmebex.core.home.bean.HomeRoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.moshen.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/**
 * Job 5 (the home room lists' data, while their screens are still out of the build): the hot room list that
 * HomeViewModel loads for the home screen holds the rooms opened on the backend, and no room before it is opened.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeViewModelTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static void openRoom(String phone, String title) {
        AuthModel auth = AuthModel.get();
        await(auth.sendLoginCode(phone, 1)).assertNoErrors();
        await(auth.login(phone, "", BackendServer.smsCode(phone), "", "")).assertNoErrors();
        await(AvRoomModel.get().openRoom(auth.getCurrentUid(), 3, title, "", "", null, 0)).assertNoErrors();
    }

    private static List<String> hotRoomTitles(HomeViewModel model) {
        List<ListResult<HomeRoomInfo>> results = new ArrayList<>();
        model.getHotRooms().observeForever(results::add);
        model.loadHotRoom(1, 20);
        long end = System.currentTimeMillis() + 10_000;
        while (results.isEmpty() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(results.get(0).isSuccess());
        List<String> titles = new ArrayList<>();
        for (HomeRoomInfo room : results.get(0).getData()) {
            titles.add(room.getTitle());
        }
        return titles;
    }

    @Test
    public void hotRoomsListTheOpenedRooms() {
        assertFalse(hotRoomTitles(new HomeViewModel()).contains("Home job room A"));
        openRoom("13900005001", "Home job room A");
        openRoom("13900005002", "Home job room B");
        List<String> titles = hotRoomTitles(new HomeViewModel());
        assertTrue(titles.toString(), titles.contains("Home job room A"));
        assertTrue(titles.toString(), titles.contains("Home job room B"));
    }
}
