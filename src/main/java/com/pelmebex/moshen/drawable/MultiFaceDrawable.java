/*
 * Drawable that loads up to five images when constructed and arranges them as a centered grid
 * inside width by height. loadBitmaps picks rows and columns from the image count and scales each
 * image to fit one cell, capping the width at 28 dp. It then loads each image synchronously
 * through Glide. computeRect places each bitmap by its index, and draw paints all of them shifted
 * by the centering offset. Construction blocks until every image is loaded, so it must happen off
 * the main thread.
 */
package com.pelmebex.moshen.drawable;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

/**
 * 支持1-5张表情的链接动画
 */
public class MultiFaceDrawable extends Drawable {

    /**
     * width and height are the frame size and are also reported as the intrinsic size.
     */
    private int width;
    private int height;
    private int offsetX;
    private int offsetY;
    private List<String> paths;
    private Paint paint;
    private Context context;
    private List<MultiBitmapItem> items;


    MultiFaceDrawable(Context context, List<String> paths, int w, int h){
        this.paths = paths;
        width = w;
        height = h;
        this.context = context;
        // With an empty list, items and paint stay null.
        if (paths.size() > 0){
            loadBitmaps();
        }
    }

    // 按图片数量计算每张图的位置
    private Rect computeRect(Bitmap bitmap, int loadIndex){
        Rect rect = new Rect();
        // The layout depends on the total path count, not on how many items are loaded so far.
        int cnt = paths.size();
        switch (cnt){
            case 1:{
                rect.left = 0;
                rect.top = 0;
                rect.right = 0 + bitmap.getWidth();
                rect.bottom = bitmap.getHeight();
                break;
            }
            case 2:{
                // Example with 40 px bitmaps and two images: lefts are 0 and 40.
                rect.left = loadIndex * bitmap.getWidth();
                rect.top = 0 ;
                rect.right = rect.left + bitmap.getWidth();
                rect.bottom = rect.top + bitmap.getHeight();
                break;
            }
            case 3:{
                if (loadIndex == 0){
                    rect.left = bitmap.getWidth()/2;
                    rect.top = 0;
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = bitmap.getHeight();
                }
                else {
                    rect.left = (loadIndex-1) * bitmap.getWidth();
                    rect.top = bitmap.getHeight();
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                break;
            }
            case 4:{
                if (loadIndex < 2){
                    rect.left = loadIndex * bitmap.getWidth();
                    rect.top = 0;
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = bitmap.getHeight();
                }
                else {
                    rect.left = (loadIndex-2) * bitmap.getWidth();
                    rect.top = bitmap.getHeight();
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                break;
            }
            case 5:{
                if (loadIndex < 2){
                    // Example with 40 px bitmaps and five images: the top row starts at 20 and 60,
                    // and the bottom row at 0, 40 and 80.
                    rect.left = bitmap.getWidth()/2 + loadIndex * bitmap.getWidth();
                    rect.top = 0;
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = bitmap.getHeight();
                }
                else {
                    rect.left = (loadIndex-2) * bitmap.getWidth();
                    rect.top = bitmap.getHeight();
                    rect.right = rect.left + bitmap.getWidth();
                    rect.bottom = rect.top + bitmap.getHeight();
                }
                break;
            }
            default:{break;}
        }

        return rect;
    }


    /**
     * Pairs each loaded bitmap with its cell in grid coordinates, before the centering offset is
     * added.
     */
    private class MultiBitmapItem {
        private Bitmap bitmap;
        private Rect rect; //表示在哪个位置

        MultiBitmapItem(Bitmap bm, Rect r){
            bitmap = bm;
            rect = r;
        }
    }


    private void loadBitmaps(){
        items = new ArrayList<>();

        // 找到对应维度
        int count = paths.size();
        // Counts 1 and 2 give one row; 3, 4 and 5 give two rows. Columns are 1 for one image, 2
        // for two to four, and 3 for five or more.
        int row = count < 3 ? 1 : count < 6 ? 2 : 3;
        int column = count > 4 ? 3 : (count == 1 ? 1 : 2);
        // Scaling uses the larger side of the grid, so the grid fits along its limiting direction.
        int dimen = Math.max(row, column);

        // 解析图片 设置bitmap items
        BitmapFactory.Options options = new BitmapFactory.Options();


        // 找到合适图片比例
        for (int path_i = 0; path_i < count; path_i++) {
            // A bounds-only decode fills outWidth and outHeight without allocating pixels; it is
            // reset on every pass because the same options object is reused.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths.get(path_i), options);

            // 缩放比例
            float e;
            if (dimen == row){
                // e is the divisor that turns source pixels into cell pixels. For example, width
                // 120, dimen 2 and outWidth 200 give e = 3.33, a 60 px cell width.
                e = ((options.outWidth) * dimen) /((width + 0.0f));
            }else {
                e = ((options.outHeight) * dimen) /((height + 0.0f));
            }

            // 限制图片最大宽度
            int Max = DensityUtil.dp2px(context, 28.0f);
            int w = (int) (options.outWidth / e);
            if (w > Max){
                // When the cell is wider than 28 dp, e grows by w / Max so the height shrinks in
                // the same ratio and the aspect ratio is kept.
                e = e * (w / (Max+0.0f));
            }
            // Glide is asked for the computed size, and get() blocks this thread until the bitmap
            // arrives.
            Future<Bitmap> future = GlideApp.with(context).asBitmap()
                    .dontAnimate().dontTransform()
                    .override(w > Max ? Max :w, (int) (options.outHeight/ e))
                    .load(paths.get(path_i))
                    .submit();

            Bitmap bitmap = null;
            try {
                // On a failed load the item is still added, with a null bitmap.
                bitmap = future.get();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            MultiBitmapItem item = new MultiBitmapItem(bitmap, computeRect(bitmap, path_i));
            items.add(item);
        }


        // 居中绘制
        offsetX = (width - column * items.get(0).bitmap.getWidth())/2;
        offsetY = (height - row * items.get(0).bitmap.getHeight())/2;

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }



    @Override
    public void draw(@NonNull Canvas canvas) {
        for (int i = 0; i < items.size(); i++) {
            // Bitmaps are drawn in path order at their cell plus the centering offset.
            canvas.drawBitmap(items.get(i).bitmap, offsetX + items.get(i).rect.left,offsetY + items.get(i).rect.top, paint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because the frame has transparent areas around the images.
        return PixelFormat.TRANSLUCENT;
    }
}
