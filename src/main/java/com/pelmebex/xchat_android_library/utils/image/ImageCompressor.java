/*
 * Shrinks an image file into a JPEG in a given directory. calculateInSampleSize picks a decode
 * sample size from bounds-only decodes. compressImage decodes with that size, lowers JPEG quality
 * until the bytes fit a size budget, writes the file and copies back the source EXIF orientation
 * tag. getExifOrientation turns that tag into degrees for both methods.
 */
package com.pelmebex.xchat_android_library.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.util.Log;

import com.pelmebex.xchat_android_library.utils.LogUtil2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    /**
     * 压缩图片
     *
     * @param filePath   待压缩的图片路径
     * @param outDir     压缩后的图片输出的路径
     * @param fileName   压缩后的图片文件名
     * @param maxEdge    图片宽（旋转90/270度时为高）大于此值时，按采样率缩小图片
     * @param mayBySize  当图片大于指定的大小时，将降低质量压缩（最低质量20），不能保证压缩后的图片一定达到此额定大小
     * @return null：压缩失败；不为null：图片的完整路径
     */
    public static String compressImage(String filePath, File outDir, String fileName, int maxEdge, long mayBySize) {
        // The result is null for a null directory, for a directory still missing after mkdirs, and
        // after any caught Exception or OutOfMemoryError. Otherwise it is the written file's path.
        if (outDir == null) {
            return null;
        }

        try {
            if (!outDir.exists()) {
                outDir.mkdirs();
            }

            if (!outDir.exists()) {
                return null;
            }

            // The raw tag string is kept so it can be copied verbatim onto the output, because
            // re-encoding the bitmap produces a JPEG without the source EXIF.
            ExifInterface exifInterface = new ExifInterface(filePath);
            String orientationTag = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);

            LogUtil2.log("原图:" +filePath);
            LogUtil2.log("原图旋转角度:" +getExifOrientation(filePath));

            // RGB_565 stores two bytes per pixel and no alpha, which JPEG output would drop
            // anyway.
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置为RGB_565格式
            options.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
            options.inSampleSize = calculateInSampleSize(filePath, maxEdge);
            android.graphics.Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            LogUtil2.log("宽高,"+bitmap.getWidth()+","+bitmap.getHeight());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩到原来的100%

            int quality = 100;
            Log.e("mouse_debug", "压缩前质量:"+baos.toByteArray().length);

            // Each pass lowers quality by 5: 95, 90, and so on. The sixteenth pass reaches 20 and
            // the loop stops there, even if the output is still over mayBySize. If the first
            // encode at quality 100 already fits, no pass runs.
            while (baos.toByteArray().length > mayBySize) {
                baos.reset();
                quality -= 5;
                if (quality <= 20) {
                    quality = 20;
                }
                LogUtil2.log("压缩参数:" +quality);
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                if (quality == 20) {
                    break;
                }
            }

            // The encoded bytes are already in baos, so the bitmap can be freed before the file is
            // written.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }

            File targetFile = new File(outDir, fileName);
            if (targetFile.exists()) {
                targetFile.delete();
            }

            targetFile.createNewFile();
            FileOutputStream fos = new FileOutputStream(targetFile);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();

            if (targetFile.exists()) {
                String outPath = targetFile.getPath();
                // The tag is copied only when the source had one.
                if (orientationTag != null) {
                    exifInterface = new ExifInterface(outPath);
                    exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, orientationTag);
                    exifInterface.saveAttributes();
                }

                LogUtil2.log("压缩图旋转角度:" +getExifOrientation(outPath));

                return outPath;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.e("mouse_debug", "压缩失败...");
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            LogUtil2.log("压缩图片OOM了");
        }

        return null;
    }

    /**
     * 压缩1：缩放比例（缩小）
     * 逐步增大采样率，直到图片宽（旋转90/270度时为高）不大于给定值，返回其前一个采样率
     * @param filePath  文件路径
     * @param mayBySize 宽（或高）的上限
     * @return 采样率
     */
    public static int calculateInSampleSize(String filePath, int mayBySize) {
        // Each decode here reads bounds only. Example: width 1500 with a limit of 1000 gives 1500
        // at size 1, then 750 at size 2, which ends the loop with scaleIndex 1. The result is the
        // size just before the first one that fits, and 1 when the width already fits.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int exifOrientation = getExifOrientation(filePath);

        boolean swapDimensions;
        if (exifOrientation == 90 || exifOrientation == 270) {
            swapDimensions = true;
        } else {
            swapDimensions = false;
        }

        int scaleIndex = 1;
        int sampleSize = 1;
        options.inSampleSize = sampleSize;
        BitmapFactory.decodeFile(filePath, options);
        // For 90 or 270 degree images the stored height becomes the displayed width.
        int currentSize = swapDimensions ? options.outHeight : options.outWidth;

        while (currentSize > mayBySize) {
            scaleIndex = sampleSize;
            sampleSize++;
            options.inSampleSize = sampleSize;
            BitmapFactory.decodeFile(filePath, options);
            currentSize = swapDimensions ? options.outHeight : options.outWidth;
        }

        LogUtil2.log("inSampleSize="+sampleSize);
        return scaleIndex;
    }

    /**
     * 获取Exif中的角度标识
     *
     * @param filePath 文件路径
     * @return 旋转角度
     */
    public static int getExifOrientation(String filePath) {
        // Only the three rotation values map to degrees. A missing tag, an IOException on opening,
        // and any other tag value, mirrored ones included, all give 0.
        int degree = 0;
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(filePath);
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        if (exif != null) {
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree = 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree = 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree = 270;
                        break;

                    default:
                        degree = 0;
                        break;
                }
            }
        }

        return degree;
    }
}
