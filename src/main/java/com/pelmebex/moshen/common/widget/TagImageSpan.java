/*
 * Inline tag span that shows a placeholder drawable while Glide loads a picture from a URL, can
 * lay a text label over it, and then swaps the result in. One constructor loads at a fixed width
 * and height and only redraws the view. The labelled constructor first guesses a width from the
 * label text, then loads at natural ratio, works out the width again from the fixed height and
 * resets the text so the line is measured anew. The one-argument constructor loads nothing.
 * getSize and draw read the current drawable field, reserving its width plus 3dp and, by default,
 * centring it on the text.
 */
package com.pelmebex.moshen.common.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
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
import com.pelmebex.xchat_android_library.utils.DensityUtils;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.lang.ref.WeakReference;

public class TagImageSpan extends ImageSpan {

    /**
     * Held weakly so a pending load does not keep the TextView alive; left null by the
     * one-argument constructor, which calls no loading method.
     */
    private WeakReference<TextView> targetView;
    /**
     * When non-empty, the loaded picture is wrapped in a LayerDrawable with a TextDrawable showing
     * this text on top.
     */
    private String label;
    private String url;
    private int height;
    private int width;
    private Drawable drawable;
    /**
     * Set while a request is in flight, so at most one request runs at a time; cleared on success,
     * failure or a thrown exception.
     */
    private boolean loading;

    public TagImageSpan(Drawable d) {
        super(d);
        this.drawable = d;
    }

    /**
     * 用于标签，按固定宽高异步加载 url 图片，加载失败时保留传入的 drawable
     */
    public TagImageSpan(Drawable d, TextView textView, String url, int width, int height) {
        super(d);
        this.url = url;
        this.targetView = new WeakReference<>(textView);
        this.width = width;
        this.height = height;
        this.drawable = d;
        // Bounds are set now so getSize measures the placeholder at the requested size before any
        // picture arrives.
        getDrawable().setBounds(0, 0, width, height);
        loadImageFixedSize();
    }

    /**
     * 用于带文字的标签，按图片比例异步加载 url 图片，加载失败时保留传入的 drawable
     */
    public TagImageSpan(Drawable d, TextView textView, String url, String label) {
        super(d);
        this.label = label;
        this.url = url;
        this.targetView = new WeakReference<>(textView);
        this.height = DensityUtils.dip2px(textView.getContext(), 20);
        float factor = height / 40f;
        Paint paint = new Paint();
        paint.setTextSize(22 * factor);
        float textWidth = paint.measureText(label);
        // The factor scales sizes from a 40-pixel reference height. For example, at density 2 the
        // height is 40, the factor 1 and the text size 22, so the placeholder is the label width +
        // 54 + 16 + 10, that is the label width plus 80.
        width = (int) (textWidth + 54*factor + factor*16 + 10);
        this.drawable = d;
        getDrawable().setBounds(0, 0, width, height);
        loadImageKeepRatio();
    }

    /**
     * Used by the fixed-size load; it places the label from the picture's intrinsic width in dp
     * steps and returns the picture unchanged when there is no label. For example, at density 2
     * with intrinsic width 120: padding is (120 - 30 - 12) / 2 = 39 and x is 39 + 30 + 2 = 71, the
     * text's horizontal centre.
     */
    private Drawable addLabel(TextView tv, Drawable drawable) {
        Drawable tagDrawable = drawable;
        if (!TextUtils.isEmpty(label)) {
            float margin = DensityUtils.dip2px(tv.getContext(), 1);
            int originWidth = drawable.getIntrinsicWidth();
            float labelPadding = DensityUtils.dip2px(tv.getContext(), 15);
            float padding = (originWidth - labelPadding - DensityUtils.dip2px(tv.getContext(), 6)) / 2;
            float x = padding + labelPadding + margin;
            int textSize = DensityUtils.dip2px(tv.getContext(), 10);

            Drawable[] drawables = new Drawable[2];
            drawables[0] = drawable;
            drawables[1] = new TextDrawable(label, x, drawable.getIntrinsicHeight(), textSize);
            tagDrawable = new LayerDrawable(drawables);
        }
        return tagDrawable;
    }

