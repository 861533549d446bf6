/*
 * Adds a temporary like icon to a container and animates it from one point to another, removing it
 * when the animation ends. It also loads an image with Glide as a circle-cropped bitmap and hands
 * it to an SVGA dynamic entity under a key, using a default avatar drawable if the load fails. The
 * two static methods share no state, and each can be called on its own.
 */
package com.pelmebex.moshen.common.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.config.zego.ZegoAppCredentials;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.coorchice.library.utils.LogUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.application.XChatApplication;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.opensource.svgaplayer.SVGADynamicEntity;

public class LikeAnimationHelper {

    /**
     * Does nothing unless all four arguments are non-null. The icon's top-left corner starts at
     * from, and its translation is relative to that start, so the final translation places the
     * corner at to.
     */
    public static void flyLikeIcon(Context context, ViewGroup viewGroup, Point from, Point to) {
        if (viewGroup != null && context != null && from != null && to != null) {
            int size = ScreenUtil.dip2px(80.0F);
            // Despite its name, offset is the icon's height, so the icon is an 80dp square.
            int offset = ScreenUtil.dip2px(80.0F);
            final ImageView imageView = new ImageView(context);
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(size, offset);
            layoutParams.leftMargin = from.x;
            layoutParams.topMargin = from.y;
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(R.drawable.ic_dating_like);
            viewGroup.addView(imageView, layoutParams);

            // The icon holds still for the first 20% of the run, travels between 20% and 80%, then
            // holds at the target. For example, from (100,200) and to (300,50) end at translationX
            // 200 and translationY -150.
            PropertyValuesHolder translateX = PropertyValuesHolder.ofKeyframe("translationX",
                    Keyframe.ofFloat(0,0),
                    Keyframe.ofFloat(0.2f, 0),
                    Keyframe.ofFloat(0.8f, to.x - from.x),
                    Keyframe.ofFloat(1f, to.x - from.x));

            PropertyValuesHolder translateY = PropertyValuesHolder.ofKeyframe("translationY",
                    Keyframe.ofFloat(0,0),
                    Keyframe.ofFloat(0.2f, 0),
                    Keyframe.ofFloat(0.8f, to.y - from.y),
                    Keyframe.ofFloat(1f, to.y - from.y));

            // The icon grows from 0 to full size during the first 20%, holds during the move, then
            // swells to 1.6 times its size over the last 20%.
            PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe("scaleX",
                    Keyframe.ofFloat(0,0),
                    Keyframe.ofFloat(0.2f,1f),
                    Keyframe.ofFloat(0.8f,1),
                    Keyframe.ofFloat(1,1.6f));

            PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe("scaleY",
                    Keyframe.ofFloat(0,0),
                    Keyframe.ofFloat(0.2f,1f),
                    Keyframe.ofFloat(0.8f,1),
                    Keyframe.ofFloat(1,1.6f));

            // The alpha fades in during the first 20% and fades out over the last 20%, while the
            // icon swells, so it pops out at the target.
            PropertyValuesHolder alpha = PropertyValuesHolder.ofKeyframe("alpha",
                    Keyframe.ofFloat(0,0f),
                    Keyframe.ofFloat(0.2f,1f),
                    Keyframe.ofFloat(0.8f,1),
                    Keyframe.ofFloat(1f,0f));

            ObjectAnimator heartFlyAnimator = ObjectAnimator.ofPropertyValuesHolder(imageView,
                    translateX, translateY, scaleX, scaleY, alpha);

            heartFlyAnimator.setDuration(ZegoAppCredentials.ANIM_DURATION);
            heartFlyAnimator.start();
            // The listener is attached after start(); it uses only the end callback, which fires
            // later, when the icon is taken out of the layout.
            heartFlyAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The parent is read from the icon when the animation ends, not taken from the
                    // captured container.
                    ViewGroup viewGroup = (ViewGroup) imageView.getParent();
                    viewGroup.removeView(imageView);
                }
            });
        }

    }

    /**
     * Needs a non-empty url and svgaKey, or it only logs. The load uses the application context,
     * so it is not bound to the view's lifecycle. submit() starts it with no view target, and both
     * callbacks post back through the view so setDynamicImage runs on the main thread.
     */
    public static void addDynamicAvatar(View view, SVGADynamicEntity svgaImageView, final String url, final String svgaKey){
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(svgaKey)) {
            GlideApp.with(XChatApplication.getInstance())
                    .asBitmap()
                    .circleCrop()
                    .load(url)
                    .addListener(new RequestListener<Bitmap>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                            // On a failed load, the default_avatar drawable is decoded and used
                            // under the same key.
                            view.post(() -> svgaImageView.setDynamicImage(
                                    BitmapFactory.decodeResource(view.getResources(), R.drawable.default_avatar),
                                    svgaKey));
                            // Returning false lets Glide carry on with its normal failure handling
                            // after this callback.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            view.post(() -> svgaImageView.setDynamicImage(resource,svgaKey));
                            return false;
                        }
                    })
                    .submit();
        } else {
            LogUtils.e("addDynamicImage: url or forKey is null or empty");
        }
    }

}
