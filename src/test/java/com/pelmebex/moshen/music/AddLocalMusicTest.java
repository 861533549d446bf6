/*
 * Tests the room music flow under Robolectric: a media-store provider answers the device scan with
 * fixed rows, and musicList seats a second user on a room's mic and walks from the music flag to
 * the music list. The first test follows the add screen, delivers its result back to the music
 * list by hand, checks what the local music database stored and that a tap on the row starts
 * PlayerModel. The second test drives the volume sheet's slider and reads the sheet's labels.
 * Songs.night must be set and the provider registered before the scan runs, because query puts
 * that path into its rows on every call.
 */
package com.pelmebex.moshen.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static com.pelmebex.core.utils.ApiHost.await;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.db.model.LocalMusicDbModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.music.activity.AddLocalMusicListActivity;
import com.pelmebex.moshen.music.activity.MusicListActivity;
import com.pelmebex.core.music.model.PlayerModel;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.avroom.RoomTitleEditTest;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.BackendServer;

/** Room music: a user on a room's mic opens the music list from the room's music player, scans the device's songs,
 *  adds an mp3 to the list and plays it from there. */
@RunWith(RobolectricTestRunner.class)
public class AddLocalMusicTest {

    /** Each test ends the screens it opened: their late answers don't run on into the next test. */
    @org.junit.After
    public void endScreens() {
        // Runs after every test, so a screen still waiting on an answer cannot change the state
        // the next test asserts on.
        AppHost.endScreens();
    }

