/*
 * Checks AvRoomDataManager's seat bookkeeping: moving a member between seats, finding a free seat,
 * and the entry limit after a kick. setUp configures the app context and RxNet, clears the shared
 * manager, and fills mMicQueueMemberMap with four empty seats keyed by position. tearDown clears
 * it again so nothing carries into the next test. mic and member build the seat and member beans
 * the manager stores.
 */
package com.pelmebex.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.pelmebex.core.bean.RoomMicInfo;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.queue.bean.MicMemberInfo;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The room's mic seats as AvRoomDataManager keeps them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MicQueueTest {
    private AvRoomDataManager room;

    @Before
    public void setUp() {
        BasicConfig.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        RxNet.init(RuntimeEnvironment.getApplication()).setContext(RuntimeEnvironment.getApplication())
                .setBaseUrl(AppHost.backend()).build();
        room = AvRoomDataManager.get();
        // Cleared before the seats are put in, so exactly these four seats exist.
        room.clear();
        // boss seat -1, a locked seat 0, free seats 1 and 2
        room.mMicQueueMemberMap.put(-1, new RoomQueueInfo(mic(-1, false), null));
        room.mMicQueueMemberMap.put(0, new RoomQueueInfo(mic(0, true), null));
        room.mMicQueueMemberMap.put(1, new RoomQueueInfo(mic(1, false), null));
        room.mMicQueueMemberMap.put(2, new RoomQueueInfo(mic(2, false), null));
    }

    @After
    public void tearDown() {
        room.clear();
    }

    @Test
    public void aMemberTakingASeatLeavesTheSeatHeHad() {
        // The same account is seated at 1 and then at 2. The manager must empty seat 1 rather than
        // list the member twice.
        room.addRoomQueueInfo("1", new RoomQueueInfo(mic(1, false), member("1001")));
        room.addRoomQueueInfo("2", new RoomQueueInfo(mic(2, false), member("1001")));

        assertEquals(2, room.getMicPosition(1001L));
        // Seat 1 keeps its mic info and position and loses only its member.
        assertNull(room.mMicQueueMemberMap.get(1).mChatRoomMember);
        assertEquals(1, room.mMicQueueMemberMap.get(1).mRoomMicInfo.getPosition());
        // One member on one seat counts once, not twice.
        assertEquals(1, room.getOnMicUserCount());
        assertTrue(room.checkIsOnMicByAccount("1001"));
        assertFalse(room.checkIsOnMicByAccount("1002"));
        assertEquals(AvRoomDataManager.POSITON_NOT_ON_MIC, room.getMicPosition(1002L));
    }

    @Test
    public void aFreeSeatForAnAudienceSkipsTheBossSeatAndLockedSeats() {
        // The boss seat and the locked seat are passed over, so the first seat an audience member
        // can take is 1.
        assertEquals(1, room.findFreePositionNoOwner());
        assertEquals(-1, room.findFreePosition());

        room.addRoomQueueInfo("1", new RoomQueueInfo(mic(1, false), member("1001")));
        room.addRoomQueueInfo("2", new RoomQueueInfo(mic(2, false), member("1002")));
        // Once seats 1 and 2 are taken nothing is left, because the locked seat and the boss seat
        // never count.
        assertEquals(AvRoomDataManager.POSITON_NOT_ON_MIC, room.findFreePositionNoOwner());
    }

    @Test
    public void aRoomLeftByKickCannotBeEnteredForFiveMinutes() {
        RoomInfo info = new RoomInfo();
        info.setUid(777L);
        // The limit is keyed by the current room's uid, so the room is set before
        // addCurrentRoomLimitEnter.
        room.mCurrentRoomInfo = info;
        room.addCurrentRoomLimitEnter();

        // Checked right away, inside the five minutes; only room 777 is limited.
        assertTrue(room.isLimitEnterRoom("777"));
        assertFalse(room.isLimitEnterRoom("778"));
    }

    private static RoomMicInfo mic(int position, boolean locked) {
        RoomMicInfo info = new RoomMicInfo();
        info.setPosition(position);
        // posState 1 marks a seat as locked here, 0 as free.
        info.setPosState(locked ? 1 : 0);
        return info;
    }

    private static MicMemberInfo member(String account) {
        MicMemberInfo info = new MicMemberInfo();
        info.setAccount(account);
        info.setNick("u" + account);
        return info;
    }
}
