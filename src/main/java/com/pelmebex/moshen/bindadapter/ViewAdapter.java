/*
 * Static data binding adapters that let layout XML set image URLs, constellation text, times,
 * visibility, selection, sizes, shaped backgrounds and switch state. Image setters delegate to
 * ImageLoader or Glide, and several of them return early on an empty URL, so the view keeps
 * whatever it already shows. The size adapters rewrite the view's existing LayoutParams, so the
 * view must already have them.
 */
package com.pelmebex.moshen.bindadapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pelmebex.core.utils.StarUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.TimeUtils;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.Date;

/**
 * 说明: 数据绑定
 */
public class ViewAdapter {

    /**
     * 设置图片
     */
    @BindingAdapter(value = "nomalUrl", requireAll = false)
    public static void setNomalUrl(ImageView view, String url) {
        // An empty URL leaves the current image in place rather than clearing it.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        ImageLoader.loadOriginal(view.getContext(), url, view);
    }

    /**
     * 设置图片 头像
     */
    @BindingAdapter(value = "avatarUrl", requireAll = false)
    public static void setAvatarUrl(ImageView view, String url) {
        // The literal text "null" is treated the same as a missing URL.
        if (TextUtils.isEmpty(url) || url.equals("null")) {
            return;
        }

        ImageLoader.loadAvatar(view.getContext(), url, view);
    }

    /**
     * 设置图片 圆形
     */
    @BindingAdapter(value = "circleUrl", requireAll = false)
    public static void setCircleUrl(ImageView view, String url) {
        // Unlike the setters above, any URL, empty included, goes to ImageLoader together with
        // default_avatar.
        ImageLoader.loadCircle(view.getContext(), url, view, R.drawable.default_avatar);
    }

