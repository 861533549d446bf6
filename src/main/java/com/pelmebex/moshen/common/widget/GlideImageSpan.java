/*
 * An image span whose drawable is swapped from the placeholder to the Glide result once loading
 * finishes. The constructor installs the placeholder, then starts a load sized to width by height
 * through the application context. setDrawable gives every drawable the same bounds, so the space
 * the span takes does not change when the image arrives. draw places whichever drawable is
 * current.
 */
package com.pelmebex.moshen.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;

/**
 * An image in text, loaded from a URL: the placeholder shows (width x height) until the image
 * arrives, which then replaces it at the same size from the next redraw on.
 */
public class GlideImageSpan extends DynamicDrawableSpan {
    private Drawable drawable;
    private final int width;
    private final int height;

    public GlideImageSpan(Drawable placeholder, String url, int width, int height) {
        super(ALIGN_BASELINE);
        this.width = width;
        this.height = height;
        setDrawable(placeholder);
        // No load starts for an empty url or before the app context is available, and the
        // placeholder then stays. The placeholder must be non-null, because setDrawable sets its
        // bounds.
        if (!TextUtils.isEmpty(url) && BasicConfig.INSTANCE.getAppContext() != null) {
            Glide.with(BasicConfig.INSTANCE.getAppContext()).load(url).into(new CustomTarget<Drawable>(width, height) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    setDrawable(resource);
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholderDrawable) {
                }
            });
        }
    }

    private void setDrawable(Drawable d) {
        d.setBounds(0, 0, width, height);
        drawable = d;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        canvas.save();
        int transY = bottom - b.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // The image bottom goes to the line bottom and, for baseline alignment, rises by the
            // descent: bottom 60, height 40 and descent 8 put its top at 12.
            transY -= paint.getFontMetricsInt().descent;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
