/*
 * Finds MP3 audio on the device through MediaStore, turns accepted rows into LocalMusicBean
 * objects, and reads, inserts and clears them in the Room local music table through AppDataBase's
 * DAO. A scan runs AsyncTaskScanMusicFile; when it completes, a page is reloaded from the table
 * into the shared in-memory list and a RefreshLocalMusicEvent is posted on EventBus. The volatile
 * isRefresh flag, the scan task and the CompositeDisposable link scanLocalMusic, isRefresh and
 * stopScanLocalMusic. stopScanLocalMusic acts only while a scan started by scanLocalMusic is
 * running. One instance is shared through getInstance.
 */
package com.pelmebex.core.music.db.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import androidx.annotation.Nullable;

import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.music.bean.LocalMusicInfo;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.db.converter.LocalMusicBeanConverter;
import com.pelmebex.core.music.event.RefreshLocalMusicEvent;
import com.pelmebex.core.utils.AsyncTaskScanMusicFile;
import com.pelmebex.core.utils.SongUtils;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.database.AppDataBase;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.functions.Function;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;

/**
 * <h3>本地资源扫描</h3>
 * 扫描本地的音频资源, 通过{@link android.content.ContentResolver} 进行扫描
 * 通过单例的方式对外提供
 */
public class LocalMusicDbModel extends BaseModel implements ILocalMusicDbModel {

    // 音频最短的时长
    public static final long                DURATION_MIN        = 1000L;
    // 本地文件前缀
    public static final String              SCHEME_FILE         = "file://";

    // ---- Class Field ----

    private List<LocalMusicBean>            localMusicInfoList  = new ArrayList<>();
    private Context                         context;
    /**
     * Task of the current scan; replaced on each scanLocalMusic and cancelled by
     * stopScanLocalMusic.
     */
    private AsyncTaskScanMusicFile          scanMediaTask;
    /**
     * Volatile because it is set by the caller of scanLocalMusic and cleared by the reload
     * subscriber and by stopScanLocalMusic, which may run on other threads.
     */
    private volatile boolean                isRefresh;


    /**
     * The JVM builds INSTANCE when this holder class is first loaded, on the first getInstance
     * call, and class initialisation yields one instance across threads.
     */
    private static class SingletonHolder {
        private static final LocalMusicDbModel INSTANCE = new LocalMusicDbModel();
    }

    public static LocalMusicDbModel getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private LocalMusicDbModel() {
    }

    //扫描本地音频
    public Single<List<LocalMusicBean>> scanLocalMusicBeans() {
        // Same as scanLocalMusicBeans(true), so rejected entries and entries already stored are
        // filtered out.
        return scanLocalMusicBeans(true);
    }

