/*
 * Fetches a resource URL into a file, skipping the network when a file already on disk matches the
 * expected hash. fetchResource checks savePath first, then a partial file in baseDir named by the
 * URL's hash with a .cpk extension. Only then does it build an HttpRequest and submit a
 * RequestRunnable to the shared client's thread pool, with a ResourceResponseHandler that writes
 * into that partial file. The client is configured once in the constructor, and each request
 * handle is tracked in the client's requestMap under its default tag.
 */
package app.gamepackage;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.net.ssl.SSLException;

public class ResourceDownloader {
    @NonNull
    public final String baseDir;
    @NonNull
    public final AsyncHttpClient client;

    public ResourceDownloader(@NonNull String baseDir) {
        this.baseDir = baseDir;

        client = new AsyncHttpClient();
        client.setRedirectsEnabled(true);
        client.setTimeout(10000);
        client.setMaxRetriesAndTimeout(5, 1500);
        client.setMaxConnections(30);
        // These are static calls, so socket-timeout and SSL exceptions become retryable for every
        // client, not only this one.
        AsyncHttpClient.allowRetryExceptionClass(SocketTimeoutException.class);
        AsyncHttpClient.allowRetryExceptionClass(SSLException.class);
    }

    public void fetchResource(@NonNull String key,
                              @NonNull String url,
                              @Nullable String hash,
                              @Nullable String savePath,
                              @NonNull DownloadCallback callback) {
        // An existing file at savePath whose hash matches is reported at once. Any other existing
        // file there is deleted, including when no hash was given.
        if (null != savePath) {
            File targetFile = new File(savePath);
            if (targetFile.exists()) {
                if (!TextUtils.isEmpty(hash) && hash.equals(HashUtils.fileHash(targetFile))) {
                    callback.onDownloadSuccess(key, savePath);
                    return;
                }
                RuntimeFileUtils.deleteRecursive(targetFile);
            }
        }

        // The name depends only on the URL, so repeated fetches of one URL reuse or resume the
        // same file.
        File partialPackageFile = new File(baseDir, HashUtils.stringHash(url) + ".cpk");
        if (partialPackageFile.exists()) {
            // Without a hash a leftover partial file is not reused directly. The download runs
            // again, resuming from that file if its validator file exists.
            if (!TextUtils.isEmpty(hash) && hash.equals(HashUtils.fileHashOfPath(partialPackageFile.getAbsolutePath()))) {

                if (null == savePath) {
                    callback.onDownloadSuccess(key, partialPackageFile.getAbsolutePath());
                } else {
                    // renameTo can fail, for example across file systems. In that case the file is
                    // copied and the partial removed, and only a failed copy is reported.
                    if (!partialPackageFile.renameTo(new File(savePath))) {
                        boolean res = RuntimeFileUtils.copyPath(partialPackageFile.getAbsolutePath(), savePath);
                        if (!res) {
                            callback.onDownloadFailure(key, new IOException("io exception"));
                            return;
                        }
                        RuntimeFileUtils.deleteRecursive(partialPackageFile);
                    }
                    callback.onDownloadSuccess(key, savePath);
                }
                return;
            }
        }

        AsyncHttpClient client = this.client;
        // The partial file is both the write target and the file hashed when the download
        // succeeds.
        AsyncResponseHandler responseHandler = new ResourceResponseHandler(partialPackageFile, callback, key, partialPackageFile, hash, savePath);
        // Only spaces are encoded, as %20; no other characters are escaped here.
        String urlString = url == null ? null : url.replace(" ", "%20");

        HttpRequest request = new HttpRequest(urlString);
        request.connectTimeout = client.connectTimeout;
        request.responseTimeout = client.responseTimeout;

        if (responseHandler.synchronous) {
            throw new IllegalArgumentException("Synchronous ResponseHandler used in AsyncHttpClient. You should create your response handler in a looper thread or use SyncHttpClient instead.");
        }

        List list = request.headers.headers;
        // The request's current headers are copied into the handler as an array.
        responseHandler.requestHeaders = (PluginMeta[]) list.toArray(new PluginMeta[list.size()]);

        RequestRunnable requestRunnable = new RequestRunnable(client, request, responseHandler);
        client.threadPool.submit(requestRunnable);
        RequestHandle requestHandle = new RequestHandle(requestRunnable);

        Object tag = client.defaultTag;
        // The list is fetched before the lock, and only the null check and insert are
        // synchronized. The add below goes through the synchronizedList's own lock.
        List requestList = client.requestMap.get(tag);
        synchronized (client.requestMap) {
            if (requestList == null) {
                requestList = Collections.synchronizedList(new LinkedList<>());
                client.requestMap.put(tag, requestList);
            }
        }

        requestList.add(requestHandle);

        // drop handles of requests that are already done
        Iterator iterator = requestList.iterator();
        while (iterator.hasNext()) {
            if (((RequestHandle) iterator.next()).isFinished()) {
                iterator.remove();
            }
        }

        // requestRef is read back to tag the running handler with key. If the reference has
        // already been cleared, no tag is set.
        RequestRunnable runningRequest = requestHandle.requestRef.get();
        if (runningRequest != null) {
            AsyncResponseHandler handlerAsync = runningRequest.responseHandler;
            handlerAsync.tag = new WeakReference<>(key);
        }
    }
}
