package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.GameRoomFragment;
import com.pelmebex.moshen.avroom.fragment.SingleRoomFragment;
import com.pelmebex.moshen.home.fragment.LiveFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 9: a single (live) room, entered from the home's 直播 tab, and a game room each open with their own fragment. */
@RunWith(RobolectricTestRunner.class)
public class SingleAndGameRoomTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static Fragment find(FragmentManager fragments, Class<?> type) {
        for (Fragment f : fragments.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment in = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (in != null) return in;
        }
        return null;
    }

    @Test
    public void aSingleRoomAndAGameRoomShowTheirFragments() {
        EnterRoomTest.openRoom("13900009005", "Job9 single", null, 6);
        long game = EnterRoomTest.openRoom("13900009006", "Job9 game", null, 7);
        EnterRoomTest.login("13900009007");
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.tap(EnterRoomTest.waitFor(() -> EnterRoomTest.shown("直播")));
        View live = find(((MainActivity) main).getSupportFragmentManager(), LiveFragment.class).getView();
        View card = EnterRoomTest.waitFor(() -> EnterRoomTest.card(live, "Job9 single"));
        assertNotNull("no card on the live tab: " + AppHost.texts(live), card);
        AppHost.tap(card);
        AVRoomActivity first = (AVRoomActivity) AppHost.follow(main);
        assertNotNull(EnterRoomTest.waitFor(() -> EnterRoomTest.child(first, SingleRoomFragment.class)));
        // the game room from the home tab's hot rooms
        AVRoomActivity second = EnterRoomTest.enter(game);
        assertNotNull(EnterRoomTest.waitFor(() -> EnterRoomTest.child(second, GameRoomFragment.class)));
    }
}