    public Single<List<LocalMusicBean>> scanLocalMusicBeans(boolean forceUpdate) {
        // The app context is captured when the Single is built. The MediaStore query in map runs
        // on subscription, on the subscribing thread, since no scheduler is set here.
        Single<List<LocalMusicBean>> single = Single.just(BasicConfig.INSTANCE.getAppContext())
                .map(new Function<Context, List<LocalMusicBean>>() {
                    @Override
                    public List<LocalMusicBean> apply(Context context) {
                        return queryLocalMusicList(context);
                    }
                });
        // With forceUpdate false the raw list is returned, including null entries for rows that
        // getLocalMusicBean rejected.
        if (!forceUpdate) {
            return single;
        }
        // 过滤掉空数据以及数据库中已存在的音频
        return single
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<List<LocalMusicBean>, List<LocalMusicBean>>() {
                    @Override
                    public List<LocalMusicBean> apply(List<LocalMusicBean> localMusicBeans) {
                        Iterator<LocalMusicBean> iterator = localMusicBeans.iterator();

                        while (iterator.hasNext()) {
                            LocalMusicBean musicBean = iterator.next();
                            if (musicBean == null) {
                                // Removing through the iterator edits the list in place without a
                                // ConcurrentModificationException.
                                iterator.remove();
                                continue;
                            }
                            // A bean counts as stored when checkExist finds any id for its song
                            // name and local path. For example, three rows where one was rejected
                            // and one is already stored leave a one-item list.
                            List<Long> existList = AppDataBase.getInstance()
                                    .getLocalMusicDao()
                                    .checkExist(musicBean.getSongName(), musicBean.getLocalUri());
                            if (!CollectionUtils.isEmpty(existList)) {
                                iterator.remove();
                            }
                        }
                        return localMusicBeans;
                    }
                });
    }

    // 查询本地音频
    private List<LocalMusicBean> queryLocalMusicList(Context context) {
        Cursor cursor = null;
        List<LocalMusicBean> localMusicBeanList = new ArrayList<>();

        try {
            // The null projection returns every column, and rows come back ordered by TITLE_KEY; a
            // null cursor leaves the list empty.
            cursor = context.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    null, null, MediaStore.Audio.Media.TITLE_KEY);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    LocalMusicBean localMusicBean = getLocalMusicBean(cursor);
                    // Rejected rows are still added, as null, so the list size matches the
                    // cursor's row count.
                    localMusicBeanList.add(localMusicBean);
                }
            }
        } catch (Exception e) {
            // Any query failure is rethrown unchecked with the original message, and it surfaces
            // as an error of the Single that runs this method.
            throw new RuntimeException(e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return localMusicBeanList;
    }

    @Nullable
    private LocalMusicBean getLocalMusicBean(Cursor cursor) {
        //先对音频的条件进行过滤，然后拿到对象
        try {
            LocalMusicBean localMusicBean = new LocalMusicBean();
            // The checks below return null on the first failure. Any exception while reading, such
            // as a missing column, is caught at the end and also yields null.
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
            if (!checkDuration(duration))
                return null;
            int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.IS_MUSIC));
            if (!checkMusic(isMusic))
                return null;
            // DATA holds the file path, and its extension must equal mp3 ignoring case.
            // "/music/a.MP3" passes, while "/music/a.mp3.bak", "/music/a" and "/music/a." are
            // rejected.
            String str = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA));
            if (str == null) {
                return null;
            }
            if (!str.contains(".")) {
                return null;
            }
            if (str.lastIndexOf(".") == str.length() - 1) {
                return null;
            }
            if (!"mp3".equalsIgnoreCase(str.substring(str.lastIndexOf(".") + 1))) {
                return null;
            }
            String[] strArray = null;
            String songName = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE));
            // A blank or missing title falls back to the file's display name.
            if (null == songName || songName.trim().isEmpty()) {
                songName = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
            }

            // A name like "Artist - Title" is split on '-': the trimmed second part becomes the
            // song name and the trimmed first part the artist. "A - B - C" keeps only "B". "A -"
            // splits into one part, so strArray[1] throws and the catch rejects the row.
            if (null != songName && songName.contains("-")) {
                strArray = songName.split("-");
                songName = strArray[1].trim();
            }
            localMusicBean.setSongName(songName);
            localMusicBean.setYear(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.YEAR)));
            localMusicBean.setAlbumName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM)));
            localMusicBean.setDuration(duration);
            // The artist comes from the split name when there was one, otherwise from the ARTIST
            // column.
            if (strArray != null) {
                localMusicBean.setArtistName(strArray[0].trim());
            } else {
                localMusicBean.setArtistName(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)));
            }
            localMusicBean.setLocalUri(str);
            localMusicBean.setLocalId(cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID)));
            localMusicBean.setSongId(SongUtils.generateThirdPartyId());
            return localMusicBean;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The duration must be strictly greater than DURATION_MIN, so a 1000 ms track is rejected and
     * a 1001 ms one kept.
     */
    private boolean checkDuration(long duration) {
        return duration > DURATION_MIN;
    }

    /**
     * IS_MUSIC is read as an integer flag, and only the value 1 counts as music.
     */
    private boolean checkMusic(int isMusic) {
        return isMusic == 1;
    }

    // 分页查询本地音频数据
    public Single<List<LocalMusicBean>> getLocalMusicBeans(int page) {
        return queryLocalMusicBeanList(page);
    }

    public Single<Integer> getLocalMusicCount() {
        // Returns the DAO's Single unchanged, with no scheduler applied here.
        return AppDataBase.getInstance().getLocalMusicDao().getCount();
    }

    /**
     * Returns the list object itself, so callers see it cleared and refilled when a scan's reload
     * finishes.
     */
    public List<LocalMusicBean> getLocalMusicInfoList() {
        return localMusicInfoList;
    }

    @Override
    public Single<LocalMusicInfo> queryByLocalId(long localId) {
        // Each found bean is converted to LocalMusicInfo; errors from the DAO lookup pass straight
        // through to the subscriber.
        return AppDataBase.getInstance()
                .getLocalMusicDao()
                .findByLocalId(localId)
                .flatMap(localMusicBean -> Single.just(LocalMusicBeanConverter.toInfo(localMusicBean)))
                .compose(RxHelper.handleSchedulers());

    }

    /**
     * 查询本地数据库下所有音频数据分页查询
     *
     * @return 本地音频Bean
     */
    @Override
    public Single<List<LocalMusicBean>> queryLocalMusicBeanList(int page) {
        // page is 1-based with 20 rows per page: page 1 skips 0 rows, and page 3 skips 40 and
        // returns rows 41 to 60. No scheduler is applied here.
        return AppDataBase.getInstance().getLocalMusicDao().getLocalMusicList((page - 1) * 20, 20);
    }

    /**
     * 查询本地数据库下所有音频数据
     *
     * @return 本地音频Bean
     */
    @Override
    public Single<List<LocalMusicBean>> queryLocalMusicBeanList() {
        return AppDataBase.getInstance()
                .getLocalMusicDao()
                .getLocalMusicList()
                .map(new Function<List<LocalMusicBean>, List<LocalMusicBean>>() {
                    // Identity mapping; the list passes through unchanged.
                    @Override
                    public List<LocalMusicBean> apply(List<LocalMusicBean> localMusicBeans) {
                        return localMusicBeans;
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * Page passed to queryLocalMusicBeanList when a scan completes; this class only reads it.
     */
    private AtomicInteger page = new AtomicInteger(0);

    /**
     * Holds the reload subscription so stopScanLocalMusic can dispose it, and clear() keeps the
     * container usable for the next scan.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void scanLocalMusic() {
        // A second call while a scan or its reload is still running does nothing.
        if (isRefresh) {
            return;
        }
        isRefresh = true;
        scanMediaTask = new AsyncTaskScanMusicFile(BasicConfig.INSTANCE.getAppContext(), 0, new AsyncTaskScanMusicFile.ScanMediaCallback() {
            // Progress reports are ignored; only completion triggers work.
            @Override
            public void onProgress(int progress, String mediaPath, int mediaType) {

            }

            @Override
            @SuppressLint("CheckResult")
            public void onComplete(boolean paramBoolean) {
                //查询到数据库中的数据
                LocalMusicDbModel.getInstance()
                        .queryLocalMusicBeanList(page.get())
                        .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                        .subscribe((s, throwable) -> {
                            // Both branches clear isRefresh, but only success replaces the cached
                            // list and notifies listeners.
                            if (throwable == null) {
                                // The flag is cleared on success and on error, so a later scan
                                // can start again.
                                isRefresh = false;

                                // Clearing and then adding keeps the same list object that
                                // getLocalMusicInfoList hands out.
                                localMusicInfoList.clear();
                                localMusicInfoList.addAll(s);
                                EventBus.getDefault()
                                        .post(new RefreshLocalMusicEvent());
                            } else {
                                isRefresh = false;
                                throwable.printStackTrace();
                            }
                        });
            }
        });
        scanMediaTask.execute(BasicConfig.INSTANCE.getAppContext());
    }

    @Override
    public boolean isRefresh() {
        // True from the start of scanLocalMusic until the reload after the scan succeeds or fails,
        // or until stopScanLocalMusic runs.
        return isRefresh;
    }

    @Override
    public void stopScanLocalMusic() {
        if (isRefresh) {
            // cancel(true) may interrupt the running scan. Clearing the disposables drops a reload
            // already in flight, so its subscriber neither updates the list nor posts the event.
            scanMediaTask.cancel(true);
            compositeDisposable.clear();
            // The flag is cleared here because a disposed reload never reaches its own reset, and
            // a new scan would otherwise stay blocked.
            isRefresh = false;
        }
    }

    @Override
    public Single<List<Long>> batchAddToDB(List<LocalMusicBean> beanList) {
        // Runs on the subscribing thread, since no scheduler is applied. An exception thrown
        // inside create is delivered as the Single's error.
        return Single.<List<Long>>create(emitter -> {
            AppDataBase.getInstance().beginTransaction();
            try {
                List<Long> list = AppDataBase.getInstance().getLocalMusicDao().batchInsertLocalMusicBean(beanList);
                // Commits only when the DAO returns a non-empty id list; an empty list leaves the
                // transaction uncommitted and fails the Single.
                if (!CollectionUtils.isEmpty(list)) {
                    AppDataBase.getInstance().setTransactionSuccessful();
                    emitter.onSuccess(list);
                } else {
                    emitter.onError(new Throwable("error in adding"));
                }
            } finally {
                // endTransaction in finally closes the transaction even if the insert throws, and
                // without setTransactionSuccessful it rolls back.
                AppDataBase.getInstance().endTransaction();
            }
        });
    }

    @Override
    public Single<Integer> clearAll() {
        return Single.<Integer>create(emitter -> {
            AppDataBase.getInstance().beginTransaction();
            int res = AppDataBase.getInstance().getLocalMusicDao().clearAll();
            // A count of 0, as when the table is already empty, fails the Single, and the
            // transaction ends without a commit.
            if (res > 0) {
                AppDataBase.getInstance().setTransactionSuccessful();
                emitter.onSuccess(res);
            } else {
                emitter.onError(new Throwable("error delete"));
            }
            AppDataBase.getInstance().endTransaction();
        }).compose(RxHelper.handleSchedulers());
    }


}
