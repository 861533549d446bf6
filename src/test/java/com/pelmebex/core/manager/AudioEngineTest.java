/*
 * Drives AudioEngineManager on the TRTC engine and reads TRtcEngineManager's inRoom and uid fields
 * to check joining, muting, role and leaving. setUp sets the app context and builds RxNet against
 * the backend host before any manager runs.
 */
package com.pelmebex.core.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.pelmebex.core.manager.trtc.TRtcEngineManager;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The room's voice channel through AudioEngineManager on the TRTC engine. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioEngineTest {

    @Before
    public void setUp() {
        BasicConfig.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        RxNet.init(RuntimeEnvironment.getApplication()).setContext(RuntimeEnvironment.getApplication())
                .setBaseUrl(AppHost.backend()).build();
    }

    @Test
    public void joiningTheChannelPutsTheUserInTheRoomUntilHeLeaves() {
        AudioEngineManager audio = AudioEngineManager.get();
        audio.initRtcEngine(EngineType.TYPE_TRTC);
        TRtcEngineManager trtc = TRtcEngineManager.get();

        audio.joinChannel(123L, 1001L);
        // joinChannel does not enter the room at once. The room is entered only after the main
        // looper runs its posted work.
        assertFalse(trtc.inRoom);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(trtc.inRoom);
        // The engine is in the room under the user id passed to joinChannel, not the room id.
        assertEquals(1001L, trtc.uid);

        audio.setMute(true);
        assertTrue(audio.isMute());
        // setRole(2) must return true, after which the manager reports the audience role.
        assertTrue(trtc.setRole(2));
        assertTrue(audio.isAudienceRole());

        // Leaving also resets mute and role, so a later join starts unmuted and not as audience.
        audio.leaveChannel();
        assertFalse(trtc.inRoom);
        assertFalse(audio.isMute());
        assertFalse(audio.isAudienceRole());
    }
}
