/*
 * Runs the whole voice flow from the me tab with three users on the backend. Two users get saved
 * 12-second voices, which the match screen offers as bottles. The third, logged in last and with
 * no voice, is asked to record one. The test drives the recorder with looper time, checks the
 * saved length through AudioModel, plays the voice from the list, and then likes one bottle and
 * passes the other. Shadow MediaPlayer entries are added for every URL that is played, so the
 * shadow player can prepare them.
 */
package com.pelmebex.moshen.audio;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.audio.AudioModel;
import com.pelmebex.core.audio.bean.UserVoiceInfo;
import com.pelmebex.core.audio.bean.VoiceMatchInfo;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.utils.ApiHost;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.player.AudioPlayer2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.List;

import stubserver.BackendServer;

/**
 * Voice cards and voice match, from the main screen: the me tab's voice match asks a user without a voice
 * to record one; the recorder (the IM stand-in's) records a card's lines, a recording under five seconds is
 * refused, a longer one is uploaded and saved; 我的声音 lists it and plays it; the match offers the two other
 * users' voices as bottles, one liked and one passed, and the backend counts the like.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceMatchActivityTest {

    @Before
    public void setUp() {
        ApiHost.start();
        AuthModel.get().reset();
        System.setProperty("qiniu.upHost", BackendServer.url() + "qiniu/put/");
        // Recording audio needs RECORD_AUDIO, so it is granted on the shadow application before
        // each test.
        Shadows.shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static void voiceOf(String phone, String nick, String url) {
        long uid = BackendServer.registerUser(phone, "secret12", nick);
        await(AuthModel.get().login(phone, "secret12", "", "")).assertNoErrors();
        await(AudioModel.get().saveVoice(uid, url, 12, null, null, 0)).assertNoErrors();
        // The 12,000 ms duration matches the 12-second length saved above.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(12_000, 0));
    }

    @Test
    public void recordsAVoiceHearsItAndMatchesTwoBottles() throws Exception {
        voiceOf("13700024001", "唱歌的人", "http://127.0.0.1/voice/singer.mp3");
        voiceOf("13700024002", "弹琴的人", "http://127.0.0.1/voice/piano.mp3");
        // This user never saves a voice, which is what makes the match screen show the ask dialog
        // later.
        BackendServer.registerUser("13700024003", "secret12", "听众");
        await(AuthModel.get().login("13700024003", "secret12", "", "")).assertNoErrors();

        Activity match = AppHost.fromMeGrid("声音匹配"); // on the grid's second page
        assertTrue(match.toString(), match instanceof VoiceMatchActivity);
        View screen = match.getWindow().getDecorView();
        // Seeing either voiced user's nickname shows that the match list has loaded from the
        // backend.
        AppHost.await(() -> AppHost.texts(screen).contains("唱歌的人") || AppHost.texts(screen).contains("弹琴的人"));

        // no voice yet: the screen asks for one, and its OK opens the recorder
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("先录一段自己的声音，让更多人听到你吧", Shadows.shadowOf(ask).getMessage().toString());
        AppHost.tap(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        Activity recorder = AppHost.follow(match);
        assertTrue(recorder.toString(), recorder instanceof RecordingVoiceActivity);
        // The card list fills asynchronously, so the test waits for any text before checking for
        // the card's heading.
        AppHost.await(() -> !AppHost.texts(recorder.findViewById(R.id.recycler_view_card)).isEmpty());
        assertTrue(AppHost.texts(recorder.findViewById(R.id.recycler_view_card)).toString(),
                AppHost.texts(recorder.findViewById(R.id.recycler_view_card)).contains("自我介绍"));

        // three seconds are too short; seven are kept, then saved
        View record = recorder.findViewById(R.id.iv_record_center_icon);
        // Taps alternate between start and stop. Only 3,000 ms of looper time pass, which is below
        // the five-second minimum, so the stop ends in the refusal toast.
        AppHost.tap(record);
        AppHost.run(3_000);
        AppHost.tap(record);
        assertEquals("录音时间少于5秒", ShadowToast.getTextOfLatestToast());
        AppHost.tap(record);
        // Seven seconds pass the minimum, and the later check expects exactly 7 as the saved
        // length.
        AppHost.run(7_000);
        AppHost.tap(record);
        AppHost.usable(recorder.findViewById(R.id.tv_record_right_icon), true);
        // A third tap on the centre button after a kept recording leads to saving; the recorder
        // finishing is the signal that it was saved.
        AppHost.tap(record);
        AppHost.await(recorder::isFinishing);
        assertEquals("你的声音已放入瓶子啦", ShadowToast.getTextOfLatestToast());
        // values().get(0) is the first list emitted for the current user, now the third one.
        List<UserVoiceInfo> mine = await(AudioModel.get().getMyVoiceInfoList(AuthModel.get().getCurrentUid())).values().get(0);
        assertEquals(1, mine.size());
        assertEquals(7, mine.get(0).getVoiceLength());
        // The uploaded URL is known only after saving, so its 7,000 ms media entry can only be
        // added here.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mine.get(0).getVoiceUrl()), new ShadowMediaPlayer.MediaInfo(7_000, 0));

        // 我的声音 lists it and plays it
        ShadowDialog.reset();
        AppHost.tap(match.findViewById(R.id.layout_my_voice_entrance));
        Activity myVoice = AppHost.follow(match);
        assertTrue(myVoice.toString(), myVoice instanceof MyVoiceActivity);
        RecyclerView voices = myVoice.findViewById(R.id.list);
        // The row shows the saved length as "7s", which matches the 7-second recording.
        AppHost.await(() -> AppHost.texts(voices).contains("7s"));
        AppHost.tap(voices.getChildAt(0).findViewById(R.id.layout_voice_bar));
        AppHost.await(() -> AudioPlayer2.getInstance().isPlaying());

        // the match's two bottles: the first liked, the second passed
        AppHost.tap(match.findViewById(R.id.iv_group_like));
        // One second of looper time between taps lets the like reach the backend and the next
        // bottle come up.
        AppHost.run(1_000);
        AppHost.tap(match.findViewById(R.id.iv_group_dont_like));
        AppHost.run(1_000);
        List<VoiceMatchInfo> bottles = await(AudioModel.get().getVoiceMatchList(0, 20)).values().get(0);
        int liked = 0;
        // Like counts are summed over every bottle, so the check holds whichever of the two users
        // was liked first.
        for (VoiceMatchInfo v : bottles) liked += v.getLikeCount();
        assertEquals(1, liked);
    }
}
