/*
 * Static helpers for files: recursive deletion, a lower-cased extension lookup and a content MD5
 * that delegates to HashUtils. A static table maps extensions to MIME types. The extension helper
 * and the table use the same form, a leading dot in lower case, such as ".jpg".
 */
package com.pelmebex.xchat_android_library.utils.file;

import com.pelmebex.xchat_android_library.utils.crypto.HashUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件相关的操作
 */
public class FileUtils {

    /**
     * Keys carry the leading dot in lower case, the same form getFileExtension returns; the static
     * block below fills the table once.
     */
    private static Map<String, String> mimeTypes = new HashMap<String, String>();

    static {
        mimeTypes.put(".zip", "application/zip");
        mimeTypes.put(".bmp", "image/bmp");
        mimeTypes.put(".gif", "image/gif");
        mimeTypes.put(".jpe", "image/jpeg");
        mimeTypes.put(".jpeg", "image/jpeg");
        mimeTypes.put(".jpg", "image/jpeg");
        mimeTypes.put(".png", "image/png");
        mimeTypes.put(".speex", "audio/speex");
        mimeTypes.put(".spx", "audio/speex");
        mimeTypes.put(".aud", "audio/speex");
    }

    /**
     * Returns false only for null or missing input, and true otherwise, whatever the single
     * deletes report. A plain file is deleted first; listFiles then returns null for it, which
     * ends in true. For a directory, its contents are removed but the directory passed in is left
     * in place, emptied.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory == null || (!fileOrDirectory.exists())) {
            return false;
        }
        if (fileOrDirectory.isFile()){
            fileOrDirectory.delete();
        }

        File[] fs = fileOrDirectory.listFiles();
        if (fs == null) {
            return true;
        }
        // Subdirectories are emptied by recursion before their own delete call, since File.delete
        // fails on a non-empty directory.
        for (int i = fs.length - 1; i >= 0; --i) {
            if (fs[i].isDirectory()) {
                deleteRecursive(fs[i]);
            }
            fs[i].delete();
        }
        return true;
    }

    /**
     * 获取图片/文件后缀名
     *
     * @param name 文件名
     * @return
     */
    public static String getFileExtension(String name) {
        int p = name.lastIndexOf(".");
        if (p == -1) {
            return "";
        }
        // Example: "Photo.JPG" gives ".jpg", "a.tar.gz" gives ".gz", and a name with no dot gives
        // "".
        return name.toLowerCase().substring(p);
    }

    /**
     * MD5 of the file's content as lower-case hex.
     */
    public static String getMd5(File file) throws IOException {
        return HashUtils.fileDigest(file);
    }

    /**
     * Gives the same result as getMd5.
     */
    public static String getFileMd5(File file) throws IOException {
        return getMd5(file);
    }
}
