/*
 * Static helpers for file-system work, zip extraction, JSON file reading, MD5 hashing, AES cipher
 * setup, main-thread dispatch, and reading and writing rows through a ContentResolver. Most file
 * helpers report failure by returning false or null and logging, but ensureWritableDir and
 * isDirEmpty throw instead. The JSON readers build on readFileToString, the two copy helpers share
 * a FileChannel transferTo pattern, and the delete and copy walks recurse once per child entry.
 * The row methods get their Context from getAppContext, which caches it in the shared
 * appContextRef field. createAesCipher reads the shared aesKey and aesIv fields, so those must be
 * assigned before it is called.
 */
package app.gamepackage;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.nio.channels.FileChannel;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share the fields below.
 */
public class RuntimeFileUtils {
    private static final String TAG = "rt_file_util";
    public static int defaultFlags = 129;
    /**
     * Filled on the first getAppContext call and reused after that; as a WeakReference, its get()
     * can return null once the referenced object has been collected.
     */
    public static WeakReference<Context> appContextRef = null;
    /**
     * Both strings are turned into raw key and IV bytes by createAesCipher with the platform
     * default charset; if either is still null, getBytes throws a NullPointerException that
     * createAesCipher does not catch.
     */
    public static String aesKey;
    public static String aesIv;

    /**
     * Creates the directory tree if needed, then proves access by creating a marker file inside it
     * and checking that the marker can be read and written; failures are thrown rather than
     * returned, so callers must handle both exception types.
     */
    public static void ensureWritableDir(File dir) throws FileNotFoundException, IllegalAccessException {
        if (! dir.exists()) {
            if (! dir.mkdirs()) {
                throw new IllegalAccessException("make dir failed " + dir.getPath());
            }
        }
        // This also catches a path that already existed as a regular file, since mkdirs is skipped
        // when exists() is true.
        if (! dir.exists() || ! dir.isDirectory()) {
            throw new FileNotFoundException(dir.getPath());
        }
        // The marker is created once and left in place, so later calls reuse it and only repeat
        // the read and write checks.
        File checkFile = new File(dir, "_checkPermission");
        if (! checkFile.exists()) {
            try {
                checkFile.createNewFile();
            } catch (IOException e) {
                throw new IllegalAccessException("no permission to create file " + dir.getPath());
            }
        }
        if (!checkFile.canRead()) {
            throw new IllegalAccessException("no permission to read " + dir.getPath());
        }
        if (!checkFile.canWrite()) {
            throw new IllegalAccessException("no permission to write " + dir.getPath());
        }
    }

    /**
     * Creates parents first by recursing toward the root, then makes one level. For "/a/b/c" with
     * only "/a" present, it recurses to "/a" (true), makes "/a/b", then makes "c". Any ancestor
     * that is a regular file makes the whole call return false.
     */
    public static boolean makeDirs(String strDirName) {
        File file = new File(strDirName);

        if (file.isDirectory())
            return true;

        if (file.isFile())
            return false;

        String strParent = file.getParent();

        if (strParent != null) {
            if (!makeDirs(strParent))
                return false;
        }

        // All parents exist at this point, so a single-level mkdir is enough.
        return file.mkdir();
    }

    public static boolean renameFile(String oldPath, String newPath) {
        boolean ret = false;
        File oldFile = new File(oldPath);
        File newFile = new File(newPath);

        // A missing source leaves ret false, so it logs both the missing-file warning and the
        // failure warning below.
        if (oldFile.exists()) {
            ret = oldFile.renameTo(newFile);
        } else {
            Log.w(TAG, "renameFile, file " + oldPath + " doesn't exist!");
        }

        if (!ret) {
            Log.w(TAG, "renameFile, " + oldPath + " to " + newPath + " failed!");
        }

        return ret;
    }

