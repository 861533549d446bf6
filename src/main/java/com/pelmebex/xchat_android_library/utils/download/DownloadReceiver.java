/*
 * Listens for system DownloadManager broadcasts. When a completed download's ID is in
 * DownloadIdStore and its MIME type is an APK, it opens the file with an ACTION_VIEW intent. It
 * then removes the ID from the store, whatever the file type.
 */
package com.pelmebex.xchat_android_library.utils.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelmebex.xchat_android_library.utils.log.LogUtils2;

/**
 * 系统DownloadManager监听广播接收器
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtils2.logFormat(this, "DM onReceive: %s", intent);
        // A broadcast without the ID extra yields -1, which is looked up as the key "-1" like any
        // other ID.
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            //判断是否下载完成的广播
            long downloadApkId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            //获取下载的文件id
            if (!DownloadIdStore.containsDownloadId(downloadApkId)) {
                return;
            }

            //自动安装apk
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if ("application/vnd.android.package-archive".equalsIgnoreCase(downloadManager.getMimeTypeForDownloadedFile(downloadApkId))) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                // A receiver's context is not an Activity, so starting an activity from it needs a
                // new task.
                install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                install.setDataAndType(downloadManager.getUriForDownloadedFile(downloadApkId),
                        downloadManager.getMimeTypeForDownloadedFile(downloadApkId));
                context.startActivity(install);
            }

            //从缓存中移除已处理的下载id
            DownloadIdStore.removeDownloadId(context, downloadApkId);
        } else if (intent.getAction().equals(DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
        }
    }
}
