package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 11: a text sent in the room shows in its message list, and another member entering the room sees it there. */
@RunWith(RobolectricTestRunner.class)
public class RoomMessageTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static HomePartyFragment enterParty(long owner) {
        AVRoomActivity screen = EnterRoomTest.enter(owner);
        return EnterRoomTest.waitFor(() -> AvRoomDataManager.get().mCurrentRoomInfo == null ? null
                : EnterRoomTest.child(screen, HomePartyFragment.class));
    }

    private static boolean shows(HomePartyFragment party, String text) {
        View list = party.getView().findViewById(R.id.message_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (String t : AppHost.texts(list)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aTextReachesAnotherMember() {
        long owner = EnterRoomTest.openRoom("13900011001", "Job11 room", null);
        EnterRoomTest.login("13900011002");
        HomePartyFragment party = enterParty(owner);
        assertNotNull(party);
        EditText input = party.getView().findViewById(R.id.input_edit);
        View send = party.getView().findViewById(R.id.input_send);

        send.performClick();
        assertEquals("请输入要发送的内容哦~", ShadowToast.getTextOfLatestToast());

        input.setText("大家好 job11");
        send.performClick();
        assertEquals("", input.getText().toString());
        assertNotNull(EnterRoomTest.waitFor(() -> shows(party, "大家好 job11") ? true : null));
        party.requireActivity().finish();
        AppHost.run(200);

        // another member enters the room and finds the text in the room's message list
        EnterRoomTest.login("13900011003");
        HomePartyFragment other = enterParty(owner);
        assertNotNull(other);
        assertTrue(EnterRoomTest.waitFor(() -> shows(other, "大家好 job11") ? true : null) != null);
    }
}
