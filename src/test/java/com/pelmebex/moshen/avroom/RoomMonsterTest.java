/*
 * Checks the monster announcement in a room: once a member is inside, Monsters.schedule makes the
 * MonsterDialog show its message, and Monsters.appear closes it and leaves MonsterDataManager
 * holding the monster for the owner's room. AppHost.await polls each condition between the steps,
 * so schedule must come before appear.
 */
package com.pelmebex.moshen.avroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.monsterhunting.manager.MonsterDataManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.ui.widget.dialog.MonsterDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Monsters;

/** The room's members are told that a monster comes (the monster dialog); when it is out the room loads it and the dialog goes. */
@RunWith(RobolectricTestRunner.class)
public class RoomMonsterTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    @Test
    public void theMonsterDialogAnnouncesTheMonster() throws Exception {
        long owner = EnterRoomTest.openRoom("13900016501", "Monster room", null);
        EnterRoomTest.login("13900016502");
        AVRoomActivity room = EnterRoomTest.enter(owner);
        // Waits until the room info is loaded and the party fragment exists before the monster is
        // scheduled.
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && EnterRoomTest.child(room, HomePartyFragment.class) != null);

        Monsters.schedule(owner, 60);
        // Both checks read only the latest dialog, so another dialog opened after the
        // MonsterDialog would keep this wait from ending.
        AppHost.await(() -> ShadowDialog.getLatestDialog() instanceof MonsterDialog && ShadowDialog.getLatestDialog().isShowing());
        // Kept so that its isShowing can still be polled after appear.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("年兽即将出现在本房间，快叫上好友一起打怪兽！", ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());

        Monsters.appear(owner);
        AppHost.await(() -> !dialog.isShowing());
        // The monster's info is looked up by the owner's id.
        assertTrue(MonsterDataManager.get().getMonsterInfo(owner) != null);
    }
}
