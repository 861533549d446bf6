/*
 * Turns a .9-style bitmap, whose outer one-pixel frame carries stretch markers, into a
 * NinePatchDrawable built in code. parseNinePatch reads opaque black runs on the top row and left
 * column into ranges already shifted into the coordinates of the bitmap with its frame removed.
 * buildPatchChunk packs those ranges into the binary chunk NinePatchDrawable takes, and cropBorder
 * removes the frame. createNinePatch runs these in that order, since the markers must be read
 * before the frame is cut off.
 */
package com.pelmebex.moshen.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class NinePatchHelper {

    /**
     * A stretch interval in the cropped bitmap's pixel coordinates, start inclusive and end
     * exclusive.
     */
    public static class PatchRange {
        public int start;
        public int end;
    }

    public static class PatchInfo {
        public List<PatchRange> stretchX;
        public List<PatchRange> stretchY;
    }

    /**
     * 解析ninePatch图像
     * 顶边和左边的黑色像素段为拉伸区域
     *
     * @param bitmap
     * @return
     */
    public static PatchInfo parseNinePatch(Bitmap bitmap) {

        //x需要拉伸的区域
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int start = -1;
        List<PatchRange> xRanges = new ArrayList<>();
        int y = 0;
        // Corner pixels are never scanned, and only exactly opaque black counts, so any other
        // alpha or a near-black shade ends a run.
        for (int x = 1; x < width - 1; x++) {
            int color = bitmap.getPixel(x, y);
            int alpha = Color.alpha(color);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (alpha == 255 && red == 0 && green == 0 && blue == 0) {
                if (start == -1) {
                    // Subtracting 1 maps framed x to cropped x. Example: width 10 with black at x
                    // 3..5 gives start 2, and the non-black pixel at x 6 gives end 5, covering
                    // cropped pixels 2 to 4.
                    start = x - 1;
                }
            } else {
                if (start != -1) {
                    PatchRange range = new PatchRange();
                    range.start = start;
                    range.end = x - 1;
                    xRanges.add(range);
                    start = -1;
                }
            }
        }
        // A run reaching the last scanned column closes at width-2, the cropped width, keeping the
        // end exclusive; resetting start lets the column scan begin clean.
        if (start != -1) {
            PatchRange range = new PatchRange();
            range.start = start;
            range.end = width - 2;
            start = -1;
            xRanges.add(range);
        }

        //y需要拉伸的区域
        int x = 0;
        List<PatchRange> yRanges = new ArrayList<>();
        // Same scan down column 0, with the same shift and exclusive end.
        for (y = 1; y < height - 1; y++) {
            int color = bitmap.getPixel(x, y);
            int alpha = Color.alpha(color);
            int red = Color.red(color);
            int green = Color.green(color);
            int blue = Color.blue(color);
            if (alpha == 255 && red == 0 && green == 0 && blue == 0) {
                if (start == -1) {
                    start = y - 1;
                }
            } else {
                if (start != -1) {
                    final PatchRange range = new PatchRange();
                    range.start = start;
                    range.end = y - 1;
                    yRanges.add(range);
                    start = -1;
                }
            }
        }
        if (start != -1) {
            final PatchRange range = new PatchRange();
            range.start = start;
            range.end = height - 2;
            start = -1;
            yRanges.add(range);
        }

        final PatchInfo patchInfo = new PatchInfo();
        patchInfo.stretchX = xRanges;
        patchInfo.stretchY = yRanges;
        return patchInfo;
    }

    /**
     * 按NinePatch chunk格式构建数据：头部、x/y拉伸区间、9个颜色区域
     *
     * @param xRange   x方向拉伸区间
     * @param yRange   y方向拉伸区间
     * @return
     */
    private static ByteBuffer buildPatchChunk(List<PatchRange> xRange, List<PatchRange> yRange) {
        // 32 header bytes, 8 per range on each axis and 36 for nine color ints; one range per axis
        // gives 32+8+8+36 = 84 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(32 + 8 * xRange.size() + 8 * yRange.size() + 9 * 4).order(ByteOrder.nativeOrder());
        buffer.put((byte) 1);
        // Div counts are in ints, two per range, stored as single bytes.
        buffer.put((byte) (xRange.size() * 2));
        buffer.put((byte) (yRange.size() * 2));
        buffer.put((byte) 9);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        buffer.putInt(0);
        for (PatchRange r : xRange) {
            buffer.putInt(r.start);
            buffer.putInt(r.end);
        }
        for (PatchRange r : yRange) {
            buffer.putInt(r.start);
            buffer.putInt(r.end);
        }
        // Nine color ints of 1, one per region, matching the color count of 9 in the header.
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);
        buffer.putInt(1);

        return buffer;
    }


    public static NinePatchDrawable createNinePatch(Resources resources, Bitmap bitmap) {
        PatchInfo patchInfo = parseNinePatch(bitmap);
        // The border is parsed from the uncropped bitmap before cropping; no source name is given.
        return buildNinePatchDrawable(resources, cropBorder(bitmap),
                patchInfo.stretchX, patchInfo.stretchY, null);
    }

    public static NinePatchDrawable buildNinePatchDrawable(Resources resources, Bitmap bitmap, List<PatchRange> xRange, List<PatchRange> yRange, String srcName) {
        final ByteBuffer byteBuffer = buildPatchChunk(xRange, yRange);
        // array() passes the whole backing array, sized exactly for the chunk; the padding Rect is
        // empty.
        return new NinePatchDrawable(resources, bitmap, byteBuffer.array(), new Rect(), srcName);
    }


    /**
     * 裁掉四周1像素的标记边框
     *
     * @param src 原始.9图像
     * @return
     */
    public static Bitmap cropBorder(Bitmap src) {
        // Drops one pixel on every side, giving width-2 by height-2; a source narrower or shorter
        // than 3 pixels makes createBitmap throw.
        return Bitmap.createBitmap(src, 1, 1, src.getWidth() - 2, src.getHeight() - 2);
    }

}
