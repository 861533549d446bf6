/*
 * Extracts a zip in two passes over its entries. The first pass sums their sizes as the total for
 * progress. The second writes each file under the target after checking that its canonical path
 * stays inside. Every run ends in one of three callbacks: success, failure with the IOException,
 * or interrupt when isInterrupted turns true between entries.
 */
package app.gamepackage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks an archive on the calling thread, reporting progress in percent through the callback.
 */
public class Downloader {

    public interface DownloaderCallback {
        void onUnzipSuccess();

        void onUnzipProgress(float percent);

        void onUnzipFailed(String message, Throwable throwable);

        boolean isInterrupted();

        void onUnzipInterrupt();
    }

    /**
     * Extracts zipPath into destPath/subDir; each written file is added to outFiles when given, and
     * the archive is deleted afterwards when deleteZip is set. Entries leaving the target fail.
     */
    public static void unzip(@NonNull String zipPath, @NonNull String destPath, @Nullable String subDir,
                             @Nullable List<String> outFiles, boolean deleteZip,
                             @NonNull DownloaderCallback callback) {
        File dest = subDir == null || subDir.isEmpty() ? new File(destPath) : new File(destPath, subDir);
        try (ZipFile zip = new ZipFile(zipPath)) {
            // The trailing separator keeps a sibling directory from passing the prefix test: with
            // dest /a/b, an entry ../b2/f resolves to /a/b2/f, which does not start with /a/b/.
            String base = dest.getCanonicalPath() + File.separator;
            long total = 0, done = 0;
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                // getSize is -1 when the size is unknown, so such entries count as zero both here
                // and in done.
                total += Math.max(0, e.nextElement().getSize());
            }
            byte[] buffer = new byte[8192];
            for (Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
                // Checked only before each entry; files already written stay on disk and the
                // archive is kept.
                if (callback.isInterrupted()) {
                    callback.onUnzipInterrupt();
                    return;
                }
                ZipEntry entry = e.nextElement();
                File target = new File(dest, entry.getName());
                if (!target.getCanonicalPath().startsWith(base)) {
                    throw new IOException("Zip entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null && !parent.exists() && !parent.mkdirs()) {
                    throw new IOException("make dir failed " + parent);
                }
                try (InputStream in = zip.getInputStream(entry); OutputStream out = new FileOutputStream(target)) {
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
                if (outFiles != null) {
                    outFiles.add(target.getAbsolutePath());
                }
                done += Math.max(0, entry.getSize());
                // For entries of 300 and 700 bytes, progress reads 30 and then 100; an archive
                // whose sizes sum to zero reports 100 after each file.
                callback.onUnzipProgress(total == 0 ? 100f : done * 100f / total);
            }
        } catch (IOException e) {
            callback.onUnzipFailed(e.toString(), e);
            return;
        }
        // Runs only after extraction finished and the try block has closed the ZipFile; the result
        // of delete is ignored.
        if (deleteZip) {
            new File(zipPath).delete();
        }
        callback.onUnzipSuccess();
    }
}
