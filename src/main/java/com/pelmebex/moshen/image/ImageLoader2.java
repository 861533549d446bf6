package com.pelmebex.moshen.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.netease.nim.uikit.support.glide.GlideRequest;

/**
 * 图片加载工具
 *
 */
public class ImageLoader2 {

    /**
     * Fallback thumbnail width in pixels until initDefaultSize runs; after that it is 50dp
     * converted for the screen density.
     */
    private static int defaultSize = 100;

    public static String thumbnailUrl(String url, int target) {
        return buildImageSlimUrl(url, false, target);
    }

    public static String buildImageSlimUrl(String url, boolean square, int target) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            if (!url.startsWith("http")) {
                return url;
            }
            StringBuilder sb = new StringBuilder(url);
            // When the URL already has a query, the "?imageslim" marker is not added and the
            // resize part is appended straight after the existing query.
            if (!url.contains("?")) {
                sb.append("?imageslim");
            }
            if (square) {
                sb.append("|imageView2/1/w/");
                sb.append(target);
                sb.append("/h/");
                sb.append(target);
            } else {
                sb.append("|imageView2/2/w/");
                sb.append(target);
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Needs a Context for density, so it is called once before loads that rely on defaultSize.
     */
    public static void initDefaultSize(Context context) {
        defaultSize = DensityUtil.dip2px(context, 50.0);
    }

    private static boolean isActivityDestroyed(Context context) {
        return (context instanceof Activity && ((Activity) context).isDestroyed());
    }

    public static void loadCover(ImageView imageView, String url) {
        loadCoverFull(imageView, url, defaultSize, true, false);
    }

    public static void loadCoverNoAnimate(ImageView imageView, String url, boolean noAnimate) {
        loadCoverFull(imageView, url, defaultSize, true, noAnimate);
    }

    /**
     * 加载封面图。
     * context 为空或 Activity 已销毁时直接显示预加载占位图
     *
     * @param imageView     图片控件
     * @param url           图片url
     * @param targetWidth   缩略图的宽度
     * @param isSquare      是否裁剪为正方形
     * @param errorId       错误占位图
     * @param placeHolderId 预加载占位图
     * @param noAnimate     是否禁用动画
     * @param options      加载图片时使用的RequestOptions,可以设置一些其他的属性，本方法未定义的属性,传NULL就行
     * @param args          要添加的BitmapTransformation
     */
    public static void loadInto(Context context, ImageView imageView, String url, int targetWidth,
                                boolean isSquare, int errorId, int placeHolderId,
                                boolean noAnimate, RequestOptions options, BitmapTransformation... args) {
        // Order matters: a null or destroyed-Activity context shows the placeholder synchronously,
        // so Glide is never started against a dead Activity.
        if (imageView == null) return;
        if (context == null) {
            imageView.setImageResource(placeHolderId);
            return;
        } else if (isActivityDestroyed(context)) {
            imageView.setImageResource(placeHolderId);
            return;
        }
        // A targetWidth of zero or less means the URL is used as given, with no resize suffix.
        String realUrl = targetWidth > 0 ? buildImageSlimUrl(url, isSquare, targetWidth) : url;

        GlideRequest<Drawable> request = GlideApp.with(context).load(realUrl);
        //添加Transformation
        if(args != null && args.length > 0) {
            request = request.transforms(args);
        }

        // Options are applied after the transforms, so transformations set in options may override
        // those passed in args.
        if(options != null) {
            request = request.apply(options);
        }

        // placeholder and error are set last, so they override any placeholder or error drawable
        // given in options.
        request = noAnimate ? request.dontAnimate() : request;
        request
                .placeholder(placeHolderId)
                .error(errorId)
                .into(imageView);
    }

    /**
     * 加载封面图。
     * 不对url进行裁剪
     * @param imageView 图片控件
     * @param url       图片url
     */
    public static void loadCoverDefault(ImageView imageView, String url) {
        loadCoverNoSize(imageView, url, false);
    }

    /**
     * 加载指定大小封面图。
     * 对url进行裁剪
     *
     * @param imageView   图片控件
     * @param url         图片url
     * @param targetWidth 缩略图的宽度
     */
    public static void loadCoverSized(ImageView imageView, String url, int targetWidth) {
        loadCoverFull(imageView, url, targetWidth, false, false);
    }

    /**
     * 加载封面图。
     *
     * @param imageView      图片控件
     * @param url            图片url
     * @param targetWidth    缩略图的宽度
     * @param isSquare       是否裁剪为正方形
     * @param errorId        错误占位图
     * @param placeHolderId  预加载占位图
     * @param noAnimate      是否禁用动画
     * @param options        额外的RequestOptions,可为NULL
     * @param bitmapTransformation   要添加的BitmapTransformation
     */
    public static void loadCoverWithOptions(ImageView imageView, String url, int targetWidth,
                                            boolean isSquare, int errorId, int placeHolderId,
                                            boolean noAnimate, RequestOptions options, BitmapTransformation... bitmapTransformation) {
        if (imageView == null) return;
        loadInto(imageView.getContext(), imageView, url, targetWidth, isSquare, errorId, placeHolderId, noAnimate, options, bitmapTransformation);
    }

    /**
     * 加载封面图。
     * 失败和预加载都显示 default_cover
     *
     * @param imageView      图片控件
     * @param url            图片url
     * @param targetWidth    缩略图的宽度
     * @param isSquare       是否裁剪为正方形
     * @param noAnimate      是否禁用动画
     */
    public static void loadCoverFull(ImageView imageView, String url, int targetWidth,
                                     boolean isSquare, boolean noAnimate) {
        loadCoverWithOptions(imageView, url, targetWidth,
                isSquare, R.drawable.default_cover,
                R.drawable.default_cover, noAnimate, null);
    }

    /**
     * 加载封面图。
     * 失败和预加载都显示 default_cover
     *
     * @param imageView      图片控件
     * @param url            图片url
     * @param noAnimate      是否禁用动画
     *                       不对url进行裁剪
     */
    public static void loadCoverNoSize(ImageView imageView, String url, boolean noAnimate) {
        // Passing -1 skips the resize suffix because loadInto only rewrites the URL when the width
        // is positive.
        loadCoverFull(imageView, url, -1, false, noAnimate);
    }

}
