/*
 * Cuts a horizontal strip of squares, each as wide as the strip is tall, into half-size Drawables.
 * split(Bitmap) always slices fresh. splits caches each square in the bitmap LRU cache, and
 * split(String, Bitmap) caches the whole list in AvRoomDataManager's mHeadWearMap. All three
 * swallow exceptions and return the squares built before the failure, so a null bitmap gives an
 * empty list.
 */
package com.pelmebex.core.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelmebex.core.manager.AvRoomDataManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 图片裁切
 */

public class ImageSplitter {

    public static List<Drawable> split(Bitmap bitmap) {
        List<Drawable> squares = new ArrayList<>();
        try {
            // A square image is returned whole and unscaled as a single frame.
            if (bitmap.getWidth() == bitmap.getHeight()) {
                squares.add(new BitmapDrawable(bitmap));
            } else {
                Matrix matrix = new Matrix();

                // Each cropped square is scaled by half both ways, so a 100-pixel-high strip
                // yields 50x50 frames.
                matrix.setScale(0.5f, 0.5f);

                int wholeWidth = bitmap.getWidth();
                int wholeHeight = bitmap.getHeight();
                int squareWidth = bitmap.getHeight();
                int squareHeight = bitmap.getHeight();

                // Integer division drops a partial square at the right end: 350x100 gives 3
                // columns. A strip narrower than its height gives 0 columns and an empty list.
                int totalCol = wholeWidth / wholeHeight;
                for (int row = 0; row < 1; row++) {
                    int startY = 0;
                    for (int col = 0; col < totalCol; col++) {
                        // startY is passed as the x offset and advances by one square per column,
                        // cropping at x=0, 100, 200 for a 100-high strip.
                        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, startY, 0, squareWidth,
                                squareHeight, matrix, true);
                        squares.add(new BitmapDrawable(resizedBitmap));
                        startY += squareHeight;
                    }
                }
            }
        } catch (Exception e) {

        }
        return squares;
    }

    public static List<Drawable> splits(String headWearColorMapKey, Bitmap bitmap) {
        List<Drawable> squares = new ArrayList<>();
        try {
            if (bitmap.getWidth() == bitmap.getHeight()) {
                squares.add(new BitmapDrawable(bitmap));
            } else {
                Matrix matrix = new Matrix();

                matrix.setScale(0.5f, 0.5f);

                int wholeWidth = bitmap.getWidth();
                int wholeHeight = bitmap.getHeight();
                int squareWidth = bitmap.getHeight();
                int squareHeight = bitmap.getHeight();

                int totalCol = wholeWidth / wholeHeight;
                for (int row = 0; row < 1; row++) {
                    int startY = 0;
                    for (int col = 0; col < totalCol; col++) {
                        // The cache key is the prefix joined with the column number, so "hw" and
                        // column 2 give "hw2". A hit is used as-is, without cropping the passed
                        // bitmap.
                        Bitmap b = BitmapLruCacheHelper.getInstance().getBitmapFromMemCache(headWearColorMapKey + col);
                        if (b == null) {
                            b = Bitmap.createBitmap(bitmap, startY, 0, squareWidth,
                                    squareHeight, matrix, true);
                            BitmapLruCacheHelper.getInstance().addBitmapToMemCache(headWearColorMapKey + col, b);
                        }
                        startY += squareHeight;
                        squares.add(new BitmapDrawable(b));
                    }
                }
            }
        } catch (Exception e) {

        }
        return squares;
    }

    public static List<Drawable> split(String headWearColorMapKey, Bitmap bitmap) {
        // A list already stored for this key is returned without reading the bitmap, even if a
        // different bitmap is passed.
        if (AvRoomDataManager.get().mHeadWearMap.get(headWearColorMapKey) != null) {
            return AvRoomDataManager.get().mHeadWearMap.get(headWearColorMapKey);
        }
        List<Drawable> squares = new ArrayList<>();
        try {
            // This method has no square check, so a square bitmap becomes one half-size frame
            // instead of the unscaled original.
            Matrix matrix = new Matrix();

            matrix.setScale(0.5f, 0.5f);

            int wholeWidth = bitmap.getWidth();
            int wholeHeight = bitmap.getHeight();
            int squareWidth = bitmap.getHeight();
            int squareHeight = bitmap.getHeight();

            int totalCol = wholeWidth / wholeHeight;
            for (int row = 0; row < 1; row++) {
                int startY = 0;
                for (int col = 0; col < totalCol; col++) {
                    Bitmap b = Bitmap.createBitmap(bitmap, startY, 0, squareWidth,
                            squareHeight, matrix, true);
                    startY += squareHeight;
                    squares.add(new BitmapDrawable(b));
                }
            }
        } catch (Exception e) {

        }
        // The list is stored even when empty or cut short by an exception, and later calls with
        // the same key return it.
        AvRoomDataManager.get().mHeadWearMap.put(headWearColorMapKey, squares);
        return squares;
    }
}
