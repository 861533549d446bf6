/*
 * Singleton that fetches the app's start-up configuration from /client/init, keeps it in memory
 * and in DemoCache, and hands each section to the managers that use it. Building the instance
 * loads the bottom-bar tabs, first from the cache or the defaults and then from the server. It
 * also registers a connectivity receiver that retries init until one call succeeds. timeDiff,
 * teenagerMode, defaultHomeTab, findNewbieCharmLevel and publicChatHallUid are filled only by
 * cacheInitData, so their getters return defaults until a successful init. Splash images are
 * downloaded in the background, and getLocalSplashVo offers them only while the saved init info is
 * under a day old and the image file exists.
 */
package com.pelmebex.core.initial;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.request.target.Target;
import com.pelmebex.core.DemoCache;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.certification.CertificationModel;
import com.pelmebex.core.home.bean.MainTabInfo;
import com.pelmebex.core.initial.bean.BoxInfo;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.noble.NobleDataManager;
import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.core.room.face.DynamicFaceModel;
import com.pelmebex.core.utils.CurrentTimeUtils;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.core.withdraw.WithdrawModel;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.NetworkUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.support.glide.GlideApp;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Future;

import retrofit2.http.GET;

public class InitialModel extends BaseModel implements IInitialModel {
    private static final String TAG = "InitialModel";
    // 启动页缓存过期时间（1天）
    private static final long TIME_EXPIRED = 24 * 60 * 60 * 1000;

    /**
     * SharedPreferences key under which cacheInitData stores the Android update URL.
     */
    public static final String KEY_UPDATE_URL = "key_update_url";

    /**
     * Set in the constructor to the cached or default tabs; replaced only by a server list of
     * exactly five.
     */
    private final MutableLiveData<List<MainTabInfo>> mainTabInfosLiveData = new MutableLiveData<>();
    /**
     * Service built by RxNet from the Api interface at the bottom.
     */
    private final Api api = RxNet.create(Api.class);
    /**
     * Built from init info by cacheInitData or lazily by getBoxInfo; null until one of them runs.
     */
    private BoxInfo boxInfo;
    @Nullable
    private InitInfo cacheInitInfo;
    /**
     * Example: local clock 1,000,500 and server currentTime 1,000,000 give 500.
     */
    private long timeDiff;
    /**
     * Becomes true after the first successful init(), which turns every later init(false) into a
     * no-op.
     */
    private boolean success;
    /**
     * Blocks overlapping init() requests; cleared when the request terminates or is disposed.
     */
    private boolean requesting;
    // 网络恢复时重新请求初始化信息
    private BroadcastReceiver receiver;
    /**
     * This field and the next two stay 0 until init info is cached.
     */
    private int teenagerMode;
    private int defaultHomeTab;
    private int findNewbieCharmLevel;
    /**
     * Only overwritten by a non-empty uid, so it stays null until init info carrying one arrives.
     */
    private String publicChatHallUid;

    /**
     * Double-checked locking on the volatile model field declared near the end; the first call
     * runs the constructor.
     */
    public static IInitialModel get() {
        if (model == null) {
            synchronized (InitialModel.class) {
                if (model == null) {
                    model = new InitialModel();
                }
            }
        }
        return model;
    }

