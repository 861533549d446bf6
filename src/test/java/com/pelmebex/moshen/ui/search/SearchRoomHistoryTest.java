/*
 * Robolectric test that a room a user has entered shows in the search screen's recent rooms and
 * opens from there. The owner opens the room and a second user enters it through the room model. A
 * main screen is then built for that second user, whose search screen must list the room and open
 * AVRoomActivity when its row is tapped.
 */
package com.pelmebex.moshen.ui.search;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/** Search: a room entered before is listed among the search screen's recent rooms and opens from there. */
@RunWith(RobolectricTestRunner.class)
public class SearchRoomHistoryTest {

    @BeforeClass
    public static void host() {
        // Starts the stub backend once for the whole class rather than before each test.
        AppHost.backend();
    }

    @Test
    public void aRecentRoomOpensFromTheSearch() throws Exception {
        long owner = BackendServer.registerUser("13900016001", "pw123456", "房主丙");
        AppHost.login("13900016001");
        await(AvRoomModel.get().openRoom(owner, 3, "丙的房间", "", "", null, 0)).assertNoErrors();
        long me = BackendServer.registerUser("13900016002", "pw123456", "访客丁");
        AppHost.login("13900016002");
        // The entry is recorded through the model, without opening the room screen, so only the
        // history it leaves is under test.
        await(AvRoomModel.get().userRoomIn(String.valueOf(me), owner, 0, "")).assertNoErrors();

        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.run(500);
        AppHost.tap(main.findViewById(R.id.tv_search));
        SearchActivity search = (SearchActivity) AppHost.follow(main);
        RecyclerView recent = search.findViewById(R.id.rv_room_history);
        AppHost.await(() -> AppHost.rows(recent).toString().contains("丙的房间"));
        // The first row is tapped; in this test it is the only room the user has entered.
        AppHost.tap(AppHost.row(recent, 0).itemView.findViewById(R.id.container_item_room_history));
        Activity room = AppHost.follow(search);
        assertTrue(String.valueOf(room), room instanceof AVRoomActivity);
    }
}
