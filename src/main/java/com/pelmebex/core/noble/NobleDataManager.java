/*
 * Keeps one shared store of noble data: level configs, rights, each user's noble info and the
 * folder that holds the unpacked noble resources. The constructor loads the saved version, rights
 * and configs from DemoCache and finds the offline resource folder. setOnlineConfigs stores the
 * server version and the config JSON, then starts a zip download. That download unpacks into a
 * folder named after the version, sets the online resource folder and posts ON_NOBLE_CAN_USE. The
 * getters use online data first and fall back to offline data, asking InitialModel to init when
 * online data is missing.
 */
package com.pelmebex.core.noble;

import android.text.TextUtils;
import android.util.Log;

import androidx.collection.LongSparseArray;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.core.DemoCache;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.NobleResourceComponent;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.xchat_android_library.net.service.ServiceFactory;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * <p> 贵族数据管理中心
 * 处理本地数据, 服务器请求, 数据持久化</p>
 * To get the instance of NobleDataManager: <br>
 * `NobleDataManager.get()`
 */
public class NobleDataManager {

    /**
     * Log tag used for every log line in this class.
     */
    private static final String TAG = "NobleDataManager";

    /**
     * Created lazily by get() with double-checked locking; the constructor is private, so get() is
     * the only way in.
     */
    private static NobleDataManager mInstance;

    /**
     * The getters check online maps before offline ones. Keys are decimal strings, such as level 3
     * as "3" or a right's id as String.valueOf(getId()).
     */
    private Map<String, NobleRight> mOnlineNobleRights;         // 网络下来的所有的贵族特权信息
    private Map<String, NobleRight> mOfflineNobleRights;        // 从本地文件里面读取的贵族特权数据
    private Map<String, NobleConfig> mOnlineConfigs;            // 网络下来的贵族配置信息
    private Map<String, NobleConfig> mOfflineConfigs;           // 本地的贵族配置信息
    /**
     * Stays null until the first successful server fetch. It is written inside the io-thread map
     * step and read by getNobleByUid(long).
     */
    private LongSparseArray<NobleInfo> mNobleInfoMap;           // 网络下来与用户UID绑定的贵族信息

    /**
     * A single fixed file under nobleRootDir; every download deletes it and writes it again.
     */
    private File nobleZipPath;                                  // 贵族的ZIP包保存路径
    private File userLevelPath;                                 // 用户等级 网络缓存目录
    private File nobleRootDir;                                  // 贵族数据保存根路径
    /**
     * Set only by setOnlineConfigs when the version is nonzero; unzipNobleZipFile returns false
     * while it is empty.
     */
    private String onlineVersion;                               // 在线版本号
    private String offlineVersion;                              // 离线版本号
    /**
     * Both resource folders are resolved by setPicRootDirectory; the online folder is only set
     * after a successful unzip.
     */
    private String onlinePicRootDir;                            // 在线资源目录
    private String offlinePicRootDir;                           // 离线资源目录

    /**
     * Retrofit interface; ServiceFactory creates a fresh instance on every call.
     */
    private interface Api {

        @GET("noble/users/get")
        Single<ServiceResult<NobleInfo>> getNobleByUid(@Query("uid") long uid);

        @Headers("need_update_url:false")
        @GET
        Single<ResponseBody> downloadFile(@Url String url);
    }

    /**
     * Drops a zip download that starts while another is running; doFinally clears it again.
     */
    private boolean isRequesting = false;

    /**
     * Builds the paths <filesDir>/noble, <filesDir>/noble/noble.zip and <externalCacheDir>/http,
     * then loads the saved offline state.
     */
    private NobleDataManager() {
        nobleRootDir = new File(BasicConfig.INSTANCE.getAppContext().getFilesDir() + "/noble");
        nobleZipPath = new File(nobleRootDir.getAbsolutePath() + "/" + "noble.zip");
        userLevelPath = new File(BasicConfig.INSTANCE.getAppContext().getExternalCacheDir(), "http");

        if (!nobleRootDir.exists()) {
            nobleRootDir.mkdirs();
        }

        offlineVersion = DemoCache.readNobleVersion();
        // If no version is saved, or its folder is missing, offlinePicRootDir stays null.
        setPicRootDirectory(offlineVersion, false);

        mOfflineNobleRights = DemoCache.readNobleRights();
        mOfflineConfigs = DemoCache.readNobleConfigs();
    }