    /**
     * Returns 0 for a missing file and for any exception, so 0 cannot be told apart from an empty
     * file.
     */
    public static long getFileSize(File file) {
        long size = 0;
        try {
            if (file.exists()) {
                FileInputStream fis = new FileInputStream(file);
                size = fis.available();
            }
        } catch (Exception e) {
        }
        return size;
    }

    public static JSONObject readJsonObjectFromPath(String filePath) {
        File file = new File(filePath);
        return readJsonObjectFromFile(file);
    }

    /**
     * An existing destination counts as success without comparing contents, so this never
     * overwrites; copyPath is the overwriting counterpart.
     */
    public static boolean copyFile(String srcPath, String dstPath) {
        File dstFile = new File(dstPath);
        if (dstFile.exists()) {
            return true;
        }

        File dstDir = dstFile.getParentFile();
        if (!dstDir.exists()) {
            if (!dstDir.mkdirs()) {
                Log.e("RuntimeCopy", "Make dir failed: " + dstDir.getAbsolutePath());
                return false;
            }
        }

        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            Log.e("RuntimeCopy", "File not exist: " + srcPath);
            return false;
        }

        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel in = null;
        FileChannel out = null;

        boolean result = false;

        try {
            fis = new FileInputStream(srcFile);
            fos = new FileOutputStream(dstFile);
            in = fis.getChannel();
            out = fos.getChannel();
            // Copies the whole source, from offset 0 for in.size() bytes, straight between the two
            // channels.
            in.transferTo(0, in.size(), out);
            result = true;
        } catch (IOException e) {
            Log.e("RuntimeCopy", "File copy failed: " + srcPath + " -> " + dstPath);
            e.printStackTrace();
        } finally {
            // Each stream and its channel are closed separately; closeQuietly swallows
            // IOException, so one failed close does not skip the rest.
            RuntimeFileUtils.closeQuietly(fis);
            RuntimeFileUtils.closeQuietly(in);

            RuntimeFileUtils.closeQuietly(fos);
            RuntimeFileUtils.closeQuietly(out);
        }

