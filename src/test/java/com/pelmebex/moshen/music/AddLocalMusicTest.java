package com.pelmebex.moshen.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.db.model.LocalMusicDbModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.music.activity.AddLocalMusicListActivity;
import com.pelmebex.moshen.music.activity.MusicListActivity;
import com.pelmebex.core.music.model.PlayerModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Room music: the device's songs are scanned, an mp3 is added to the room's music list and played from it. */
@RunWith(RobolectricTestRunner.class)
public class AddLocalMusicTest {

    /** The device's media store: one mp3 song, one ringtone in ogg and one clip too short to count. */
    public static class Songs extends ContentProvider {
        static String night;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
                    MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.IS_MUSIC,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.YEAR, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.ARTIST});
            c.addRow(new Object[]{1L, "Lin - Night Sky", "night.mp3", 215000L, 1, night, "2019", "Sky", "x"});
            c.addRow(new Object[]{2L, "Bell", "bell.ogg", 30000L, 1, "/sdcard/Ringtones/bell.ogg", "2019", "", "y"});
            c.addRow(new Object[]{3L, "Beep", "beep.mp3", 800L, 1, "/sdcard/Music/beep.mp3", "2019", "", "z"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            AppHost.run(50);
            Thread.sleep(20);
        }
    }

    @Test
    public void scansTheDeviceAddsTheChosenSongAndPlaysIt() throws Exception {
        File song = new File(RuntimeEnvironment.getApplication().getCacheDir(), "night.mp3");
        Files.write(song.toPath(), new byte[]{1, 2, 3});
        Songs.night = song.getPath();
        Robolectric.setupContentProvider(Songs.class, MediaStore.AUTHORITY);
        ActivityController<AddLocalMusicListActivity> controller = Robolectric.buildActivity(AddLocalMusicListActivity.class).setup();
        Activity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() > 0);

        // only the mp3 long enough to be a song is offered, split into artist and title
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(1080, 1920);
        list.layout(0, 0, 1080, 1920);
        List<String> texts = AppHost.texts(list);
        assertTrue(texts.toString(), texts.contains("Night Sky") && texts.contains("Lin"));
        Button add = screen.findViewById(R.id.btn_action);
        assertTrue(!add.isEnabled());

        AppHost.tap(screen.findViewById(R.id.cb_select_all));
        assertTrue(add.isEnabled());
        AppHost.tap(add);
        waitFor(screen::isFinishing);

        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        TestObserver<List<LocalMusicBean>> stored = LocalMusicDbModel.getInstance().queryLocalMusicBeanList()
                .subscribeOn(Schedulers.io()).test();
        waitFor(() -> stored.valueCount() > 0);
        List<LocalMusicBean> saved = stored.values().get(0);
        assertEquals(1, saved.size());
        assertEquals("Night Sky", saved.get(0).getSongName());
        assertEquals("Lin", saved.get(0).getArtistName());

        // the room's music list shows it, and a tap plays it
        MusicListActivity music = Robolectric.buildActivity(MusicListActivity.class).setup().get();
        waitFor(() -> {
            RecyclerView songs = music.findViewById(R.id.recycler_view);
            return songs != null && songs.getAdapter() != null && songs.getAdapter().getItemCount() > 0;
        });
        RecyclerView songs = music.findViewById(R.id.recycler_view);
        assertEquals(1, songs.getAdapter().getItemCount());
        songs.measure(1080, 1920);
        songs.layout(0, 0, 1080, 1920);
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        AppHost.run(100);
        assertEquals(1, PlayerModel.get().getState());
        assertEquals("Night Sky", PlayerModel.get().getCurrent().getSongName());
        assertEquals("Night Sky", ((TextView) music.findViewById(R.id.song_name)).getText().toString());
    }
}
