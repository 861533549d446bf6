/*
 * Downloads the files listed in a package manifest into a target directory and reports the outcome
 * on the main thread. A DownloadTask parses the manifest and finds files that are absent or stale.
 * It checks that every save path stays inside the target directory, then hands each file to the
 * ResourceDownloader with a DownloadListenerAdapter. Progress, success and failure are posted
 * through mainHandler. Failures go to DownloadFailureTask, which notifies and clears the listeners
 * registered under the task's base URL. Callers set baseUrl and targetDir on a task before
 * startDownload.
 */
package app.gamepackage;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cocos.game.CocosGameCoreManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.InputMismatchException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;

public class PluginDownloader {
    public ResourceDownloader installer;
    public String cacheDir;
    public String downloadDir;

    /**
     * One manifest download. As an inner class it reaches the enclosing cache directory, installer
     * and handler; its fields are shared with the per-file adapters it creates.
     */
    public class DownloadTask {
        public String baseUrl;
        public String targetDir;
        public String manifest;

        // the downloader this task belongs to
        public final PluginDownloader outer = PluginDownloader.this;

        /**
         * Sum of the manifest sizes of the files this task fetches; the denominator of reported
         * progress.
         */
        public long totalSize;
        /**
         * Bytes of files already finished; set back to zero when the last file succeeds.
         */
        public long downloadedBytes;
        /**
         * Files still in flight, keyed by save path and valued by bytes reported so far; an empty
         * map means the task is done.
         */
        public Map<String, Long> fileSizes;

