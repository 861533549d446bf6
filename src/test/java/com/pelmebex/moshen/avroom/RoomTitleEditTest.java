package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.RoomTitleEditActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


/** Job 13: the room owner edits the room's topic and description from the room; a blank topic is refused and nothing is saved. */
@RunWith(RobolectricTestRunner.class)
public class RoomTitleEditTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** The room as the backend has it now. */
    private static RoomInfo backendRoom(long owner) {
        return com.pelmebex.core.utils.ApiHost.await(com.pelmebex.core.room.model.AvRoomModel.get().requestRoomInfo(String.valueOf(owner))).values().get(0);
    }

    @Test
    public void theOwnerChangesTheRoomTopic() {
        long owner = EnterRoomTest.openRoom("13900013001", "Job13 room", null);
        AppHost.run(1000);
        EnterRoomTest.login("13900013001");
        EnterRoomTest.enter(owner);
        RoomInfo room = EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo);
        assertNotNull(room);
        // the intent BaseRoomFragment's topic button builds: the topic is the room's roomDesc, the text its introduction
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RoomTitleEditActivity.class)
                .putExtra("title", room.getRoomDesc()).putExtra("desc", room.getIntroduction());
        RoomTitleEditActivity screen = Robolectric.buildActivity(RoomTitleEditActivity.class, intent).setup().get();
        EditText topic = screen.findViewById(R.id.et_room_title);
        EditText desc = screen.findViewById(R.id.et_room_desc);

        topic.setText("   ");
        screen.findViewById(R.id.tv_confirm).performClick();
        AppHost.run(500);
        assertEquals("主题不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(!screen.isFinishing());

        topic.setText("Karaoke night");
        desc.setText("Sing one song each");
        assertEquals("13/15", ((android.widget.TextView) screen.findViewById(R.id.tv_title_count)).getText().toString());
        screen.findViewById(R.id.tv_confirm).performClick();
        assertNotNull(EnterRoomTest.waitFor(() -> screen.isFinishing() ? true : null));
        RoomInfo saved = backendRoom(owner);
        assertEquals("Karaoke night", saved.getRoomDesc());
        assertEquals("Sing one song each", saved.getIntroduction());
        assertEquals("Job13 room", saved.getTitle());
    }
}
