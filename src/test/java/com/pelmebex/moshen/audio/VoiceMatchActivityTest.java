package com.pelmebex.moshen.audio;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pelmebex.core.audio.AudioModel;
import com.pelmebex.core.audio.bean.VoiceMatchInfo;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.BackendServer;

/**
 * Voice match through its screen: another user's profile voice shows as a bottle, and liking it reaches the
 * backend, whose voice list then counts the like.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMatchActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
    }

    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void likingABottleReachesTheBackend() {
        String voiceUrl = "http://127.0.0.1/voice/singer.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl), new ShadowMediaPlayer.MediaInfo(12_000, 0));
        long singer = BackendServer.registerUser("13700003002", "secret12", "唱歌的人");
        BackendServer.registerUser("13700003001", "secret12", "听众");

        await(AuthModel.get().login("13700003002", "secret12", "", "")).assertNoErrors();
        UserInfo voice = new UserInfo();
        voice.setUid(singer);
        voice.setUserVoice(voiceUrl);
        voice.setVoiceDura(12);
        await(UserModel.get().requestUpdateUserInfo(voice)).assertNoErrors();
        AuthModel.get().reset();
        await(AuthModel.get().login("13700003001", "secret12", "", "")).assertNoErrors();
        await(UserModel.get().updateCurrentUserInfo()).assertNoErrors();

        VoiceMatchActivity activity = Robolectric.buildActivity(VoiceMatchActivity.class).setup().get();
        waitFor(() -> AppHost.texts(activity.getWindow().getDecorView()).contains("唱歌的人"));
        assertTrue(AppHost.texts(activity.getWindow().getDecorView()).contains("唱歌的人"));

        activity.findViewById(R.id.iv_group_like).performClick();
        AppHost.run(1_000);
        waitFor(() -> likes(singer) == 1);
        assertEquals(1, likes(singer));
        AuthModel.get().reset();
    }

    private static int likes(long owner) {
        List<VoiceMatchInfo> voices = await(AudioModel.get().getVoiceMatchList(0, 20)).values().get(0);
        for (VoiceMatchInfo v : voices) {
            if (v.getUid() == owner) return v.getLikeCount();
        }
        return -1;
    }
}
