/*
 * Checks in one test that a newcomer gets the new-user gift notice and the owner does not. First a
 * second account enters another account's room and must see the "GiftNoticeDialog" fragment. The
 * gift's name in it must fit on one line, and its close button must remove it. After that account
 * leaves, the owner logs back in with the new-user flag saved and enters its own room, where no
 * such dialog may appear. Both entries go through enter, which also waits for the delayed gift
 * request to run.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A new user entering someone else's room is shown the gift the backend gives, closed by its close button; the owner in its own room is not. */
@RunWith(RobolectricTestRunner.class)
public class NewUserGiftTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static AVRoomActivity enter(long owner) throws InterruptedException {
        AVRoomActivity room = EnterRoomTest.enter(owner);
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && EnterRoomTest.child(room, HomePartyFragment.class) != null);
        // Runs 3.5 s of app time past the entry so work scheduled after joining, such as the gift
        // notice request, has fired; without it the owner's assertNull could pass only because the
        // request had not run yet.
        AppHost.run(3500);
        return room;
    }

    @Test
    public void aNewUserIsShownItsGift() throws Exception {
        long owner = EnterRoomTest.openRoom("13900016601", "Newcomer room", null);
        EnterRoomTest.login("13900016602");
        AVRoomActivity room = enter(owner);
        AppHost.await(() -> room.getSupportFragmentManager().findFragmentByTag("GiftNoticeDialog") != null);
        DialogFragment gift = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag("GiftNoticeDialog");
        // The fragment is found by its tag before its view exists, so the view is awaited before
        // the name is read from it.
        AppHost.await(() -> gift.getView() != null);
        TextView name = gift.getView().findViewById(R.id.tv_gift_name);
        assertEquals("棒棒糖", name.getText().toString());
        AppHost.usable(name, true);
        assertEquals("the gift's name reads on one line", 1, name.getLineCount());
        AppHost.tap(gift.getView().findViewById(R.id.iv_close));
        AppHost.await(() -> !gift.isAdded());
        room.leaveRoomDefault();
        // Leaving must finish, with the room info cleared, before the owner enters; otherwise
        // enter's wait on mCurrentRoomInfo could be met by the room just left.
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo == null);

        // the owner in its own room is not asked about a gift
        EnterRoomTest.login("13900016601");
        // With the new-user flag saved as true, a missing dialog can only come from the room being
        // the owner's own.
        DemoCache.saveNewUserGift(true);
        AVRoomActivity own = enter(owner);
        assertNull(own.getSupportFragmentManager().findFragmentByTag("GiftNoticeDialog"));
    }
}
