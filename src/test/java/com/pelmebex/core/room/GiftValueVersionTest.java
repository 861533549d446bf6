/*
 * Checks that gift values pushed for a room's seats follow a time version, so that an older push
 * does not overwrite a newer one. setUp clears the shared room singleton, resets the version to 0
 * and seats two members. The single test then sends three pushes through GiftValueMrg and reads
 * each seat's value back from the same mic queue map that the pushes update.
 */
package com.pelmebex.core.room;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.pelmebex.core.bean.RoomMicInfo;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.giftvalue.GiftValueModel;
import com.pelmebex.core.room.giftvalue.bean.IndexGiftValue;
import com.pelmebex.core.room.giftvalue.bean.RoomGiftValue;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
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

import java.util.Arrays;

/** Gift values pushed for the room's seats: an older push never overwrites a newer one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GiftValueVersionTest {
    private AvRoomDataManager room;

    @Before
    public void setUp() {
        BasicConfig.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        RxNet.init(RuntimeEnvironment.getApplication()).setContext(RuntimeEnvironment.getApplication())
                .setBaseUrl(AppHost.backend()).build();
        room = AvRoomDataManager.get();
        // AvRoomDataManager.get() returns one shared instance for the whole JVM, so the seats and
        // values left by an earlier test are cleared here and again in tearDown.
        room.clear();
        // With the version at 0, the first push (time 200) counts as newer and is applied.
        GiftValueModel.get().setCurrentTimeVersion(0);
        // The pushes built by values() carry uids 1001 and 1002, which match the accounts seated
        // at positions 0 and 1.
        room.mMicQueueMemberMap.put(0, new RoomQueueInfo(new RoomMicInfo(), member("1001")));
        room.mMicQueueMemberMap.put(1, new RoomQueueInfo(new RoomMicInfo(), member("1002")));
    }

    @After
    public void tearDown() {
        room.clear();
    }

    @Test
    public void anOlderPushIsDroppedUnlessForced() {
        GiftValueMrg.get().updateRoomGiftValue(values(200, 50, 80), true);
        assertEquals(50L, seatValue(0));
        assertEquals(80L, seatValue(1));

        // The time 100 is older than the stored 200, so with true the whole push is dropped: seat
        // 0 keeps 50 and the version stays 200.
        GiftValueMrg.get().updateRoomGiftValue(values(100, 999, 999), true);
        assertEquals(50L, seatValue(0));
        assertEquals(200L, GiftValueModel.get().getCurrentTimeVersion());

        // The same older time with false is applied anyway: the seats become 60 and 90, and the
        // stored version goes back down to 100.
        GiftValueMrg.get().updateRoomGiftValue(values(100, 60, 90), false);
        assertEquals(60L, seatValue(0));
        assertEquals(90L, seatValue(1));
        assertEquals(100L, GiftValueModel.get().getCurrentTimeVersion());
    }

    private long seatValue(int position) {
        // Reads the value that the update stored on the seat's RoomQueueInfo; a position with no
        // seat throws here.
        return room.mMicQueueMemberMap.get(position).giftValueData.getLdValue().getValue();
    }

    private static RoomGiftValue values(long time, long first, long second) {
        RoomGiftValue value = new RoomGiftValue();
        value.setCurrentTime(time);
        value.setGiftValueVos(Arrays.asList(index(1001, first), index(1002, second)));
        return value;
    }

    private static IndexGiftValue index(long uid, long giftValue) {
        IndexGiftValue value = new IndexGiftValue();
        value.setUid(uid);
        value.setGiftValue(giftValue);
        return value;
    }

    private static MicMemberInfo member(String account) {
        MicMemberInfo info = new MicMemberInfo();
        info.setAccount(account);
        return info;
    }
}