        return result;
    }

    /**
     * Depth-first delete that stops at the first child it cannot remove, leaving the rest in
     * place; a path that does not exist counts as already deleted.
     */
    public static boolean deleteTree(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            String entries[] = file.list();
            for (String entry : entries) {
                if (!deleteTree(new File(file, entry).getPath())) {
                    return false;
                }
            }
        }
        return file.delete();
    }

    /**
     * Walks entries in stream order with a ZipInputStream while reading each entry's data from the
     * ZipFile. Returns true only if the whole walk finishes. Any exception, including an entry
     * path rejected by resolveZipEntry, aborts extraction and returns false, and files already
     * written stay on disk.
     */
    public static boolean unzipFile(String originFile, String destPath) {
        boolean result = false;

        File file = new File(originFile);
        File dstFolder = new File(destPath);

        try (final ZipFile origin = new ZipFile(file)) {

            if (!dstFolder.exists())
                dstFolder.mkdirs();

            try (final ZipInputStream zipStream = new ZipInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                ZipEntry zipEntry;
                byte[] buffer = new byte[1024];

                while ((zipEntry = zipStream.getNextEntry()) != null) {
                    final String eName = zipEntry.getName();

                    // Any entry whose name contains "__MACOSX" anywhere is skipped, so entries
                    // inside such folders are never extracted.
                    if (eName.contains("__MACOSX")) {
                        zipStream.closeEntry();
                        continue;
                    }

                    if (zipEntry.isDirectory()) {
                        // Directory entries only create folders; resolveZipEntry throws for names
                        // that resolve outside dstFolder, which ends the whole extraction.
                        final File dir = resolveZipEntry(dstFolder, eName);
                        dir.mkdirs();
                        continue;
                    }

                    // Files are written under their resolved path; missing parent directories are
                    // created first, since an archive need not list directory entries.
                    final File outFile = resolveZipEntry(dstFolder, eName);
                    final File parentDir = outFile.getParentFile();
                    if (parentDir != null && !parentDir.exists())
                        parentDir.mkdirs();
                    // The entry's data is looked up in the ZipFile, and the shared 1024-byte
                    // buffer is reused for every entry.
                    try (InputStream in = origin.getInputStream(zipEntry); OutputStream out = new FileOutputStream(outFile)) {
                        int len;
                        // The loop ends only when read returns -1; a read of 0 bytes just loops
                        // again.
                        while ((len = in.read(buffer)) >= 0) {
                            out.write(buffer, 0, len);
                        }
                        out.flush();
                    }
                    zipStream.closeEntry();
                }

                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Canonicalizes both paths, resolving ".." segments, and accepts the target only if it equals
     * the base or lies under it. With base "/data/x", the entry "../y/z" becomes "/data/y/z",
     * which fails the check and throws. The separator is appended to the prefix so that a sibling
     * such as "/data/xy" does not pass a plain startsWith("/data/x").
     */
    private static File resolveZipEntry(File dstFolder, String entryName) throws IOException {
        File target = new File(dstFolder, entryName);
        String basePath = dstFolder.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    /**
     * Hashes the message's platform-default-charset bytes. BigInteger with signum 1 reads the
     * digest as positive, and toString(16) drops leading zeros: a digest whose first byte is 0x0a
     * gives 31 digits, so one "0" is added. If MD5 is unavailable, the input itself is returned
     * unchanged.
     */
    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("md5");
            String hash = new BigInteger(1, md.digest(message.getBytes())).toString(16);
            // left-pad with zeros to 32 hex digits
            while (hash.length() < 32) {
                hash = "0" + hash;
            }
            return hash;
        } catch (NoSuchAlgorithmException e) {
        }
        return message;
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: dp 3
        // at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5, while dp 10 at density 2.625
        // gives 26.75, which becomes 26.
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    /**
     * 根据填写的user_id和或App_id从本地查询出游戏数据
     *
     */
    public static PluginDetail queryGameInfo(@NonNull String userId, @NonNull String appId) {
        // Requests the columns listed below and reads only the first matching row. Null is
        // returned when no row matches, and also after any exception, which is logged.
        ContentResolver resolver = getAppContext().getContentResolver();

        // Starting with an always-true clause lets each optional filter be appended with " and ".
        // If both ids are empty, no filter is added and the first row of the whole table is
        // returned.
        String selection = " 1 = 1 ";

        if (!TextUtils.isEmpty(userId)) {
            // sqlEscapeString wraps the value in single quotes and doubles any embedded quotes, so
            // the id is placed into the clause as a string literal.
            String sel = String.format(" and  %s = %s ", "user_id", DatabaseUtils.sqlEscapeString(userId));
            selection += sel;
        }

        if (!TextUtils.isEmpty(appId)) {
            String sel = String.format(" and  %s = %s ", "app_id", DatabaseUtils.sqlEscapeString(appId));
            selection += sel;
        }

        Cursor cursor = null;
        PluginDetail gameInfo = null;
        try {
            cursor = resolver.query(
                    AppContract.contentUri,
                    new String[]{
                            "user_id",
                            "app_id",
                            "played",
                            "play_at_time",
                            "removed",
                            "auth_location",
                            "auth_record",
                            "auth_user_info",
                            "auth_write_photos_album",
                            "auth_camera",
                            "extend",
                            "reserve"
                    },
                    selection,
                    null,
                    null
            );
            // Values are read by index, so each assignment depends on the projection order above;
            // reordering either list means reordering the other.
            if (null != cursor && cursor.moveToFirst()) {
                gameInfo = new PluginDetail();
                gameInfo.pluginName = cursor.getString(0);
                gameInfo.packageName = cursor.getString(1);
                gameInfo.versionCode = cursor.getInt(2);
                gameInfo.fileSize = cursor.getLong(3);
                gameInfo.minVersion = cursor.getInt(4);
                gameInfo.maxVersion = cursor.getInt(5);
                gameInfo.priority = cursor.getInt(6);
                gameInfo.legacyFlag = cursor.getInt(7);
                gameInfo.status = cursor.getInt(8);
                gameInfo.retryCount = cursor.getInt(9);
                gameInfo.downloadUrl = cursor.getString(10);
            }
        } catch (Exception e) {
            Log.e("runtime_provider", "_GetGameInfo, Exception:" + e);
        } finally {
            if (null != cursor && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return gameInfo;
    }

    /**
     * 获取上下文
     */
    public static Context getAppContext() {
        // On first use, the current Application is obtained reflectively through
        // ActivityThread.currentApplication(), and its application context is cached in
        // appContextRef for later calls.
        if (appContextRef == null) {
            Application application = null;

            try {
                Class<?> activityThread = Class.forName("android.app.ActivityThread");
                Method currentApplication = activityThread.getMethod("currentApplication");
                application = (Application) currentApplication.invoke(null, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Context context = application.getApplicationContext();
            appContextRef = new WeakReference<>(context);
        }

        return appContextRef.get();
    }


    /**
     * Unlike Objects.requireNonNull, this throws IllegalArgumentException and appends " may not be
     * null" to the given message.
     */
    public static <T> T requireNonNull(T obj, String message) {
        if (obj == null)
            throw new IllegalArgumentException(message + " may not be null");
        return obj;
    }

    /**
     * 创建aes的Cipher
     */
    public static Cipher createAesCipher(int mode) {
        // mode is passed straight to Cipher.init, for example Cipher.ENCRYPT_MODE or
        // Cipher.DECRYPT_MODE. The four caught exception kinds are logged and not rethrown.
        Cipher cipher = null;
        String message = "";

        try {
            // AES accepts keys of 16, 24 or 32 bytes, and CBC needs a 16-byte IV; other lengths
            // make init throw one of the caught exceptions.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(aesIv.getBytes());
            SecretKeySpec skeySpec = new SecretKeySpec(aesKey.getBytes(), "AES");

            cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, skeySpec, ivParameterSpec);
        } catch (NoSuchPaddingException e) {
            message = e.toString();
        } catch (InvalidKeyException e) {
            message = e.toString();
        } catch (InvalidAlgorithmParameterException e) {
            message = e.toString();
        } catch (NoSuchAlgorithmException e) {
            message = e.toString();
        }

        if (!TextUtils.isEmpty(message)) {
            Log.e("s0", message);
        }

        return cipher;
    }

    /**
     * Swallows only IOException and logs nothing, whereas the close helpers below catch any
     * Exception and log it.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    public static void closeInputStream(InputStream is) {
        try {
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            Log.e("TryCloseUtils", e.toString());
        }
    }

    public static void closeOutputStream(OutputStream os) {
        try {
            if (os != null) {
                os.close();
            }
        } catch (Exception e) {
            Log.e("TryCloseUtils", e.toString());
        }
    }

    /**
     * On the main thread the runnable runs before this returns; otherwise it is only posted, so
     * callers cannot assume it has run yet.
     */
    public static void runOnMainThread(Runnable runable){
        Looper mainLooper = Looper.getMainLooper();

        if (Looper.myLooper() != mainLooper){
            new Handler(mainLooper).post(runable);
        } else {
            runable.run();
        }
    }

    /**
     * Deletes each direct child, with directories handled recursively through deletePath, but
     * keeps dirPath itself; each child's delete result is ignored, so failures go unreported.
     */
    public static void deleteAllInDir(String dirPath, ArrayList<String> filePaths){
        File dir = new File(dirPath);
        if (dir.exists()) {
            File[] files = dir.listFiles();
            if (files != null) {
                for (File f : files) {
                    f.getName();

                    deletePath(f.getAbsolutePath());
                }
            }
        }
    }

    /**
     * 列举folder下的所有文件路径
     * @param dirPath path
     * @param outFilePaths 用来存储所有文件
     * @param recursive 是否遍历子文件夹
     */
    public static void listFilePaths(String dirPath, ArrayList<String> outFilePaths, boolean recursive){
        // Appends to outFilePaths without clearing it. A missing path or a non-directory makes
        // listFiles return null, so the list is left unchanged. Only regular files are added;
        // directories are only descended into when recursive is true.
        if (TextUtils.isEmpty(dirPath)){
            return;
        }

        File dir = new File(dirPath);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }

        for(File f : files) {
            if(f.isFile()) {
                outFilePaths.add(f.getPath());
            }
            if(recursive && f.isDirectory()) {
                listFilePaths(f.getPath(),outFilePaths,true);
            }
        }
    }

    /*
     * 关闭FileChannel
     */
    public static void closeChannel(FileChannel fc) {
        // Any exception from close is logged, not rethrown.
        try {
            if (fc != null) {
                fc.close();
            }
        } catch (Exception e) {
            Log.e("TryCloseUtils", e.toString());
        }
    }

    public static void closeZipFile(ZipFile zipFile) {
        try {
            if (zipFile != null) {
                zipFile.close();
            }
        } catch (Exception e) {
            Log.e("TryCloseUtils", e.toString());
        }
    }

    /**
     * 本地数据更新。
     * @return true 成功， fase 失败。
     */
    public static boolean updateGameInfo(@NonNull PluginDetail gameInfo) {
        // Both key fields must be non-empty because they form the WHERE clause; the values written
        // come from toContentValues, so only its non-null fields change. Returns true when at
        // least one row was updated.
        ContentResolver resolver = getAppContext().getContentResolver();

        if (TextUtils.isEmpty(gameInfo.pluginName) || TextUtils.isEmpty(gameInfo.packageName)) {
            Log.e("runtime_provider", "UpdateGameInfo row.userID or row.gameID is empty.");
            return false;
        }

        // The key fields go through the same sqlEscapeString quoting that queryGameInfo uses, so
        // lookups and updates match rows the same way.
        String where = String.format("%s = %s and %s = %s ",
                "user_id",
                DatabaseUtils.sqlEscapeString(gameInfo.pluginName),
                "app_id",
                DatabaseUtils.sqlEscapeString(gameInfo.packageName));

        ContentValues values = toContentValues(gameInfo);

        if (values.size() == 0) {
            return false;
        }

        int count = resolver.update(AppContract.contentUri,
                values,
                where,
                null);

        return count > 0;
    }

    //删除文件或文件夹
    public static boolean deleteRecursive(File fileOrDirectory) {
        // Unlike deleteTree, this keeps trying every child after one fails, removing as much as it
        // can. A failed child then stops the parent directory itself from being deleted, and false
        // is returned.
        boolean result = true;
        if (fileOrDirectory.isDirectory()) {
            File[] fileList = fileOrDirectory.listFiles();
            if (fileList != null) {
                for (File child : fileList) {
                    if (!deleteRecursive(child)) {
                        result = false;
                    }
                }
            }
        }

        // This skips the parent delete, which could only fail on a directory that is not yet
        // empty.
        if (!result) {
            return false;
        }

        result = fileOrDirectory.delete();

        if (!result) {
            Log.e(TAG, "deleteRecursive (" + fileOrDirectory.getPath() + ") failed");
        }

        return result;
    }

    public static boolean writeStringToFile(File file, String content) {
        FileWriter fw = null;
        boolean result = false;
        try {
            // FileWriter truncates an existing file and encodes with the platform default charset.
            fw = new FileWriter(file);
            fw.write(content);
            fw.flush();
            fw.close();
            result = true;
        } catch (IOException e) {
            Log.e(TAG, e.toString());
            result = false;
        } finally {
            if (null != fw) {
                try {
                    // The writer may already have been closed in the try block; closing a closed
                    // writer again has no effect.
                    fw.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }
        return result;
    }

    /**
     * Directories go through deleteRecursive; anything else gets one delete call, which returns
     * false for a missing path.
     */
    public static boolean deletePath(String dirPath) {
        File file = new File(dirPath);
        if (file.isDirectory()) {
            return deleteRecursive(file);
        }

        return file.delete();
    }

    /**
     * Only non-null fields are added, and the two string fields below also skip empty strings, so
     * an update leaves columns for absent fields unchanged. Fields map to columns by name here,
     * the same pairs that queryGameInfo reads by position.
     */
    public static ContentValues toContentValues(@NonNull PluginDetail gameInfo){
        ContentValues values = new ContentValues();

        if (gameInfo.pluginName != null) {
            values.put("user_id", gameInfo.pluginName);
        }

        if (gameInfo.packageName != null) {
            values.put("app_id", gameInfo.packageName);
        }

        if (gameInfo.versionCode != null) {
            values.put("played", gameInfo.versionCode);
        }

        if (gameInfo.fileSize != null) {
            values.put("play_at_time", gameInfo.fileSize);
        }

        if (gameInfo.minVersion != null) {
            values.put("removed", gameInfo.minVersion);
        }

        if (gameInfo.maxVersion != null) {
            values.put("auth_location", gameInfo.maxVersion);
        }

        if (gameInfo.priority != null) {
            values.put("auth_record", gameInfo.priority);
        }

        if (gameInfo.legacyFlag != null) {
            values.put("auth_user_info", gameInfo.legacyFlag);
        }

        if (gameInfo.status != null) {
            values.put("auth_write_photos_album", gameInfo.status);
        }

        if (gameInfo.retryCount != null) {
            values.put("auth_camera", gameInfo.retryCount);
        }

        if(!TextUtils.isEmpty(gameInfo.downloadUrl)){
            values.put("extend", gameInfo.downloadUrl);
        }

        if(!TextUtils.isEmpty(gameInfo.description)){
            values.put("reserve", gameInfo.description);
        }

        return values;
    }

    /**
     * Returns null for a missing or empty file, a read error, unparseable text, or an
     * OutOfMemoryError while parsing.
     */
    public static JSONObject readJsonObjectFromFile(File file) {
        JSONObject jsonObject = null;
        String jsonString = readFileToString(file);
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        String message;
        try {
            jsonObject = new JSONObject(jsonString);
        } catch (JSONException e) {
            message = e.toString();
            Log.e("rt_file_util", message);
        } catch (java.lang.OutOfMemoryError e) {
            // Catches the OutOfMemoryError, requests a garbage collection, and logs the message,
            // so the caller sees null instead of a crash.
            System.gc();
            message = e.getMessage();
            Log.e("rt_file_util", message);
        }

        return jsonObject;
    }

    /**
     * dirPath: 目标文件夹
     * dirList: 用来存储所有文件夹
     */
    public static void listSubDirPaths(String dirPath, ArrayList<String> dirList) {
        // Only direct subdirectories are added, with no recursion, and entries are appended to
        // dirList without clearing it first.
        if(TextUtils.isEmpty(dirPath)){
            return;
        }

        File folder = new File(dirPath);
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }

        for(File f : files) {
            if(f.isDirectory()) {
                dirList.add(f.getPath());
            }
        }
    }

    public static boolean isMainThread(){
        return Looper.myLooper() == Looper.getMainLooper() ? true : false;
    }

    // 判断该路径是否为空文件夹。如果文件夹不存在会抛异常。只能判断文件夹，文件路径无用
    public static boolean isDirEmpty(String folderPath){
        // A listFiles result of null, which happens on an I/O error, is treated the same as an
        // empty directory.
        File folder = new File(folderPath);
        File[] files = null;
        if (folder.exists()) {
            if (folder.isDirectory()) {
                files = folder.listFiles();
                if (files == null || files.length <= 0) {
                    return true;
                } else {
                    return false;
                }
            } else {
                throw new IllegalStateException(folderPath + " is not directory");
            }
        } else {
            throw new IllegalStateException(folderPath + " is not exist");
        }
    }

    public static boolean copyPath(String srcPath, String dstPath) {
        // Copies a file, overwriting the destination, or copies a directory tree recursively. Any
        // missing source, including one that becomes empty after trimming, returns false. For
        // example, "/" trims to "", and new File("") does not exist.
        if (TextUtils.isEmpty(srcPath) || TextUtils.isEmpty(dstPath)) {
            return false;
        }
        // remove last separator character, if any
        while (srcPath.endsWith(File.separator)) {
            srcPath = srcPath.substring(0, srcPath.length() - 1);
        }
        while (dstPath.endsWith(File.separator)) {
            dstPath = dstPath.substring(0, dstPath.length() - 1);
        }

        // Trailing separators are removed so the joins below add exactly one: "a/b/" becomes
        // "a/b", and a child "c" becomes "a/b/c".
        File srcFile = new File(srcPath);
        if (!srcFile.exists()) {
            return false;
        }

        File dstFile = new File(dstPath);
        if (!srcFile.isDirectory()) {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            FileChannel in = null;
            FileChannel out = null;
            try {
                fis = new FileInputStream(srcFile);
                fos = new FileOutputStream(dstFile);
                in = fis.getChannel();
                out = fos.getChannel();
                in.transferTo(0, in.size(), out);
                return true;
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            } finally {
                // Each stream and channel is closed through its own helper, and each logs rather
                // than throws, so all four always run.
                closeInputStream(fis);
                closeChannel(in);
                closeOutputStream(fos);
                closeChannel(out);
            }
            return false;
        } else {
            File dstFolder = new File(dstPath);
            if (!dstFolder.exists()) {
                // A failed mkdirs is only logged; copying then goes on, and the first child copy
                // fails, which returns false.
                if (!dstFolder.mkdirs()) {
                    Log.e(TAG, "Create (" + dstPath + ") failed!");
                }
            }
            String[] dstFileList = srcFile.list();
            if (null != dstFileList) {
                for (String fileName : dstFileList) {
                    // Stops at the first child that fails, leaving the children already copied in
                    // place.
                    if (!copyPath(srcPath + File.separator + fileName, dstPath
                            + File.separator + fileName)) {
                        return false;
                    }
                }
            }
            return true;
        }
    }

    /**
     * Reads in one call into a buffer sized by available() and decodes it as UTF-8. An empty file
     * gives a zero-length buffer, read returns 0 rather than -1, and the result is "". Returns
     * null for a missing file or an IOException.
     */
    public static String readFileToString(File file) {
        if (file.exists()) {
            String result = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] buffer = new byte[fis.available()];

                if (fis.read(buffer) == -1) {
                    return null;
                }

                result = new String(buffer, "UTF-8");
            } catch (IOException e) {
                Log.e(TAG, e.toString());
                return null;
            } finally {
                try {
                    if (fis != null)
                        fis.close();
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
            return result;
        } else {
            return null;
        }
    }

    /**
     * Returns null for a missing file or text that throws JSONException, which is logged with its
     * stack trace.
     */
    public static JSONArray readJsonArrayFromFile(String filePath) {
        File file = new File(filePath);
        JSONArray jsonArray = null;
        if (file.exists()) {
            String jsonString = readFileToString(file);
            try {
                jsonArray = new JSONArray(jsonString);
            } catch (JSONException e) {
                Log.e(TAG, "readJsonArrayFromFile error:", e);
            }
        }
        return jsonArray;
    }

    public static boolean checkFileMd5(String filePath, String md5) {
        // HashUtils.getFileMd5 returning null counts as a mismatch.
        String fileMd5 = HashUtils.getFileMd5(filePath);
        if(fileMd5 == null) {
            return false;
        }

        // The comparison ignores case, so upper- and lower-case hex digests match; md5 must not be
        // null.
        boolean result = md5.equalsIgnoreCase(fileMd5);
        if(!result) {
            String log = "file (" + filePath + ") 's MD5 is wrong, file MD5=" + fileMd5
                    + ", to matched MD5=" + md5;
        }
        return result;
    }
}
