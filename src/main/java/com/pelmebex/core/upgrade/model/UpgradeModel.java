/*
 * Asks the server for the newest version, downloads the installer file into the public Downloads
 * folder, checks its MD5 and then starts the system package installer. checkUpgrade has to succeed
 * first, because it stores the version info whose link downloadNewVersion uses and whose MD5
 * taskEnd checks. One serial download queue with a single shared listener filters callbacks down
 * to the current downloadTask and forwards them to the caller's DownLoadListener. When the task
 * ends, that listener clears both the task and the caller's listener, so a new download can start.
 * The instance is a lazily created singleton reached through get().
 */
package com.pelmebex.core.upgrade.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.upgrade.bean.NewestVersionInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;
import com.pelmebex.xchat_android_library.utils.file.FileUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.Objects;

import retrofit2.http.GET;

/**
 * Function: 升级验证和下载的管理类
 */
public class UpgradeModel extends BaseModel implements IUpgradeModel {

    private static final String TAG = "UpgradeModel";

    private final Api api;

    /**
     * Holds the single instance created by get().
     */
    private static IUpgradeModel model;

    /**
     * Non-null from the moment downloadNewVersion enqueues a task until taskEnd for that task
     * runs; while set, downloadNewVersion refuses to start another download.
     */
    private DownloadTask downloadTask;

    private boolean isDownloading = false;

    /**
     * Only stored and returned; the upgrade flow here never reads it.
     */
    private boolean hasShowDialog = false;

    private DownLoadListener downLoadListener;

    /**
     * Set only when checkUpgrade receives a successful response with data; it stays null until
     * then, and downloadNewVersion fails while it is null.
     */
    private NewestVersionInfo newestVersionInfo;

    public interface DownLoadListener {
        void onStart();

        void onProgress(long progress, long total);

        void onComplete(File file);

        void onError(String s);
    }

    private DownloadSerialQueue serialQueue = new DownloadSerialQueue(new DownloadListener1() {
        @Override
        public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Assist.Listener1Model model) {
            Log.e(TAG, "taskStart() called with: task = [" + task + "], model = [" + model + "]");
            // The queue listener is shared, so callbacks for any task other than the current one
            // are ignored.
            if (task.getId() != downloadTask.getId()) {
                return;
            }

            if (null == downLoadListener) {
                return;
            }

            downLoadListener.onStart();
        }

        @Override
        public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
            Log.e(TAG, "connected() called with: task = [" + task + "], blockCount = [" + blockCount + "], currentOffset = [" + currentOffset + "], totalLength = [" + totalLength + "]");
        }

        @Override
        public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
            Log.e(TAG, "progress() called with: task = [" + task + "], currentOffset = [" + currentOffset + "], totalLength = [" + totalLength + "]");
            if (task.getId() != downloadTask.getId()) {
                return;
            }

            if (null == downLoadListener) {
                return;
            }