    /**
     * Null input is ignored. Otherwise the info is kept in memory and persisted together with the
     * save time that getLocalSplashVo uses for expiry, and then each section is handed out.
     * Optional sections are skipped when null, empty or zero, so a previous value stays in place.
     * Play-together, box info, the time difference and the three int settings are written every
     * time.
     */
    private void cacheInitData(InitInfo info) {
        if (info == null) {
            return;
        }

        cacheInitInfo = info;
        DemoCache.saveInitInfo(info);
        DemoCache.saveInitInfoSavingTime(System.currentTimeMillis());

        if (info.getFaceJson() != null) {
            DynamicFaceModel.get().onReceiveOnlineFaceJson(info.getFaceJson().getJson());
        }
        if (info.getSplashVo() != null) {
            // 保存启动页组件信息
            DemoCache.saveSplashInfo(info.getSplashVo());
            // 下载启动页图片
            downloadSplashPicture(info.getSplashVo().getPict());
        }
        if (!CollectionUtils.isEmpty(info.getRights())) {
            NobleDataManager.get().setOnlineRights(info.getRights());
        }
        if (info.getNobleResource() != null) {
            NobleDataManager.get().setOnlineConfigs(info.getNobleResource());
        }

        if (info.getTax() != null) {
            WithdrawModel.get().setTaxInfo(info.getTax());
        }

        if (info.getExchangeGoldRate() != 0) {
            SharedPreferenceUtils.setExchangeGoldRate(info.getExchangeGoldRate());
        }

        if (info.getPublicChatRoomId() != 0) {
            PublicChatHallDataManager.get().setPublicChatHallId(info.getPublicChatRoomId());
        }
        // 广场公屏信息uid
        if (!TextUtils.isEmpty(info.getPublicChatRoomUid())) {
            publicChatHallUid = info.getPublicChatRoomUid();
            PublicChatHallDataManager.get().setPublicChatHallUid(info.getPublicChatRoomUid());
        }

        AvRoomDataManager.get().setAllowedToPlayTogether(info.isPlayTogether());

        boxInfo = initBoxInfo(info);

        if (info.getCertificationType() > 0) {
            CertificationModel.get().setCertificationType(info.getCertificationType());
        }

        timeDiff = System.currentTimeMillis() - AccountUtil.toLong(info.getCurrentTime());

        teenagerMode = info.getTeenagerMode();
        defaultHomeTab = info.getDefaultHomeTab();
        findNewbieCharmLevel = info.getFindNewbieCharmLevel();

        if (info.getUpdateUrl() != null && !TextUtils.isEmpty(info.getUpdateUrl().getAndroidUrl())) {
            SharedPreferenceUtils.put(KEY_UPDATE_URL, info.getUpdateUrl().getAndroidUrl());
        }
    }

