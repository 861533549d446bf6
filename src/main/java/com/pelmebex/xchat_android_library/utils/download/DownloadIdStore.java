/*
 * Keeps the download IDs stored under the cache key DOWNLOAD_FILE_ID, mirrored in a static map
 * that DownloadReceiver checks before acting on a finished download. removeDownloadId loads the
 * stored map through a cache callback, puts it in the static field, drops the given ID and writes
 * the map back. containsDownloadId reads only the in-memory copy.
 */
package com.pelmebex.xchat_android_library.utils.download;

import android.content.Context;

import com.google.gson.internal.LinkedTreeMap;
import com.pelmebex.xchat_android_library.utils.cache.CacheCallback;
import com.pelmebex.xchat_android_library.utils.cache.CacheClientFactory;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;

/**
 * 使用场景：DownloadReceiver
 * <p>
 * 存储操作系统下载的downloadID的工具类
 */
public class DownloadIdStore {
    /**
     * Keys are download IDs as decimal strings. While this is null, before any removeDownloadId
     * callback has run, containsDownloadId answers false.
     */
    private static LinkedTreeMap<String,String> downloadIds = null;

    public static boolean containsDownloadId(long downloadId) {
        return downloadIds != null ? downloadIds.containsKey(String.valueOf(downloadId)) : false;
    }

    public static void removeDownloadId(final Context context, final long downloadId) {
        if (context == null) {
            return;
        }

        CacheClientFactory.getClient().getValue("DOWNLOAD_FILE_ID", new CacheCallback() {
            @Override
            public void onResult(Object value) throws Exception {
                try {
                    // A missing or non-map cache value, or an exception here, starts an empty map.
                    if(value!=null && value instanceof LinkedTreeMap){
                        downloadIds = (LinkedTreeMap<String, String>) value;
                    }else{
                        downloadIds = new LinkedTreeMap<>();
                    }
                }catch (Exception e){
                    LogUtils2.logTagged("CacheClient", e.toString());
                    downloadIds = new LinkedTreeMap<>();
                }

                // The map is written back only when the ID was present, so an unknown ID leaves
                // the cache unchanged.
                if (downloadIds != null && downloadIds.containsKey(String.valueOf(downloadId))) {
                    downloadIds.remove(String.valueOf(downloadId));
                    CacheClientFactory.getClient().putValue("DOWNLOAD_FILE_ID", downloadIds);
                }
            }
        });
    }
}