    /**
     * Downloads the zip on the io thread, writes it to nobleZipPath and unpacks it. On success it
     * posts a room event on the main thread. An empty url or a running download makes this return
     * without doing anything.
     */
    private void downloadNobleZip(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // A second call is dropped, not queued, so its url is never fetched.
        if (isRequesting) {
            return;
        }
        isRequesting = true;

        ServiceFactory.create(Api.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        isRequesting = false;
                    }
                })
        .flatMap(new Function<ResponseBody, SingleSource<Boolean>>() {
            @Override
            public SingleSource<Boolean> apply(ResponseBody response) throws Exception {
                InputStream inputStream = response.byteStream();
                if (null == inputStream)
                    return Single.error(new Exception("下载贵族资源失败"));

                // An old zip is removed so the new bytes are not mixed with it; otherwise the
                // parent folder is created first.
                if (nobleZipPath.exists()) {
                    nobleZipPath.delete();
                } else {
                    if (!nobleZipPath.getParentFile().exists()) {
                        nobleZipPath.getParentFile().mkdirs();
                    }
                }

                OutputStream outputStream = new FileOutputStream(nobleZipPath);
                byte[] data = new byte[1024];
                int count;
                // Copies in 1024-byte chunks; the last read may return fewer bytes, so only count
                // bytes are written.
                while ((count = inputStream.read(data, 0, 1024)) != -1) {
                    outputStream.write(data, 0, count);
                }
                outputStream.flush();
                outputStream.close();
                inputStream.close();

                // Unpacking runs on the io thread inside this step, and its boolean becomes the
                // Single's value.
                return Single.just(unzipNobleZipFile());
            }
        })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean success) throws Exception {
                // A false result means the zip was missing, onlineVersion was empty or unpacking
                // threw; no event is sent then.
                if (!success) {
                    return;
                }
                // 通知贵族资源已更新
                RoomEvent event = new RoomEvent();
                event.setEvent(RoomEvent.ON_NOBLE_CAN_USE);
                IMNetEaseManager.get().getChatRoomEventObservable().onNext(event);
            }
        });
    }

    /**
     * The second null check inside the lock stops two threads from each building an instance.
     */
    public static NobleDataManager get() {
        if (null == mInstance) {
            synchronized (NobleDataManager.class) {
                if (null == mInstance) {
                    mInstance = new NobleDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取贵族配置
     */
    private Map<String, NobleConfig> getUsableNobleConfig() {
        // With no online configs it asks InitialModel to init and answers this call with the
        // offline map, which may itself be null.
        if (null == mOnlineConfigs) {
            InitialModel.get().init(true);
            if (null == mOfflineConfigs) {
                return null;
            }
            return mOfflineConfigs;
        }
        return mOnlineConfigs;
    }

    /**
     * 在使用贵族权限信息时候使用
     */
    private Map<String, NobleRight> getUsableNobleRight() {
        // Same rule as for configs: online rights first, otherwise an init request plus the
        // offline map or null.
        if (null == mOnlineNobleRights) {
            InitialModel.get().init(true);
            if (null == mOfflineNobleRights) {
                return null;
            }
            return mOfflineNobleRights;
        }
        return mOnlineNobleRights;
    }

    // 获取可用的资源路径
    private String getUsableResourceRootPath() {
        // Order: online folder, then offline folder; if both are empty it asks for init and
        // returns null.
        if (TextUtils.isEmpty(onlinePicRootDir)) {
            if (!TextUtils.isEmpty(offlinePicRootDir)) {
                return offlinePicRootDir;
            } else {
                InitialModel.get().init(true);
                return null;
            }
        } else {
            return onlinePicRootDir;
        }
    }

    /**
     * Treats a null and a zero-size array the same.
     */
    private boolean isMapEmpty(LongSparseArray map) {
        return map == null || map.size() == 0;
    }

    /**
     * Example: version "12" gives noble/12. If that folder has exactly one non-empty subfolder,
     * such as noble/12/res, that subfolder is the root. With more than one entry, noble/12 itself
     * is the root. Otherwise (empty, one plain file or one empty folder) it falls back to
     * noble/12/resources.
     */
    private void setPicRootDirectory(String version, boolean isOnline) {
        if (TextUtils.isEmpty(version) || null == nobleRootDir)
            return;
        File tmp = null;
        File zipRoot = new File(nobleRootDir.getAbsolutePath() + "/" + version);
        // A missing version folder leaves the target field unchanged.
        if (!zipRoot.exists())
            return;
        // listFiles can return null if zipRoot exists but is not a readable directory, which
        // throws here. A single entry that is a plain file is not taken as the root.
        File[] files = zipRoot.listFiles();
        // zipRoot 下面只有一个文件(解压后仅会有一个文件夹出现的情况, 那么就取文件夹的为默认资源地址)
        if (files.length == 1 && files[0].isDirectory() && files[0].list().length > 0) {
            tmp = files[0];
            Log.e(TAG, "files[0]: " + files[0].getAbsolutePath());
        } else if (files.length > 1) {
            tmp = zipRoot;
            Log.e(TAG, "tmp: " + zipRoot.getAbsolutePath());
        }

        if (null == tmp) {
            tmp = new File(nobleRootDir.getAbsolutePath() + "/" + version + "/" + "resources");
            Log.e(TAG, "default: " + tmp.getAbsolutePath());
        }

        if (isOnline) {
            onlinePicRootDir = tmp.getAbsolutePath();
        } else {
            offlinePicRootDir = tmp.getAbsolutePath();
        }
    }

    // 判断解压目标是否落在目录之外
    private boolean isOutsideDir(File file, String dir) throws IOException {
        return !file.getCanonicalPath().startsWith(new File(dir).getCanonicalPath() + File.separator);
    }

    /**
     * Unpacks nobleZipPath into nobleRootDir/onlineVersion and returns true only when every entry
     * has been handled without an exception.
     */
    private boolean unzipNobleZipFile() {
        if (!nobleZipPath.exists() || TextUtils.isEmpty(onlineVersion))
            return false;

        final long startTime = System.currentTimeMillis();

        // decompress the zip file to nobleRootDir/onlineVersion
        try {
            ZipInputStream zipInput = new ZipInputStream(new FileInputStream(nobleZipPath));
            BufferedInputStream bufferedInput = new BufferedInputStream(zipInput);

            ZipEntry entry;
            String baseDir = nobleRootDir.getAbsolutePath() + "/" + onlineVersion;
            // Entries are handled in archive order. Skipped entries are never read, so the
            // buffered stream holds none of their bytes.
            while ((entry = zipInput.getNextEntry()) != null) {
                Log.e(TAG, "entry.getName(): " + entry.getName() + " isDir: " + entry.isDirectory());
                File decompressFile;
                // A directory entry only makes a folder where a plain file of that name stood and
                // could be deleted. Other folders come from the file entries' mkdirs call.
                if (entry.isDirectory()) {
                    decompressFile = new File(baseDir, entry.getName());
                    if (isOutsideDir(decompressFile, baseDir))
                        continue;
                    if (decompressFile.exists()) {
                        if (decompressFile.isFile() && decompressFile.delete())
                            decompressFile.mkdirs();
                    }
                    continue;
                } else {
                    decompressFile = new File(baseDir, entry.getName());
                    if (isOutsideDir(decompressFile, baseDir))
                        continue;
                    // A missing file gets its parent folders created. An existing non-empty file
                    // is kept and not overwritten, so running this again for the same version only
                    // fills gaps. An empty file is rewritten.
                    if (!decompressFile.exists()) {
                        String paths = decompressFile.getParent();
                        File dir = new File(paths);
                        dir.mkdirs();
                    } else {
                        if (decompressFile.exists() && decompressFile.isFile() && decompressFile.length() > 0)
                            continue;
                    }
                }

                // Reads stop at -1 when the current entry ends, so each output file gets only its
                // own entry's bytes, copied one byte at a time through both buffers.
                FileOutputStream fileOutput = new FileOutputStream(decompressFile);
                BufferedOutputStream bos = new BufferedOutputStream(fileOutput);
                int ch;
                while ((ch = bufferedInput.read()) != -1) {
                    bos.write(ch);
                }
                bos.close();
                fileOutput.close();
            }
            bufferedInput.close();
            zipInput.close();
        } catch (Exception e) {
            Log.e(TAG, "", e);
            return false;
        }

        Log.e(TAG, "total time: " + (System.currentTimeMillis() - startTime));
        // Only now does the online resource folder point at the new version.
        setPicRootDirectory(onlineVersion, true);
        return true;
    }

    /**
     * 下载文件
     */
    public Single<ResponseBody> downloadFile(String url) {
        return ServiceFactory.create(Api.class).downloadFile(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Map<String, NobleConfig> getAllNobleConfig() {
        return getUsableNobleConfig();
    }

    public Map<String, NobleRight> getAllNobleRight() {
        return getUsableNobleRight();
    }

    /**
     * 通过Uid获取该用户的贵族信息
     * 仅从已缓存的map中查询
     */
    public NobleInfo getNobleByUid(String uid) {
        if (TextUtils.isEmpty(uid))
            return null;
        return getNobleByUid(Long.valueOf(uid));
    }

    /**
     * Has no empty check, so a null or non-numeric uid throws from Long.valueOf before any request
     * is made.
     */
    public Single<NobleInfo> getNobleByUidFromService(String uid) {
        return getNobleByUidFromService(Long.valueOf(uid));
    }

    /**
     * 根据用户的贵族等级获取该贵族等级的信息
     */
    public NobleConfig getNobleConfig(int level) {
        Map<String, NobleConfig> configs = getUsableNobleConfig();
        if (null == configs) {
            return null;
        }
        return configs.get(String.valueOf(level));
    }

    /**
     * 获取贵族的数量
     */
    public int getNobleCounts() {
        Map<String, NobleRight> configs = getUsableNobleRight();
        if (null == configs) {
            return 0;
        }
        return configs.size();
    }

    public NobleRight getNobleRight(int id) {
        Map<String, NobleRight> nobleRights = getUsableNobleRight();
        if (nobleRights == null)
            return null;
        else
            return nobleRights.get(String.valueOf(id));
    }

    /**
     * 获取资源路径
     */
    public String getResourcePath() {
        // An empty path is returned as null, so callers only need a null check.
        String resourcePath = getUsableResourceRootPath();
        return TextUtils.isEmpty(resourcePath) ? null : resourcePath;
    }

    /**
     * 获取用户等级 网络缓存目录
     */
    public File getUserLevelPath() {
        return userLevelPath;
    }

    /**
     * 保存服务器下发下来的贵族配置信息
     */
    public void setOnlineConfigs(NobleResourceComponent nobleComponent) {
        if (null != nobleComponent && nobleComponent.getVersion() != 0) {
            onlineVersion = String.valueOf(nobleComponent.getVersion());
            DemoCache.saveNobleVersion(String.valueOf(onlineVersion));
        }

        if (null != nobleComponent && !TextUtils.isEmpty(nobleComponent.getResourceConfig())) {
            String nobleConfigStr = nobleComponent.getResourceConfig();
            Gson jsonConfigs = new Gson();
            mOnlineConfigs = jsonConfigs.fromJson(nobleConfigStr, new TypeToken<Map<String, NobleConfig>>() {}.getType());
            DemoCache.saveNobleConfigs(nobleConfigStr);
        }

        if (null != nobleComponent && !TextUtils.isEmpty(nobleComponent.getZipUrl())) {
            downloadNobleZip(nobleComponent.getZipUrl());
        }
    }

    /**
     * 保存服务器下发下来的贵族权限信息
     */
    public void setOnlineRights(List<NobleRight> onlineRights) {
        if (CollectionUtils.isEmpty(onlineRights))
            return;
        if (null == mOnlineNobleRights) {
            mOnlineNobleRights = new HashMap<>(onlineRights.size());
        }

        for (NobleRight nobleRight : onlineRights) {
            mOnlineNobleRights.put(String.valueOf(nobleRight.getId()), nobleRight);
        }
        DemoCache.saveNobleRights(new Gson().toJson(mOnlineNobleRights));
    }

    // 从服务器获取uid对应的用户贵族信息
    public Single<NobleInfo> getNobleByUidFromService(final long uid) {
        return ServiceFactory.create(Api.class).getNobleByUid(uid)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .map(new Function<ServiceResult<NobleInfo>, NobleInfo>() {

                    @Override
                    public NobleInfo apply(ServiceResult<NobleInfo> result) throws Exception {
                        if (result == null || !result.isSuccess() || result.getData() == null)
                            return null;

                        if (mNobleInfoMap == null) {
                            mNobleInfoMap = new LongSparseArray<NobleInfo>();
                        }
                        NobleInfo nobleInfo = result.getData();
                        mNobleInfoMap.put(uid, nobleInfo);
                        return nobleInfo;
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从缓存中查找uid对应的贵族信息
     */
    public NobleInfo getNobleByUid(long uid) {
        if (!isMapEmpty(mNobleInfoMap)) {
            NobleInfo nobleInfo = mNobleInfoMap.get(uid);
            if (nobleInfo != null) {
                return nobleInfo;
            }
        }
        return null;
    }

}
