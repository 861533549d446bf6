/*
 * File helpers for media: the size and name of a path, a temp file location under the configured
 * root directory, and writing a Bitmap to disk. saveBitmapAsJpeg fixes the format to JPEG and
 * delegates to saveBitmap, which compresses at quality 90 and closes the stream on every path.
 */
package com.pelmebex.xchat_android_library.utils.file;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Pattern;

/**
 * 图片相关的文件操作
 */
public class MediaFileUtils extends FileUtils {
    static final String[] audioExtensions = {
            ".aac", ".wav", ".m4a", ".rec", ".mp4", ".rec2"
    };
    /**
     * Matches any single character outside ASCII letters and digits.
     */
    private static final Pattern nonAlphanumericPattern = Pattern.compile("[^A-Za-z0-9]");

    /**
     * 获取文件大小
     */
    public static long getFileSize(String path) {
        File file = new File(path);
        // File.length yields 0 for a path that does not exist.
        return file.length();
    }

    /**
     * 获取文件名
     */
    public static String getFileName(String filePath) {
        // With no separator, lastIndexOf gives -1, so the whole string is returned; "/a/b.png"
        // gives "b.png".
        return filePath != null ? filePath.substring(filePath.lastIndexOf(File.separator) + 1) : null;
    }


    /**
     * 获取临时文件
     *
     * @param mcontext 上下文
     * @param name     文件名
     * @return
     */
    public static File getTempFile(Context mcontext, String name) {
        // The "temp" folder is created on demand under BasicConfig's root directory. The returned
        // File is only a path and is not created on disk.
        File file = new File(BasicConfig.INSTANCE.getRootDir().getAbsolutePath() +
                File.separator + "temp");
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file.getAbsolutePath() + File.separator + name);
    }

    /**
     * @param bitmap          要保存的bitmap
     * @param fileName        保存的文件路径
     * @param compressFormat  压缩格式,为空时默认PNG,质量固定为90
     * @throws Exception
     */
    public static void saveBitmap(Bitmap bitmap, String fileName, Bitmap.CompressFormat compressFormat) throws Exception {
        if (bitmap == null) {
            return;
        }

        if (compressFormat == null) {
            compressFormat = Bitmap.CompressFormat.PNG;
        }

        File file = new File(fileName);

        if (!file.exists()) {
            // Creating an empty file does nothing to an existing one; FileOutputStream then
            // truncates any old content when it opens.
            file.createNewFile();
        }

        FileOutputStream fos = null;

        try {
            fos = new FileOutputStream(file);
            // The quality of 90 matters for JPEG; PNG is lossless and ignores it.
            bitmap.compress(compressFormat, 90, fos);
        } catch (Exception e) {
            // The failure is logged with the file and its cause, then rethrown so callers still
            // see it.
            LogUtils2.logFormat("JXFileUtils", "Couldn't access file %s due to %s", file, e);
            throw e;
        } finally {
            if (fos != null) {
                try {
                    // A failure while closing is ignored and does not replace the outcome of the
                    // compress step.
                    fos.close();
                } catch (IOException e) {
                }

            }
        }
    }

    /**
     * 保存图片 JPEG 90
     */
    public static void saveBitmapAsJpeg(Bitmap bitmap, String filename) throws Exception {
        saveBitmap(bitmap, filename, Bitmap.CompressFormat.JPEG);
    }


}