        /**
         * Both paths are resolved canonically, so ".." segments and symlinks are followed before
         * comparing. The separator suffix stops a sibling such as /a/bc from matching base /a/b,
         * and any IO error counts as outside.
         */
        private boolean isInsideTargetDir(File file) {
            try {
                String base = new File(this.targetDir).getCanonicalPath();
                String target = file.getCanonicalPath();
                return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Returns the manifest indices of files to fetch. Native .so.zip files for other ABIs are
         * skipped, and entries whose path leaves targetDir are returned so startDownload rejects
         * the manifest. Throws InputMismatchException when no compatible ABI exists.
         */
        public Vector<Integer> findMissingFiles(PackageDetail detail) {
            String preferAbi = detail.findCompatibleAbi();
            if (preferAbi == null) {
                Log.e("rt_core_download", "can not find prefer abi");
                throw new InputMismatchException("can not find prefer abi");
            }

            Vector<Integer> indices = new Vector<>();

            JSONArray fileNames = detail.getFileNames();
            JSONArray hashes = detail.getHashes();

            for (int i = 0; i < fileNames.length(); i++) {
                try {
                    String currentFile = fileNames.getString(i);

                    if (!currentFile.endsWith(".so.zip") || currentFile.contains(preferAbi)) {
                        File file = new File(this.targetDir, currentFile);

                        if (!this.isInsideTargetDir(file)) {
                            indices.add(i);
                            continue;
                        }

                        // A file of the preferred ABI is kept without hashing; any other existing
                        // file must match its manifest hash.
                        if (file.exists()) {
                            if (currentFile.contains(preferAbi)
                                || Objects.equals(HashUtils.calculateHash(file), hashes.getString(i))
                            ) {
                                // 已存在，无需重新下载
                                continue;
                            }
                            // hash不匹配，删除文件，重新下载
                            String msg = currentFile + " delete result " + file.delete();
                        }

                        // A file counts as missing only if the cache directory also lacks an entry
                        // named by its hash.
                        File resourcePkgFile = new File(PluginDownloader.this.cacheDir, hashes.getString(i));
                        if (!resourcePkgFile.exists()) {
                            indices.add(i);
                        }
                    }
                } catch (JSONException e) {
                    // A malformed entry is skipped; the scan goes on with the next index.
                    e.printStackTrace();
                }
            }

            return indices;
        }

        /**
         * Stores the manifest and posts success at once when nothing is missing. Otherwise it
         * registers every missing file and starts one fetch per file, with all results going
         * through mainHandler.
         */
        public final void startDownload(String manifest) {
            this.manifest = manifest;
            PackageDetail detail = new PackageDetail(manifest);

            Vector<Integer> missingIndices;
            try {
                missingIndices = this.findMissingFiles(detail);
            } catch (InputMismatchException e) {
                DownloadTask fTask = this;
                PluginDownloader.notifyFailure(fTask.outer, fTask.baseUrl, new InputMismatchException("not find prefer abi"));

                return;
            }

            if (missingIndices.size() == 0) {
                PluginDownloader outer = this.outer;
                String baseUrl = this.baseUrl;
                outer.mainHandler.post(new DownloadSuccessTask(outer, baseUrl, manifest));
                return;
            }

            // The map is filled in a first pass before any fetch starts, so no early callback can
            // find it empty and post success while other files are still pending.
            this.fileSizes = new HashMap<>();
            this.downloadedBytes = 0L;

            JSONArray fileNames = detail.getFileNames();
            JSONArray hashes = detail.getHashes();
            JSONArray fileSizes = detail.getExtras();

            // Download URLs are the base URL's directory plus each file name; a base ending in
            // dir/list.json gives a prefix ending in dir/.
            int lastIndex = this.baseUrl.lastIndexOf("/");
            String path = this.baseUrl.substring(0, lastIndex + 1);
            try {
                for (int i = 0; i < missingIndices.size(); i++) {
                    int missingIndex = missingIndices.get(i);
                    this.totalSize += fileSizes.getLong(missingIndex);

                    // The save path joins targetDir and the name with no separator, so targetDir
                    // must already end with one.
                    String saveFile = this.targetDir + fileNames.getString(missingIndex);
                    if (!this.isInsideTargetDir(new File(saveFile))) {
                        PluginDownloader.notifyFailure(this.outer, this.baseUrl, new InputMismatchException("invalid file name in manifest"));
                        return;
                    }
                    this.fileSizes.put(saveFile, 0L);
                }
                for (int i = 0; i < missingIndices.size(); i++) {
                    int missingIndex = missingIndices.get(i);
                    String downloadUrl = path + fileNames.getString(missingIndex);
                    String saveFile = this.targetDir + fileNames.getString(missingIndex);
                    String expectedHash = null;

                    File file = new File(saveFile);
                    File createFileDir = file.getParentFile();
                    // Parent directories are created per file; a failure aborts the whole task
                    // with IllegalAccessException.
                    if (null == createFileDir
                        || (!createFileDir.exists() && !createFileDir.mkdirs())
                    ) {
                        PluginDownloader.notifyFailure(this.outer, this.baseUrl, new IllegalAccessException("no permission to make dirs at cache directory!"));
                        return;
                    }

                    // Zipped native libraries are fetched with a null expected hash; every other
                    // file passes its manifest hash.
                    if (!saveFile.endsWith("so.zip")) {
                        expectedHash = hashes.getString(missingIndex);
                    }

                    PluginDownloader.this.installer.fetchResource(
                        "rt_core_download",
                        downloadUrl,
                        expectedHash,
                        saveFile,
                        new DownloadListenerAdapter(this, downloadUrl, saveFile, expectedHash)
                    );
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // JSON and null-pointer errors both reach listeners as InputMismatchException
                // carrying the original message.
                PluginDownloader.notifyFailure(this.outer, this.baseUrl, new InputMismatchException(e.getMessage()));
            } catch (NullPointerException e) {
                PluginDownloader.notifyFailure(this.outer, this.baseUrl, new InputMismatchException(e.getMessage()));
            }
        }
    }

    /**
     * Posts rather than calls, so listeners always run on the main thread, whichever thread
     * failed.
     */
    public static void notifyFailure(PluginDownloader pluginManager, String baseUrl, Throwable throwable) {
        pluginManager.mainHandler.post(new DownloadFailureTask(pluginManager, baseUrl, throwable));
    }

    /**
     * Listeners waiting on a download, keyed by base URL; a failure notifies and removes the whole
     * list for that key.
     */
    public Map<String, List<CocosGameCoreManager.CoreDownloadListener>> listeners;
    public Handler mainHandler;

    public PluginDownloader(String cacheDir, String downloadDir, ResourceDownloader installer) {
        this.installer = installer;
        this.cacheDir = cacheDir;
        this.downloadDir = downloadDir;
        this.listeners = new HashMap();
        // Bound to the main looper, so every posted result task runs on the main thread.
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}