            downLoadListener.onProgress(currentOffset, totalLength);
        }

        @Override
        public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
            Log.e(TAG, "retry() called with: task = [" + task + "], cause = [" + cause + "]");
        }

        @Override
        public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull Listener1Assist.Listener1Model model) {
            Log.e(TAG, "taskEnd() called with: task = [" + task + "], cause = [" + cause + "], realCause = [" + realCause + "], model = [" + model + "]");
            if (task.getId() != downloadTask.getId()) {
                return;
            }

            // Cleared before the listener check so that a download that ends with nobody listening
            // still frees the model for the next download.
            downloadTask = null;

            if (null == downLoadListener) {
                return;
            }

            // Every end cause other than COMPLETED, such as a cancel from stopDownload, is
            // reported with the same message whether or not realCause is set. The listener is then
            // dropped so it gets exactly one final callback.
            if (cause != EndCause.COMPLETED) {
                if (realCause != null) {
                    downLoadListener.onError("下载失败");
                } else {
                    downLoadListener.onError("下载失败");
                }
                downLoadListener = null;
                return;
            }

            try {
                // Verification happens before installing: a match calls onComplete and then
                // installApp, while a mismatch reports an error and leaves the file in place.
                if (Objects.equals(FileUtils.getFileMd5(task.getFile()), newestVersionInfo.getUpdateFileMd5())) {
                    downLoadListener.onComplete(task.getFile());
                    installApp(task.getFile());
                } else {
                    downLoadListener.onError("MD5验证不通过");
                }
                downLoadListener = null;
            } catch (IOException e) {
                e.printStackTrace();
                downLoadListener.onError(e.getMessage());
                downLoadListener = null;
            }
        }
    });

    /**
     * From Android N on, the file has to be shared through a FileProvider content URI, with the
     * authority being the package name plus ".fileprovider", and read permission granted; older
     * versions take a plain file URI. FLAG_ACTIVITY_NEW_TASK is needed because the activity is
     * started from the application context rather than from an Activity. Any failure is only
     * printed.
     */
    private void installApp(File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri apkUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            BasicConfig.INSTANCE.getAppContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private interface Api {
        @GET("/version/getNewestVersion")
        Single<ServiceResult<NewestVersionInfo>> loadNewestVersion();
    }

    private UpgradeModel() {
        // The constructor is private, so get() is the only way to build the instance and the
        // Retrofit-style API is created once.
        api = RxNet.create(Api.class);
    }

    /**
     * Double-checked creation: the lock is taken only while no instance exists yet.
     */
    public static IUpgradeModel get() {
        if (null == model) {
            synchronized (UpgradeModel.class) {
                if (null == model) {
                    model = new UpgradeModel();
                }
            }
        }
        return model;
    }

    /**
     * 检测是否有新版本的api
     */
    @Override
    public Single<NewestVersionInfo> checkUpgrade() {
        // Three outcomes: success with null data becomes an "already newest" error; success with
        // data is stored for later download and emitted; anything else becomes an error carrying
        // the server's message.
        return api.loadNewestVersion()
                .compose(RxHelper.handleSchedulers())
                .flatMap(new Function<ServiceResult<NewestVersionInfo>, SingleSource<NewestVersionInfo>>() {
                    @Override
                    public SingleSource<NewestVersionInfo> apply(ServiceResult<NewestVersionInfo> newestVersionInfo) throws Exception {
                        if (newestVersionInfo.isSuccess() && newestVersionInfo.getData() == null) {
                            return Single.error(new Throwable("已是最新版本"));
                        } else if (newestVersionInfo.isSuccess() && newestVersionInfo.getData() != null) {
                            UpgradeModel.this.newestVersionInfo = newestVersionInfo.getData();
                            return Single.just(newestVersionInfo.getData());
                        } else {
                            return Single.error(new Throwable(newestVersionInfo.getMessage()));
                        }
                    }
                });
    }


    @Override
    public Single<String> downloadNewVersion(DownLoadListener downLoadListener) {
        // Requires an earlier successful checkUpgrade that supplied a non-empty link.
        if (null == newestVersionInfo || TextUtils.isEmpty(newestVersionInfo.getUpdateDownloadLink())) {
            return Single.error(new Throwable("没有新版本下载信息"));
        }

        // A second call while a task is pending errors out instead of replacing the running task
        // or its listener.
        if (null != downloadTask) {
            return Single.error(new Throwable("正在下载中..."));
        }

        this.downLoadListener = downLoadListener;

        // The task saves into the public Downloads directory and sends callbacks on the UI thread,
        // at most one progress update every 100 ms. It runs only on Wi-Fi, and it downloads again
        // even if a completed file already exists.
        downloadTask = new DownloadTask.Builder(newestVersionInfo.getUpdateDownloadLink(), Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))
                .setAutoCallbackToUIThread(true)
                .setMinIntervalMillisCallbackProcess(100)
                .setPassIfAlreadyCompleted(false).setWifiRequired(true)
                .build();
        serialQueue.enqueue(downloadTask);
        // This only confirms that the task was queued; the real outcome arrives later through the
        // DownLoadListener.
        return Single.just("下载中...");
    }

    @Override
    public boolean isDownloading() {
        // Returns false when no task is pending; otherwise it asks whether the queue reports a
        // working task id other than 0.
        if (null == downloadTask) {
            return false;
        }
        return serialQueue.getWorkingTaskId() != 0;
    }

    @Override
    public boolean isHasShowDialog() {
        return hasShowDialog;
    }

    @Override
    public void setHasShowDialog(boolean hasShowDialog) {
        this.hasShowDialog = hasShowDialog;
    }

    @Override
    public void stopDownload() {
        // Does nothing when no task is pending; downloadTask is cleared only in taskEnd, not here.
        if (null != downloadTask) {
            downloadTask.cancel();
        }
    }

}