    /**
     * 设置星座
     */
    @BindingAdapter(value = "date", requireAll = false)
    public static void setConstellation(TextView nameTextView, long time) {
        // time is milliseconds since the epoch, as Date expects; when StarUtils returns null the
        // view is hidden.
        Date beginTime = new Date(time);
        String constell = StarUtils.getConstellation(beginTime);
        if (constell == null) {
            nameTextView.setVisibility(View.GONE);
        } else {
            nameTextView.setText(constell);
            nameTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标签图片，非圆角时按标签高度等比缩放宽度
     */
    @BindingAdapter(value = {"imgUrl", "defaultImage", "isRound"}, requireAll = false)
    public static void setImgUrl(ImageView imageView, String url, Drawable defaultImage, boolean isRound) {
        // Rounded images go to ImageLoader unchanged, and the view keeps its size.
        if (isRound) {
            ImageLoader.loadRoundedCover(imageView.getContext(), url, imageView);
        } else {
            // Glide loads the URL, or the ic_tag_default mipmap when the URL is empty; the Object
            // cast gives both branches one type.
            GlideApp.with(imageView.getContext())
                    .load(TextUtils.isEmpty(url) ? Integer.valueOf(R.mipmap.ic_tag_default) : (Object) url)
                    .placeholder(defaultImage)
                    .error(defaultImage)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                                                       DataSource dataSource, boolean isFirstResource) {
                            // The width keeps the image's aspect ratio at the fixed tag_height: a
                            // 60x20 image with tag_height 30 gives a ratio of 0.333 and a width of
                            // round(30 / 0.333) = 90.
                            float ratio = (resource.getIntrinsicHeight() + 0.0F) / resource.getIntrinsicWidth();
                            int width = Math.round(imageView.getContext().getResources()
                                    .getDimensionPixelOffset(R.dimen.tag_height) / ratio);
                            int height = imageView.getContext().getResources()
                                    .getDimensionPixelOffset(R.dimen.tag_height);
                            // The cast requires the ImageView to sit in a RelativeLayout.
                            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            lp.width = width;
                            lp.height = height;
                            imageView.setLayoutParams(lp);
                            imageView.setImageDrawable(resource);
                            // Returning true tells Glide that the resource was handled, so the
                            // drawable is set here and not by the into target.
                            return true;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error drawable.
                            return false;
                        }
                    })
                    .into(imageView);
        }
    }

    /**
     * 设置封面
     */
    @BindingAdapter(value = "roundUrl", requireAll = false)
    public static void setRoundUrl(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        ImageLoader.loadCover(view.getContext(), url, view);
    }

    /**
     * 设置ktv房间封面，地址为空时显示默认封面
     */
    @BindingAdapter(value = "ktvRoundCover", requireAll = false)
    public static void setKtvRoundCover(ImageView view, String url) {
        if (TextUtils.isEmpty(url)) {
            view.setImageResource(R.drawable.default_cover);
        } else {
            ImageLoader.loadRoundedCover(view.getContext(), url, view);
        }
    }

    @BindingAdapter(value = "drawTime", requireAll = false)
    public static void setTime(TextView textView, String finishTime) {
        // A null or non-numeric finishTime throws inside the try, so time stays 0 and the view is
        // hidden.
        long time = 0l;
        try {
            time = Long.parseLong(finishTime);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (time == 0) {
            textView.setVisibility(View.GONE);
            return;
        }
        // On a valid time the view is shown again, since a recycled view may have been hidden
        // earlier.
        textView.setVisibility(View.VISIBLE);
        // Formatting uses the app context from BasicConfig, not the view's context.
        textView.setText(TimeUtils.formatTime(BasicConfig.INSTANCE.getAppContext(), time, true, false));

    }


    /**
     * 设置可见性
     */
    @BindingAdapter(value = "visible", requireAll = false)
    public static void setAvatarUrl(View view, boolean visibility) {
        // false uses GONE, so the view also gives up its space in the layout.
        if (visibility)
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.GONE);
    }

    @BindingAdapter(value = "selected")
    public static void setViewSelected(View view, boolean select) {
        view.setSelected(select);
    }

    @BindingAdapter(value = "android:layout_height")
    public static void setLayoutHeight(View view, float height) {
        // The float is cast to whole pixels, so 48.7 becomes 48; no dp conversion is done.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = (int) (height);
        view.setLayoutParams(lp);
    }

    @BindingAdapter(value = "android:layout_width")
    public static void setLayoutWidth(View view, float height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Sets the width, cast to whole pixels in the same way as the height adapter.
        lp.width = (int) (height);
        view.setLayoutParams(lp);
    }

    /**
     * Attributes not set in XML arrive as 0, so the default is a transparent shape with square
     * corners and no stroke.
     */
    @BindingAdapter(value = {"shape_color", "shape_radius", "shape_stroke_width", "shape_stroke_color"}, requireAll = false)
    public static void setViewBackground(View view, @ColorInt int shape_color, int shape_radius, float shape_stroke_width, @ColorInt int shape_stroke_color) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(shape_color);
        // shape_radius is read as dp and converted to pixels with DensityUtil.
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(view.getContext(), shape_radius));
        // A stroke is added only when the width is positive.
        if (shape_stroke_width > 0) {
            try {
                gradientDrawable.setStroke(DensityUtil.dip2px(view.getContext(), shape_stroke_width),
                        shape_stroke_color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        view.setBackground(gradientDrawable);
    }

    /**
     * Builds the same drawable as setViewBackground, but never with a stroke.
     */
    @BindingAdapter(value = {"shape_color", "shape_radius"}, requireAll = false)
    public static void setViewBackgroundII(View view, @ColorInt int shape_color, int shape_radius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(shape_color);
        gradientDrawable.setCornerRadius(DensityUtil.dip2px(view.getContext(), shape_radius));
        view.setBackground(gradientDrawable);
    }

    /**
     * 设置 IOSSwitchView 的状态
     *
     * @param view IOSSwitchView
     * @param open 状态
     */
    @BindingAdapter(value = {"isOn"}, requireAll = false)
    public static void setIsOn(IOSSwitchView view, boolean open) {
        view.setOn(open);
    }
}