    /** The device's media store: one mp3 song, one ringtone in ogg and one clip too short to count. */
    public static class Songs extends ContentProvider {
        /**
         * Path of a real file the test writes; the night.mp3 row reports it as DATA. Left unset,
         * that row carries null.
         */
        static String night;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // A new cursor is built on each query, so every scan reads all rows from the start.
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.IS_MUSIC,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST});
            // The title joins artist and song with " - ", which the add screen splits into Lin and
            // Night Sky; 215000 ms is a full song length.
            c.addRow(new Object[]{1L, "Lin - Night Sky", "night.mp3", 215000L, 1, night, "2019", "Sky", "x"});
            // An ogg ringtone; the test expects it to be left out of the offered songs.
            c.addRow(new Object[]{2L, "Bell", "bell.ogg", 30000L, 1, "/sdcard/Ringtones/bell.ogg", "2019", "", "y"});
            // 800 ms long: an mp3 too short to be offered.
            c.addRow(new Object[]{3L, "Beep", "beep.mp3", 800L, 1, "/sdcard/Music/beep.mp3", "2019", "", "z"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider only answers queries; writes change nothing and report no rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** Logs {@code phone} in (registered first) and waits for the profile that the room entry needs. */
    private static long login(String phone, String nick) {
        // Registered first so the login finds the account; both calls use the same password.
        BackendServer.registerUser(phone, "secret12", nick);
        // Logs in through AuthModel and blocks on its result, bypassing the login screens.
        await(AuthModel.get().login(phone, "secret12", "", "")).assertNoErrors();
        long uid = AuthModel.get().getCurrentUid();
        try {
            // The uid is compared too, since a profile from an earlier login may still be cached
            // when this login ends.
            AppHost.await(() -> UserModel.get().getCacheLoginUserInfo() != null && UserModel.get().getCacheLoginUserInfo().getUid() == uid);
        } catch (InterruptedException e) {
            // Rethrown unchecked so login can be called without a throws clause.
            throw new IllegalStateException(e);
        }
        return uid;
    }

    /**
     * A party room opened by {@code owner}; {@code singer} enters it from the home tab and takes the first seat. On the
     * mic the music flag shows; it slides the music player in, whose list button opens the music list.
     */
    private static MusicListActivity musicList(String owner, String ownerNick, String title, String singer, String singerNick) throws InterruptedException {
        long ownerUid = login(owner, ownerNick);
        // The owner's room is opened on the backend; the singer then enters it by the owner's uid.
        await(AvRoomModel.get().openRoom(ownerUid, 3, title, "", "", null, 0)).assertNoErrors();
        long singerUid = login(singer, singerNick);
        // Granted before the seat tap, so going on the mic is not held up by the record-audio
        // permission.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomePartyFragment room = RoomTitleEditTest.party(ownerUid);
        RecyclerView seats = room.getView().findViewById(R.id.micro_view).findViewById(R.id.recycler_view);
        // Adapter position 1 holds the seat that maps to mic position 0, as the wait below checks.
        AppHost.tap(seats.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.up_image));
        AppHost.await(() -> AvRoomDataManager.get().getMicPosition(singerUid) == 0);

        View flag = room.getView().findViewById(R.id.iv_music_flag);
        // The flag only shows once the singer is on the mic.
        AppHost.await(flag::isShown);
        AppHost.tap(flag);
        // Gives the music player time to slide in before its list button is tapped.
        AppHost.run(300);
        AppHost.tap(room.getView().findViewById(R.id.music_list_more));
        Activity next = AppHost.follow(room.requireActivity());
        assertTrue("the list button opened " + next, next instanceof MusicListActivity);
        return (MusicListActivity) next;
    }

    @Test
    public void scansTheDeviceAddsTheChosenSongAndPlaysIt() throws Exception {
        // A real file in the cache directory, so the scanned DATA path exists; its three bytes
        // play no part in the assertions.
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "night.mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        Songs.night = song.getPath();
        // Registered before the music list opens, so the first scan already reads these rows.
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);

        MusicListActivity music = musicList("13700016001", "音乐房主", "音乐派对", "13700016002", "歌手");

        // its add button scans the device
        AppHost.tap(music.findViewById(R.id.iv_more));
        // Kept so that the result can be delivered to the music list later with the same request
        // intent.
        Intent request = Shadows.shadowOf(music).peekNextStartedActivityForResult().intent;
        Activity screen = AppHost.follow(music);
        assertTrue(screen instanceof AddLocalMusicListActivity);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Waits for the scan to fill the list.
        AppHost.await(() -> list.getAdapter().getItemCount() > 0);

        // only the mp3 long enough to be a song is offered, split into artist and title; nothing is chosen yet
        List<String> rows = AppHost.rows(list);
        // The rows are passed as the message, so a failure shows what was offered.
        assertEquals(rows.toString(), 1, rows.size());
        assertTrue(rows.toString(), rows.get(0).contains("Night Sky") && rows.get(0).contains("Lin"));
        Button add = screen.findViewById(R.id.btn_action);
        // The add button stays disabled while no song is selected.
        assertTrue(!add.isEnabled());

        // Select-all picks the single offered song and enables the add button.
        AppHost.tap(screen.findViewById(R.id.cb_select_all));
        assertTrue(add.isEnabled());
        AppHost.tap(add);
        AppHost.await(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        // Reads the stored songs back through the database model on an io thread; test()
        // subscribes at once and collects what is emitted.
        TestObserver<List<LocalMusicBean>> stored = LocalMusicDbModel.getInstance().queryLocalMusicBeanList()
                .subscribeOn(Schedulers.io()).test();
        AppHost.await(() -> stored.valueCount() > 0);
        List<LocalMusicBean> saved = stored.values().get(0);
        assertEquals(1, saved.size());
        assertEquals("Night Sky", saved.get(0).getSongName());
        assertEquals("Lin", saved.get(0).getArtistName());

        // back on the music list, which reloads on the result: it shows the song, and a tap on its row plays it
        Shadows.shadowOf(music).receiveResult(request, Activity.RESULT_OK, null);
        RecyclerView songs = music.findViewById(R.id.recycler_view);
        // Also waits for a bound view holder at position 0, since the tap below needs its item
        // view.
        AppHost.await(() -> songs.getAdapter() != null && songs.getAdapter().getItemCount() > 0
                && songs.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, songs.getAdapter().getItemCount());
        AppHost.tap(songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container));
        // The wait covers both the player state and the screen's song name, which update
        // separately.
        AppHost.await(() -> PlayerModel.get().getState() == 1 && "Night Sky".contentEquals(((TextView) music.findViewById(R.id.song_name)).getText()));
        assertEquals(1, PlayerModel.get().getState());
        assertEquals("Night Sky", PlayerModel.get().getCurrent().getSongName());
        assertEquals("Night Sky", ((TextView) music.findViewById(R.id.song_name)).getText().toString());
    }

    /** The music list's 音量 opens the volume sheet; its slider under 录音音量 sets the recording volume and shows it. */
    @Test
    public void theVolumeSheetSetsTheRecordingVolume() throws Exception {
        MusicListActivity music = musicList("13700016011", "音量房主", "音量派对", "13700016012", "歌手二");

        AppHost.tap(music.findViewById(R.id.music_adjust_voice_layout));
        // the sheet among the dialogs shown: the room behind may open one of its own after it (the new-user gift notice, 3 s after entering)
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.voice_seek) != null).findFirst().orElse(null);
        assertNotNull(sheet);
        ((android.widget.SeekBar) sheet.findViewById(R.id.voice_seek)).setProgress(30);
        assertEquals(30, PlayerModel.get().getCurrentRecordingVolume());
        assertEquals("30%", ((TextView) sheet.findViewById(R.id.voice_number)).getText().toString());
        // each slider is named above it, the music volume first, the recording volume under it
        assertEquals(java.util.Arrays.asList("音乐音量", PlayerModel.get().getCurrentVolume() + "%", "录音音量", "30%"),
                AppHost.texts(sheet.getWindow().getDecorView()));
    }
}