    /**
     * Used by the ratio load; it places the label within the span's current width and height. For
     * example, with factor 1 and width 200: padding is (200 - 50 - 16 - 4) / 2 = 65 and x is 65 +
     * 50 + 4 = 119, the middle of 54..184, between the 54-unit left part and the 16-unit right
     * padding.
     */
    private Drawable addLabelScaled(TextView tv, Drawable drawable) {
        Drawable tagDrawable = drawable;
        float factor = height / 40f;
        if (!TextUtils.isEmpty(label)) {
            float margin = 4*factor;
            float scaledWidth = 50*factor;
            float labelPadding = 16*factor;
            float padding = (width - scaledWidth - labelPadding - margin) / 2;
            float x = padding + scaledWidth + margin;
            int textSize = (int) (22 * factor);

            Drawable[] drawables = new Drawable[2];
            drawables[0] = drawable;
            drawables[1] = new TextDrawable(label, x, height, textSize);
            tagDrawable = new LayerDrawable(drawables);
        }
        return tagDrawable;
    }

    private boolean isActivityDestroyed(Context context) {
        // Glide will not start a load for a destroyed Activity, so both loading methods check this
        // first; contexts that are not Activities pass.
        return context instanceof Activity && ((Activity) context).isDestroyed();
    }

    private void loadImageFixedSize() {
        if (loading || TextUtils.isEmpty(url) || targetView.get() == null) return;
        if (isActivityDestroyed(targetView.get().getContext())) {
            return;
        }
        // If starting the request throws, loading is cleared and the placeholder stays.
        try {
            loading = true;
            GlideApp.with(targetView.get())
                    .asDrawable()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .dontTransform()
                    .override(width, height)
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            loading = false;
                            TextView textView = targetView.get();
                            if (textView != null && resource != null) {
                                drawable = addLabel(textView, resource);
                                // The size is unchanged, so a redraw is enough and no new layout
                                // is needed.
                                drawable.setBounds(0, 0, width, height);
                                textView.postInvalidate();
                            }
                            // Returning true tells Glide the result was handled here, so the
                            // submitted target is not handed it.
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loading = false;
                            // Returning false lets Glide report the failure as usual; the
                            // placeholder drawable is kept.
                            return false;
                        }
                    }).submit();
        } catch (Exception e) {
            loading = false;
            e.printStackTrace();
        }
    }

    private void loadImageKeepRatio() {
        if (loading || TextUtils.isEmpty(url) || targetView.get() == null) return;
        if (isActivityDestroyed(targetView.get().getContext())) {
            return;
        }
        try {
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
                            TextView textView = targetView.get();
                            if (textView != null && resource != null) {
                                float ratio = resource.getIntrinsicWidth() / (float) resource.getIntrinsicHeight();
                                // For example, a 300×60 picture at height 40 gives ratio 5 and
                                // width 200.
                                width = (int) (ratio * height);
                                // Must come after the width update, since addLabelScaled centres
                                // the label within the new width.
                                drawable = addLabelScaled(textView, resource);
                                drawable.setBounds(0, 0, width, height);
                                // Setting the text again lays it out anew, so getSize gives the new
                                // width.
                                textView.post(() -> textView.setText(textView.getText()));
                            }
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            loading = false;
                            return false;
                        }
                    }).submit();
        } catch (Exception e) {
            loading = false;
            e.printStackTrace();
        }
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable == null) return;
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // ALIGN_BOTTOM 时按文字垂直居中绘制
        int transY = bottom - drawable.getBounds().bottom;
        // ImageSpan(Drawable) defaults to ALIGN_BOTTOM, so with these constructors the centring
        // branch below is the one taken.
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY -= fm.descent;
        } else if (mVerticalAlignment == ALIGN_BOTTOM) {
            // For example, y 100, descent 8, ascent -28 and a tag 40 high give a text middle of
            // 90, so the tag is drawn from 70 to 110.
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

                // For example, a font from -30 to 8 and a tag 40 high give ascent -29 and descent
                // 11, raising the line to fit the tag.
                fm.top = fm.ascent = -(halfDrHeight + centerY / 2);
                fm.descent = fm.bottom = halfDrHeight - centerY / 2;
            }
            // The advance is the tag's right bound plus a 3dp gap; with no drawable the span takes
            // no space.
            return rect.right + DensityUtil.dip2px(BasicConfig.INSTANCE.getAppContext(), 3);
        } else {
            return 0;
        }
    }
}
