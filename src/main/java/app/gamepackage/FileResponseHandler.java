/*
 * Streams an HTTP response body into targetFile and keeps a sibling .cfg file holding the ETag or
 * Last-Modified validator, so a later request can resume with Range and If-Range headers. The
 * methods share responseCode and downloadedBytes. saveHeaders records the status and resets the
 * offset on a full response, writeBody and handleResponse check that status, and addRangeHeaders
 * reads it when building a request. Progress and success are sent as Message objects with what
 * codes 4 and 0 through the inherited handler. The inherited cancelled flag is read under this
 * object's lock.
 */
package app.gamepackage;

import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.UnknownHostException;

public abstract class FileResponseHandler extends AsyncResponseHandler {

    public int responseCode;
    public String responseMessage;
    public File configFile;
    public File targetFile;
    /**
     * Bytes already on disk from an earlier attempt plus bytes written in this one. It is the
     * offset sent in Range and the base for progress totals.
     */
    public long downloadedBytes = 0;

    public FileResponseHandler(@NonNull File path) {
        super();
        this.targetFile = path;
        // For a target foo.cpk the validator file is foo.cpk.cfg in the same directory.
        this.configFile = new File(targetFile.getParentFile(), targetFile.getName() + ".cfg");
        String msg = "file path: " + targetFile.getAbsolutePath();
        String msg1 = "cfg path: " + configFile.getAbsolutePath();
    }

    @Override
    public void handleResponse(HttpResponseTarget url, HttpURLConnection response) {
        // An interrupted thread posts nothing, neither success nor failure.
        if (Thread.currentThread().isInterrupted()) return;
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NOT_AUTHORITATIVE || responseCode == HttpURLConnection.HTTP_PARTIAL) {
            // On 200, 203 or 206 the validator file is deleted, so a later request for this target
            // goes out without If-Range. A failed delete is only logged.
            if (configFile.exists() && !configFile.delete()) {
                String logTag = "rt_file_http_response";
                String msg = "download config file delete failed";
                Log.w(logTag, msg);
            }
            final int k = responseCode;
            final PluginMeta[] mets = BasicHeader.parseHeaders(response);
            boolean abort = false;
            // Read under the same lock as in writeBody, so a cancel from another thread is seen
            // consistently.
            synchronized (this) {
                abort = cancelled;
            }
            if (!abort) {
                responseSent = true;
                // The message holds status, headers and body. body is null because the data is
                // already in targetFile.
                final Object[] msg = {k, mets, null};
                sendMessage(Message.obtain(handler, 0, msg));
            }
        } else {
            final int k1 = responseCode;
            final PluginMeta[] mets1 = BasicHeader.parseHeaders(response);
            // Any other status, 416 included, becomes a failure message carrying a PluginException
            // with no message.
            final PluginException err = new PluginException();
            sendFailureMessage(k1, mets1, null, err);
        }
    }

    @Override
    public void addRangeHeaders(HttpRequest request) {
        // try to recover last download status when range header supported
        if (responseCode == 416) {
            // remove If-Range and Range header
            request.removeHeader("If-Range");
            request.removeHeader("Range");
            return;
        }
        // Resuming needs both the partial file and its validator. If either is missing, the
        // request goes out as a full download.
        if (!targetFile.exists() || !configFile.exists()) {
            return;
        }
        FileReader reader = null;
        BufferedReader bufferedReader = null;
        try {
            reader = new FileReader(configFile);
            bufferedReader = new BufferedReader(reader);
            // Only the first line is read, matching the single value saveHeaders writes. An empty
            // file gives null and leaves the request unchanged.
            String eTag = bufferedReader.readLine();
            if (eTag != null) {
                request.addHeader("If-Range", eTag);
                // The range starts at the current file length. For a 1,000-byte partial file the
                // header is bytes=1000-, asking for everything from offset 1000.
                downloadedBytes = targetFile.length();
                String range = "bytes=" + downloadedBytes + "-";
                request.addHeader("Range", range);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            closeQuietly(bufferedReader);
            closeQuietly(reader);
        }
    }

    public final void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void writeBody(HttpURLConnection response) throws IOException {
        if (Thread.currentThread().isInterrupted()) return;
        responseMessage = response.getResponseMessage();
        // Non-success statuses are raised as UnknownHostException carrying the server's message,
        // before any file is opened.
        if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_NOT_AUTHORITATIVE && responseCode != HttpURLConnection.HTTP_PARTIAL) {
            throw new UnknownHostException(responseMessage);
        }
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            inputStream = response.getInputStream();
            // The total is the remaining Content-Length plus what is on disk. For a 206 with 4,000
            // bytes left and 1,000 saved, progress runs to 5,000. An unknown length of -1 lowers
            // the total by one.
            long contentLength = response.getContentLength() + downloadedBytes;
            // Appends only for 206. A 200 or 203 truncates the file, which matches saveHeaders
            // resetting downloadedBytes to 0 for those codes.
            outputStream = new FileOutputStream(targetFile, responseCode == 206);
            byte[] buffer = new byte[4096];
            int readLen = 0;
            boolean abort = false;
            while ((readLen = inputStream.read(buffer)) != -1) {
                synchronized (this) {
                    abort = cancelled;
                }
                // Cancellation or interruption stops reading before the chunk is written, so the
                // file ends on a chunk boundary.
                if (abort || Thread.currentThread().isInterrupted()) {
                    break;
                }
                outputStream.write(buffer, 0, readLen);
                downloadedBytes += readLen;
                final int currentSize = (int) downloadedBytes;
                final int totalSize = (int) contentLength;
                synchronized (this) {
                    abort = cancelled;
                }
                // A cancel arriving after the write skips only this progress message. The next
                // iteration's check then breaks the loop.
                if (abort) {
                    continue;
                }
                final Integer i1 = currentSize;
                final Integer i2 = totalSize;
                final Object[] msg = {i1, i2};
                final Message msg1 = Message.obtain(handler, 4, msg);
                sendMessage(msg1);
            }
            outputStream.flush();
            synchronized (this) {
                abort = cancelled;
            }
            // Checked after the flush, so the bytes written stay on disk for a later resume while
            // the caller receives an IOException.
            if (abort) {
                throw new IOException("Abort FileAsyncHttpResponseHandler");
            }
        } finally {
            closeQuietly(outputStream);
            closeQuietly(inputStream);
        }
    }

    @Override
    public void saveHeaders(HttpResponseTarget url, HttpURLConnection response) {
        try {
            // If the status cannot be read, responseCode keeps its previous value, which is 0 on a
            // fresh handler.
            responseCode = response.getResponseCode();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_NOT_AUTHORITATIVE) {
            downloadedBytes = 0;
            // ETag is preferred and Last-Modified is the fallback. With neither, no validator is
            // written and later attempts cannot resume.
            String eTag = response.getHeaderField("ETag");
            if (eTag == null) {
                eTag = response.getHeaderField("Last-Modified");
            }
            if (eTag == null) {
                return;
            }
            // store the validator so a later request can resume with If-Range
            FileWriter writer = null;
            try {
                writer = new FileWriter(configFile);
                writer.write(eTag);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                closeQuietly(writer);
            }
        }
    }
}