    /**
     * 下载启动页图片
     */
    private void downloadSplashPicture(String pict) {
        if (TextUtils.isEmpty(pict)) {
            return;
        }

        String cachePict = DemoCache.readSplashPicture();
        // 已下载的路径
        if (pict.equals(cachePict) && new File(cachePict).exists()) {
            return;
        }

        // Glide downloads the image at original size into a file; future.get() blocks, so the work
        // is subscribed on the io scheduler.
        Single.create(emitter -> {
            Future<File> future = GlideApp.with(BasicConfig.INSTANCE.getAppContext())
                    .asFile()
                    .load(pict)
                    .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
            try {
                File file = future.get();
                if (file != null) {
                    DemoCache.saveSplashPicture(file.getAbsolutePath());
                }
                emitter.onSuccess(true);
            } catch (Exception e) {
                // An empty path makes getLocalSplashVo return null until a later download
                // succeeds.
                DemoCache.saveSplashPicture("");
                emitter.onError(e);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Carries only the open-box switch level, in a new object on each call.
     */
    private BoxInfo initBoxInfo(InitInfo info) {
        BoxInfo box = new BoxInfo();
        box.setOpenBoxSwitchLevelNo(info.getOpenBoxSwitchLevelNo());
        return box;
    }

    /**
     * Fires the server tab request, then sets the cached list. When the cache is empty it uses the
     * five defaults and saves them so the next start finds them.
     */
    private InitialModel() {
        loadMainTabInfoList();
        List<MainTabInfo> mainTabInfoList = DemoCache.readMainTabInfoList();
        if (CollectionUtils.isEmpty(mainTabInfoList)) {
            mainTabInfoList = getDefaultMainTab();
            DemoCache.saveMainTabInfoList(mainTabInfoList);
        }
        // MutableLiveData.setValue must run on the main thread, so the first get() call has to
        // happen there.
        mainTabInfosLiveData.setValue(mainTabInfoList);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean networkAvailable = NetworkUtils.isNetworkAvailable(context);
                // Skipped while a request is in flight; force is true, so it runs even if an
                // earlier init succeeded.
                if (!requesting && networkAvailable) {
                    init(true);
                }
            }
        };
        // A registration failure is swallowed, and init then depends on explicit init() calls.
        try {
            BasicConfig.INSTANCE.getAppContext().registerReceiver(receiver, filter);
        } catch (Exception e) {
        }
    }

    /**
     * Returns a new mutable list on each call, with five entries to match the size check in
     * loadMainTabInfoList.
     */
    public static List<MainTabInfo> getDefaultMainTab() {
        return new ArrayList<>(Arrays.asList(
                new MainTabInfo("", "", "派对", 1, null),
                new MainTabInfo("", "", "广场", 2, null),
                new MainTabInfo("", "", "赛事", 3, null),
                new MainTabInfo("", "", "消息", 4, null),
                new MainTabInfo("", "", "我的", 5, null)
        ));
    }


    @Override
    public Single<BoxInfo> getBoxInfo() {
        if (boxInfo != null) {
            return Single.just(boxInfo);
        } else {
            // Fetches fresh info without passing it to cacheInitData; only boxInfo is kept.
            return loadInitInfo().flatMap(info -> {
                boxInfo = initBoxInfo(info);
                return Single.just(boxInfo);
            });
        }
    }

    @Override
    public Single<InitInfo> getInitInfo() {
        // The network fallback does not fill cacheInitInfo, so repeated calls keep hitting the
        // server until init() succeeds.
        return cacheInitInfo != null ? Single.just(cacheInitInfo) : loadInitInfo();
    }

    @Override
    public int getDefaultHomeTab() {
        return defaultHomeTab;
    }

    @Override
    public int getFindNewbieCharmLevel() {
        return findNewbieCharmLevel;
    }

    @Nullable
    @Override
    public InitInfo getCacheInitInfo() {
        // Falls back to the copy persisted by an earlier cacheInitData, which may be null or out
        // of date.
        return cacheInitInfo == null ? DemoCache.readInitInfo() : cacheInitInfo;
    }

    @Override
    public SplashComponent getLocalSplashVo() {
        long now = System.currentTimeMillis();
        // Example: info saved 25 hours ago gives 90,000,000 ms, above 86,400,000, so no splash is
        // returned.
        if (now - DemoCache.readInitInfoSavingTime() > TIME_EXPIRED) {
            return null;
        }

        SplashComponent splash = DemoCache.readSplashInfo();
        if (splash == null) {
            return null;
        }

        String picPath = DemoCache.readSplashPicture();
        if (TextUtils.isEmpty(picPath)) {
            return null;
        }

        // The path is saved but the file is gone, so this starts a background re-download and
        // returns null; a later call may succeed.
        if (!new File(picPath).exists()) {
            downloadSplashPicture(splash.getPict());
            return null;
        }

        return splash;
    }

    @Override
    public @NonNull
    LiveData<List<MainTabInfo>> getMainTabInfosLiveData() {
        return mainTabInfosLiveData;
    }

    @Override
    public long getTimeDiff() {
        return timeDiff;
    }

    @Override
    public int getTeenagerMode() {
        return teenagerMode;
    }

    @Override
    public String getPublicChatHallUid() {
        return publicChatHallUid;
    }

    @Override
    public void init(boolean force) {
        // Both a call during a running request and init(false) after a success return at once.
        if (requesting) {
            return;
        }
        if (!force && success) {
            return;
        }
        requesting = true;
        api.init()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(new Action() {
                    @Override
                    public void run() {
                        requesting = false;
                    }
                }).flatMap((ServiceResult<InitInfo> data) -> {
                    if (!data.isSuccess() || data.getData() == null) {
                        return Single.error(new Throwable("获取不到初始化信息"));
                    }
                    CurrentTimeUtils.initTime(data.getTimestamp());
                    return Single.just(data.getData());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(info -> {
                    // Unregistering stops connectivity-triggered retries once init has succeeded.
                    success = true;
                    if (receiver != null) {
                        BasicConfig.INSTANCE.getAppContext().unregisterReceiver(receiver);
                        receiver = null;
                    }
                    if (info != null) {
                        cacheInitData(info);
                    }
                }).subscribe();
    }

    @Override
    public Single<InitInfo> loadInitInfo() {
        // Fresh fetch with no requesting guard and no caching; a failed result errors with the
        // server's message. A success with null data also errors, because Single.just rejects
        // null.
        return api.init()
                .subscribeOn(Schedulers.io())
                .flatMap(data -> data.isSuccess() ? Single.just(data.getData()) : Single.error(new Throwable(data.getMessage())))
                .observeOn(AndroidSchedulers.mainThread());
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadMainTabInfoList() {
        api.getMainTabList().compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleBeanData())
                .subscribe(list -> {
                    // Any other size is ignored, which leaves the cached or default tabs in place.
                    if (list.size() == 5) {
                        DemoCache.saveMainTabInfoList(list);
                        mainTabInfosLiveData.setValue(list);
                    }
                });
    }

    /**
     * Volatile for the double-checked locking in get().
     */
    private static volatile IInitialModel model;

    /**
     * Two GET endpoints: init info for init() and loadInitInfo, and the bottom-bar tabs for
     * loadMainTabInfoList.
     */
    private interface Api {
        @GET("/client/init")
        Single<ServiceResult<InitInfo>> init();

        @GET("/app/bottomBar/getCurrentAppBottomBar")
        Single<ServiceResult<List<MainTabInfo>>> getMainTabList();
    }
}
