/*
 * Downloads a file through an okdownload serial queue and reports the outcome as an RxJava Single.
 * One shared instance, created lazily through a holder class, owns the queue. Each subscription
 * builds a task, stores its emitter as the task tag and enqueues it. The queue listener is
 * replaced on every call, but every version reads the emitter back from the finished task, so each
 * subscriber is completed by its own task.
 */
package com.pelmebex.core.community.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist.Listener1Model;
import com.pelmebex.core.base.BaseModel;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.io.File;

public class DownloadModel extends BaseModel implements IDownloadModel {

    /**
     * Holds only the most recently built task, because it is overwritten on each subscription.
     */
    private DownloadTask downloadTask;
    private DownloadSerialQueue serialQueue = new DownloadSerialQueue();

    /**
     * The class loader creates INSTANCE once, on the first call to get().
     */
    private static final class Helper {
        public static final DownloadModel INSTANCE = new DownloadModel();
    }

    private DownloadModel() {}

    public static DownloadModel get(){
        return Helper.INSTANCE;
    }

    /**
     * 下载文件，下载完成且文件存在时发出空字符串，否则发出错误
     */
    public Single<String> download(String url, String dir, String fileName){
        // Nothing runs until subscription, and each subscription enqueues a new task.
        return Single.create((SingleEmitter<String> emitter) -> {
            // Progress callbacks arrive at most every 100 ms. An already completed file is
            // downloaded again rather than skipped, and callbacks are delivered on the UI thread.
            downloadTask = new DownloadTask.Builder(url, dir, fileName)
                    .setMinIntervalMillisCallbackProcess(100) // 回调时间
                    .setPassIfAlreadyCompleted(false) // 如果存在相同file，是否抛出错误，默认不抛
                    .setAutoCallbackToUIThread(true) // 强行删除存在的file
                    .build();
            // The emitter travels with the task so that taskEnd can complete the right subscriber.
            downloadTask.setTag(emitter);
            serialQueue.setListener(new DownloadListener1() {
                // Start, connection, progress and retry events are ignored; only taskEnd settles
                // the Single.
                @Override
                public void taskStart(@NonNull DownloadTask task, @NonNull Listener1Model model) {
                }

                @Override
                public void connected(@NonNull DownloadTask task, int blockCount, long currentOffset, long totalLength) {
                }

                @Override
                public void progress(@NonNull DownloadTask task, long currentOffset, long totalLength) {
                }

                @Override
                public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception exception, @NonNull Listener1Model model) {
                    @SuppressWarnings("unchecked")
                    SingleEmitter<String> taskEmitter = (SingleEmitter<String>) task.getTag();
                    // Every end cause other than COMPLETED, such as a cancel or an error, fails
                    // the Single.
                    if (cause != EndCause.COMPLETED) {
                        taskEmitter.onError(new Throwable("下载失败"));
                        return;
                    }
                    File file = task.getFile();
                    // A completed task still fails if the file is missing. Success emits an empty
                    // string, so callers must rebuild the path from dir and fileName.
                    if (file != null && file.exists()){
                        taskEmitter.onSuccess("");
                    } else {
                        taskEmitter.onError(new Throwable("下载失败"));
                    }
                }

                @Override
                public void retry(@NonNull DownloadTask task, @NonNull ResumeFailedCause cause) {
                }
            });
            // The serial queue runs its tasks one at a time, in the order they were enqueued.
            serialQueue.enqueue(downloadTask);
        });
    }
}
