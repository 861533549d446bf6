/*
 * Inline image span that shows a placeholder drawable, then loads a picture from a URL with Glide
 * and swaps it in at a fixed pixel height, with its width taken from the picture's aspect ratio.
 * The constructor starts the load. The listener works out the width, then posts applyResult to the
 * TextView, which replaces the drawable field and resets the text so the line is measured again.
 * getSize and draw both read that field through getDrawable: getSize reserves the image width plus
 * a 3dp gap, and draw, under the default bottom alignment, centres the image on the text.
 */
package com.pelmebex.moshen.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.lang.ref.WeakReference;

public class AsyncImageSpan extends ImageSpan {

    /**
     * Held weakly so a pending load does not keep the TextView alive; if the view is collected,
     * the loaded picture is dropped.
     */
    private WeakReference<TextView> targetView;
    private String url;
    private int height;
    private int width;
    /**
     * getDrawable returns this field instead of ImageSpan's own drawable, so replacing it changes
     * what getSize measures and what draw paints.
     */
    private Drawable drawable;
    /**
     * Set while a request is in flight, so loadImage starts at most one request at a time; cleared
     * on success or failure.
     */
    private boolean loading;

    public AsyncImageSpan(Drawable d, TextView textView, String url, int height) {
        super(d);
        this.url = url;
        this.targetView = new WeakReference<>(textView);
        this.height = height;
        this.drawable = d;
        loadImage();
    }

    private void loadImage() {
        // With a request already pending, an empty URL or a collected view, no request is made and
        // the placeholder stays.
        if (loading || TextUtils.isEmpty(url) || targetView.get() == null) return;
        loading = true;
        GlideApp.with(targetView.get())
                .asDrawable()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .dontTransform()
                .load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loading = false;
                        if (resource == null) return true;
                        // 按图片宽高比由固定高度算出宽度
                        float factor = (resource.getIntrinsicHeight() + 0f) / resource.getIntrinsicWidth();
                        // For example, height 40 and a 100×50 picture give factor 0.5 and width
                        // 80.
                        width = Math.round(height / factor);
                        TextView tv = targetView.get();
                        if (tv == null) return true;
                        // Queues the swap on the view's UI thread rather than changing the
                        // drawable and text from inside the callback.
                        tv.post(() -> applyResult(resource, tv));
                        // Returning true tells Glide the result was handled here, so the submitted
                        // target is not handed it.
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loading = false;
                        // Returning false lets Glide report the failure as usual; the placeholder
                        // drawable is kept.
                        return false;
                    }
                }).submit();
    }

    private void applyResult(Drawable resource, TextView tv) {
        drawable = resource;
        drawable.setBounds(0, 0, width, height);
        // Setting the same text again makes the TextView lay it out anew, so getSize reports the
        // new width and height.
        tv.setText(tv.getText());
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // ALIGN_BOTTOM 时按文字垂直居中绘制
        int transY = bottom - drawable.getBounds().bottom;
        // ImageSpan(Drawable) defaults to ALIGN_BOTTOM, so with this constructor the centring
        // branch is the one taken.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_BOTTOM) {
            // For example, y 100, descent 8, ascent -28 and an image 40 high: the text middle is
            // (108 + 72) / 2 = 90, so the top is 90 - 20 = 70 and the image spans 70 to 110.
            transY = (y + fm.descent + y + fm.ascent) / 2 - drawable.getBounds().bottom / 2;
        }

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        if (d != null) {
            Rect rect = d.getBounds();
            if (fm != null) {
                Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
                // 图片中心放在基线上方四分之一字高处
                int fontHeight = pfm.bottom - pfm.top;
                int drHeight = rect.bottom - rect.top;

                int centerY = fontHeight / 2;
                int halfDrHeight = drHeight / 2;

                // For example, a font from -30 to 8 (height 38, centerY 19) and an image 40 high
                // give ascent -(20 + 9) = -29 and descent 20 - 9 = 11, so the line is tall enough
                // for the image.
                fm.top = fm.ascent = -(halfDrHeight + centerY/2);
                fm.descent = fm.bottom = halfDrHeight - centerY/2;
            }
            // The advance is the image's right bound plus a 3dp gap; with no drawable the span
            // takes no space.
            return rect.right + DensityUtil.dip2px(BasicConfig.INSTANCE.getAppContext(), 3);
        } else {
            return 0;
        }
    }
}
