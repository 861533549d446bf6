package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertNotNull;

import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.GameRoomFragment;
import com.pelmebex.moshen.avroom.fragment.SingleRoomFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: a single (live) room and a game room each open with their own fragment. */
@RunWith(RobolectricTestRunner.class)
public class SingleAndGameRoomTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    @Test
    public void aSingleRoomAndAGameRoomShowTheirFragments() throws InterruptedException {
        long single = EnterRoomTest.openRoom("13900009005", "Job9 single", null, 6);
        long game = EnterRoomTest.openRoom("13900009006", "Job9 game", null, 7);
        EnterRoomTest.login("13900009007");
        AVRoomActivity first = EnterRoomTest.enter(single);
        assertNotNull(EnterRoomTest.waitFor(() -> EnterRoomTest.child(first, SingleRoomFragment.class)));
        // the game room from the main screen's search, its rooms tab
        AVRoomActivity second = (AVRoomActivity) com.pelmebex.moshen.fansteam.FansTeamTest.fromSearch("Job9 game", 1, "Job9 game");
        assertNotNull(EnterRoomTest.waitFor(() -> EnterRoomTest.child(second, GameRoomFragment.class)));
    }
}
