/*
 * Static helpers that start Glide requests for avatars, covers, banners, backgrounds, blurred
 * images and thumbnails, each fixing its own mix of placeholder, error image, crop, rounding, blur
 * and disk caching. Several helpers first rewrite URLs that contain img.media.example, adding
 * ?imageslim when the URL has no query yet and then an |imageView2/1/w/W/h/H size suffix;
 * buildImageSlimUrl adds a similar suffix to any http URL. The cover group at the end funnels
 * through loadInto, which checks the view and context, resizes the URL, then applies
 * transformations, options, animation and placeholders in that order.
 */
package com.pelmebex.moshen.image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.pelmebex.core.utils.LogUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.utils.BlurTransformation;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.support.glide.GlideApp;
import com.netease.nim.uikit.support.glide.GlideRequest;

import io.reactivex.Single;

import java.io.File;

/**
 * 图片加载工具类
 */
public class ImageLoader {

	/**
	 * 圆角图片加载（图片左上角、右上角、左下角、右下角都需要圆角）
	 */
	public static void loadRoundedWithPlaceholder(Context applicationContext, String path, ImageView image, int placeholder, int radius) {
		// The application context keeps the request off any Activity's lifecycle; CenterCrop runs
		// before RoundedCorners, so the corners are cut on the already cropped image, and radius
		// is in pixels.
		GlideApp.with(applicationContext.getApplicationContext())
		        .load(path)
		        .dontAnimate()
		        .placeholder(placeholder)
		        .transform(new CenterCrop(), new RoundedCorners(radius))
		        .error(placeholder)
		        .into(image);
	}

	/**
	 * 本地缓存展示封面、相册等大图
	 */
	@SuppressWarnings("PointlessBooleanExpression")
	public static void loadDiskCached(Context applicationContext, String path, ImageView image) {
		// An empty path returns without touching the view, so whatever it showed stays.
		if(StringUtil.isEmpty(path))
			return;

		StringBuilder str = new StringBuilder(path);
		// A matching URL with no query becomes url?imageslim|imageView2/1/w/720/h/1280; one that
		// already has a query only gets the |imageView2 part appended to it.
		if (path.contains("img.media.example")) {
			if (!path.contains("?"))
				str.append("?imageslim");
			str.append("|imageView2/1/w/" + 720 + "/h/" + 1280);//压缩
		}
		// DiskCacheStrategy.ALL keeps both the downloaded data and the decoded, transformed result
		// on disk.
		GlideApp.with(applicationContext.getApplicationContext())
		        .load(str.toString())
		        .diskCacheStrategy(DiskCacheStrategy.ALL)
		        .into(image);
	}

	/**
	 * 加载圆角背景，路径为空时使用默认背景
	 */
	@SuppressWarnings("PointlessBooleanExpression")
	public static void loadBackground(Context applicationContext, String path, final View view, int roundSize, @DrawableRes int defaultDrawable) {
		// With no path only the default resource is set and no request starts.
		if(StringUtil.isEmpty(path)) {
			view.setBackgroundResource(defaultDrawable);
			return;
		}

		// roundSize is in dp and converted to pixels here; the result goes to the view's
		// background through a SimpleTarget rather than into an ImageView.
		GlideApp.with(applicationContext.getApplicationContext())
		        .load(path)
		        .diskCacheStrategy(DiskCacheStrategy.ALL)
		        .transforms(new CenterCrop(), new RoundedCorners(com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil.dip2px(applicationContext, roundSize)))
		        .placeholder(defaultDrawable)
		        .into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						view.setBackground(resource);
					}
				});
	}

	@SuppressWarnings({"StringBufferReplaceableByString", "PointlessBooleanExpression"})
	public static void loadCover(Context context,  String path, ImageView target) {
		if(StringUtil.isEmpty(path))
			return;

		StringBuilder str = new StringBuilder(path);
		// Covers are requested at 220×220 and rounded with the common cover corner size, with
		// default_cover for both placeholder and error.
		if (path.contains("img.media.example")) {
			if (!path.contains("?"))
				str.append("?imageslim");
			str.append("|imageView2/1/w/" + 220 + "/h/" +  220);//压缩
		}
		GlideApp.with(context.getApplicationContext())
		        .load(str.toString())
		        .diskCacheStrategy(DiskCacheStrategy.ALL)
		        .transforms(new CenterCrop(), new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
		        .placeholder(R.drawable.default_cover)
		        .error(R.drawable.default_cover)
		        .into(target);
	}

	/**
	 * Shortcut for a 150-px square thumbnail URL.
	 */
	public static String toThumbnailUrl(String path) {
		return toThumbnailUrlSized(path, 150);
	}

	public static String toThumbnailUrlSized(String path, int size) {
		// Null or empty input gives an empty string and URLs on other hosts come back unchanged;
		// with size 80 a matching URL without a query becomes
		// url?imageslim|imageView2/1/w/80/h/80.
		if (TextUtils.isEmpty(path)) return "";

		StringBuilder builder = new StringBuilder(path);
		if (path.contains("img.media.example")) {
			if (!path.contains("?"))
				builder.append("?imageslim");
			builder.append("|imageView2/1/w/").append(size).append("/h/").append(size);//压缩
		}
		return builder.toString();
	}

	/**
	 * 加载圆形裁切的用户头像
	 */
	public static void loadCircleAvatar(Context context, String cover, ImageView target) {
		loadCircle(context, cover, target, R.drawable.default_avatar);
	}

	/**
	 * 加载头像的接口，可以缩放，不做圆形裁切
	 */
	public static void loadAvatar(Context context, String cover, ImageView target) {
		loadAvatarMode(context, cover, target, false);
	}

	public static void loadAvatarMode(Context context, String cover, ImageView target, boolean isCircle) {
		// An empty cover shows the bundled default avatar instead of issuing a URL request.
		if(StringUtil.isEmpty(cover)) {
			loadResourceCircle(context, target, R.drawable.default_avatar);
			return;
		}

		StringBuilder str = new StringBuilder(cover);
		if (cover.contains("img.media.example")) {
			if (!cover.contains("?"))
				str.append("?imageslim");
			str.append("|imageView2/1/w/" + 100 + "/h/" + 100);//压缩
		}
		// Both branches use the 100-px URL and the default avatar as placeholder and error image;
		// only the circle branch crops.
		if (isCircle) {
			loadCircle(context, str.toString(), target, R.drawable.default_avatar);
		} else {
			loadWithPlaceholder(context, str.toString(), target, R.drawable.default_avatar);
		}
	}

	/**
	 * 加载用户头像的接口，可以缩放（使用默认图片）
	 */
	public static void loadAvatarUrl(String avatarUrl, ImageView imageView) {
		loadAvatarUrlWithPlaceholder(avatarUrl, imageView, R.drawable.default_avatar);
	}

	/**
	 * 加载用户头像的接口（使用自定义的图片），可以缩放
	 */
	public static void loadAvatarUrlWithPlaceholder(String avatarUrl, ImageView imageView, int placeholder) {
		loadResized(avatarUrl, imageView, placeholder, 150);
	}

	/**
	 * 统一负责处理头像加载缩放的接口
	 */
	public static void loadResized(String avatarUrl, ImageView imageView, int placeholder, int size) {
		// avatarUrl must not be null, since it is wrapped and searched here; the request runs on
		// the ImageView's own context rather than the application one.
		StringBuilder imageUrl = new StringBuilder(avatarUrl);
		if (avatarUrl.contains("img.media.example")) {
			if (!avatarUrl.contains("?"))
				imageUrl.append("?imageslim");
			imageUrl.append("|imageView2/1/w/").append(size).append("/h/").append(size);//压缩
		}

		loadWithPlaceholder(imageView.getContext(), imageUrl.toString(), imageView, placeholder);
	}

	/**
	 * 加载小头像
	 */
	public static void loadSmallAvatar(String cover, ImageView target) {
		loadSmallAvatarWithPlaceholder(cover, target, R.drawable.default_avatar);
	}

	/**
	 * 加载小头像（使用自定义的图片）
	 */
	public static void loadSmallAvatarWithPlaceholder(String cover, ImageView target, int placeholder) {
		// Small avatars request 250 px, more than the 150 px used by loadAvatarUrlWithPlaceholder.
		loadResized(cover, target, placeholder, 250);
	}

	/**
	 * 加载背景图
	 */
	public static void loadBackgroundDrawable(Context context, String cover, int defaultRes, final View into) {
		// The given context is used as is, so the request follows that context's lifecycle;
		// defaultRes is both placeholder and error image, and the loaded drawable becomes the
		// view's background.
		GlideApp.with(context)
				.asDrawable()
				.load(cover)
				.error(defaultRes)
				.placeholder(defaultRes)
				.into(new SimpleTarget<Drawable>() {
					@Override
					public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
						into.setBackground(resource);
					}
				});
	}

	/**
	 * 加载banner图
	 */
	@SuppressWarnings("PointlessBooleanExpression")
	public static void loadBanner(Context applicationContext, String path, ImageView image) {
		if(StringUtil.isEmpty(path))
			return;

		StringBuffer str = new StringBuffer(path);
		// Banners are requested at 660×220 and get the same crop, rounding and placeholder as
		// covers.
		if (path.contains("img.media.example")) {
			if (!path.contains("?"))
				str.append("?imageslim");
			str.append("|imageView2/1/w/660/h/220");//压缩
		}
		GlideApp.with(applicationContext.getApplicationContext())
				.load(str.toString())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transforms(new CenterCrop(), new RoundedCorners(applicationContext.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
				.placeholder(R.drawable.default_cover)
				.into(image);
	}

	/**
	 * 加载封面、图片等图片
	 */
	@SuppressWarnings({"StringBufferReplaceableByString", "PointlessBooleanExpression"})
	public static void loadCoverBlock(Context applicationContext, String path, ImageView image, boolean isBlock) {
		if(StringUtil.isEmpty(path))
			return;

		StringBuffer str = new StringBuffer(path);
		if (path.contains("img.media.example")) {
			if (!path.contains("?"))
				str.append("?imageslim");
			str.append("|imageView2/1/w/" + 150 + "/h/" + 150);//压缩
		}
		// isBlock picks circle cropping; either way the 150-px URL and the default avatar are
		// used.
		if (isBlock) {
			loadCircle(applicationContext, str.toString(), image, R.drawable.default_avatar);
		} else {
			loadWithPlaceholder(applicationContext, str.toString(), image, R.drawable.default_avatar);
		}
	}

	public static void loadCircle(Context applicationContext, String path, final ImageView image, final int placeholder) {
		GlideApp.with(applicationContext.getApplicationContext())
		        .load(path)
		        .transform(new CircleCrop())
				.placeholder(placeholder)
				.error(placeholder)
		        .listener(new RequestListener<Drawable>() {
					@Override
					public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
						image.setImageDrawable(resource);
						return true;
					}

					@Override
					public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
						image.setImageResource(placeholder);
						return true;
					}
				})
		        .into(image);
	}

	public static void loadResourceCircle(Context applicationContext, ImageView image, int picRes) {
		// Loads a drawable resource id with the same id as placeholder and error image; no crop is
		// applied.
		GlideApp.with(applicationContext.getApplicationContext())
		        .load(picRes)
		        .placeholder(picRes)
		        .error(picRes)
		        .into(image);
	}

	/**
	 * 使用glide加载drawable,可以在RxJava中使用
	 */
	public static Single<Drawable> fetchDrawable(Context context, String url) {
		// Single.create runs this body once per subscriber, so no request starts before
		// subscription; the Single succeeds with the loaded drawable and fails when the load fails
		// or the target is cleared, both failures carrying the message onLoadCleared.
		return Single.create(emitter -> {
			SimpleTarget<Drawable> simple = GlideApp.with(context)
					.load(url)
					.into(new SimpleTarget<Drawable>() {
						@Override
						public void onLoadCleared(@Nullable Drawable placeholder) {
							super.onLoadCleared(placeholder);
							emitter.onError(new Throwable("onLoadCleared"));
						}

						@Override
						public void onLoadFailed(@Nullable Drawable errorDrawable) {
							super.onLoadFailed(errorDrawable);
							emitter.onError(new Throwable("onLoadCleared"));
						}

						@Override
						public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
							emitter.onSuccess(resource);
						}
					});
		});
	}

	/**
	 * 加载file
	 */
	public static void loadFile(Context applicationContext, File file, ImageView image) {
		// Loads a local file with animations turned off.
		GlideApp.with(applicationContext.getApplicationContext())
		        .load(file)
				.dontAnimate()
		        .into(image);
	}

	/**
	 * 直接加载原图
	 */
	public static void loadOriginal(Context applicationContext, String path, ImageView image) {
		GlideApp.with(applicationContext.getApplicationContext())
				.load(path)
				.dontAnimate()
				.into(image);
	}

	public static void loadWithPlaceholder(Context applicationContext, String path, final ImageView image, final int placeholder) {
		// Shared by several avatar and cover helpers: placeholder and error image are the same
		// resource and animations are off.
		GlideApp.with(applicationContext.getApplicationContext())
		        .load(path)
				.dontAnimate()
		        .placeholder(placeholder)
		        .error(placeholder)
		        .into(image);
	}

	/**
	 * 背景模糊的图片加载
	 */
	public static void loadTransformed(Context context, String url, final ImageView image, int radius, int sampling) {
		// An empty URL does nothing; BlurTransformation gets radius and sampling as passed, and
		// the blurred result is cached on disk along with the source.
		if(StringUtil.isEmpty(url))
			return;

		GlideApp.with(context)
				.load(url)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transform(new BlurTransformation(context, radius, sampling))
				.into(image);
	}

	/**
	 * 缩略图加载，模糊处理后淡入显示
	 */
	public static void loadThumbnail(final Context context, String url, final ImageView image) {
		if(StringUtil.isEmpty(url))
			return;

		StringBuffer str = new StringBuffer(url);
		// Thumbnails ask for a 75-px size on matching hosts, are sized with override(75, 75),
		// blurred, and only the transformed resource is cached on disk.
		if (url.contains("img.media.example")) {
			if (!url.contains("?"))
				str.append("?imageslim");
			str.append("|imageView2/1/w/" + 75 + "/h/" +  75);//压缩
		}

		GlideApp.with(context.getApplicationContext())
		        .load(str.toString())
		        .dontTransform()
		        .dontAnimate()
		        .override(75, 75)
		        .centerInside()
		        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
		.listener(new RequestListener<Drawable>() {
			@Override
			public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
				// Returning false lets Glide go on with the target's own failure handling.
				return false;
			}

			// The drawable is set here and true returned, so the target does nothing more; the 500
			// ms fade in from fully transparent runs only when Glide reports isFirstResource as
			// false.
			@Override
			public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
				image.setImageDrawable(drawable);
				if (!isFirstResource) {
					image.setAlpha(0f);
					image.animate().alpha(1f).setDuration(500).start();
				}
				return true;
			}
		})
		        .transforms(new BlurTransformation(context, 10, 1))
		        .into(image);
	}

	/**
	 * 线上封面类，统一使用R.drawable.default_cover占位
	 */
	public static void loadCoverPlaceholder(Context context, String url, ImageView image) {
		// default_cover serves as both placeholder and error image, with no resizing or caching
		// options.
		GlideApp.with(context)
				.load(url)
				.placeholder(R.drawable.default_cover)
				.error(R.drawable.default_cover)
				.into(image);
	}

	/**
	 * Loads the picture at url into the view as it is.
	 */
	public static void loadImage(Context context, String url, ImageView image) {
		GlideApp.with(context)
				.load(url)
				.into(image);
	}

	/**
	 * As above, or cut to a circle (an avatar, with the default avatar while it loads).
	 */
	public static void loadImage(Context context, String url, ImageView image, boolean isCircle) {
		if (isCircle) {
			loadCircle(context, url, image, R.drawable.default_avatar);
		} else {
			loadImage(context, url, image);
		}
	}

	public static void loadImage(String url, ImageView image) {
		// The request uses the ImageView's own context.
		loadImage(image.getContext(), url, image);
	}

	/**
	 * 圆角图片的加载
	 */
	public static void loadRoundedCover(Context context, String url, ImageView image) {
		// Only RoundedCorners is applied, without the CenterCrop that loadCover runs first.
		GlideApp.with(context)
				.load(url)
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.transforms(new RoundedCorners(context.getResources().getDimensionPixelOffset(R.dimen.common_cover_round_size)))
				.placeholder(R.drawable.default_cover)
				.error(R.drawable.default_cover)
				.into(image);
	}

	/**
	 * 加载点九格式的背景
	 */
	public static void loadNinePatchBackground(View view, String url) {
		// The request follows the view's lifecycle; the bitmap is turned into a NinePatchDrawable
		// by NinePatchHelper, and if that throws, the error is printed and the background stays as
		// it was.
		GlideApp.with(view)
				.asBitmap()
				.load(url)
				.into(new CustomTarget<Bitmap>() {
					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						super.onLoadFailed(errorDrawable);
						LogUtils.d("onLoadFailed");
					}

					@Override
					public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						try {
							NinePatchDrawable drawable = NinePatchHelper.createNinePatch(view.getResources(), resource);
							view.setBackground(drawable);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onLoadCleared(@Nullable Drawable placeholder) {

					}
				});
	}

	/**
	 * 获取150*150的封面图
	 */
	@SuppressWarnings("PointlessBooleanExpression")
	public static void loadSmallCover(Context applicationContext, String path, ImageView image) {
		if(StringUtil.isEmpty(path))
			return;

		StringBuffer str = new StringBuffer(path);
		if (path.contains("img.media.example")) {
			if (!path.contains("?"))
				str.append("?imageslim");
			str.append("|imageView2/1/w/" + 150 + "/h/" + 150);//压缩
		}
		// 150×150 variant with default_cover as placeholder and error image.
		loadWithPlaceholder(applicationContext, str.toString(), image, R.drawable.default_cover);
	}

    /**
     * Target width for loadCover(ImageView, String) and loadCoverNoAnimate: 100 until
     * initDefaultSize replaces it with 50 dp converted by DensityUtil.dip2px.
     */
    private static int defaultSize = 100;

    public static String thumbnailUrl(String url, int target) {
        // Builds the width-only form, with /2/ and no height.
        return buildImageSlimUrl(url, false, target);
    }

    public static String buildImageSlimUrl(String url, boolean square, int target) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            // Anything not starting with http, such as a local path, is returned as is; unlike the
            // host checks above, every http URL gets the suffix.
            if (!url.startsWith("http")) {
                return url;
            }
            StringBuilder sb = new StringBuilder(url);
            if (!url.contains("?")) {
                sb.append("?imageslim");
            }
            // Square gives |imageView2/1/w/T/h/T and otherwise |imageView2/2/w/T; e.g. target 300,
            // not square, turns a URL with no query into url?imageslim|imageView2/2/w/300.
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

    public static void initDefaultSize(Context context) {
        defaultSize = DensityUtil.dip2px(context, 50.0);
    }

    private static boolean isActivityDestroyed(Context context) {
        // Only an Activity can be reported destroyed; any other Context gives false.
        return (context instanceof Activity && ((Activity) context).isDestroyed());
    }

    public static void loadCover(ImageView imageView, String url) {
        // Square crop at defaultSize, with animation left on.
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
        // A null context or a destroyed Activity shows the placeholder directly and starts no
        // request, since GlideApp.with rejects a destroyed Activity.
        if (imageView == null) return;
        if (context == null) {
            imageView.setImageResource(placeHolderId);
            return;
        } else if (isActivityDestroyed(context)) {
            imageView.setImageResource(placeHolderId);
            return;
        }
        // A targetWidth of zero or less keeps the URL as given, which is how loadCoverNoSize
        // passes -1.
        String realUrl = targetWidth > 0 ? buildImageSlimUrl(url, isSquare, targetWidth) : url;

        GlideRequest<Drawable> request = GlideApp.with(context).load(realUrl);
        //添加Transformation
        if(args != null && args.length > 0) {
            request = request.transforms(args);
        }

        // options are applied after the transformations, and placeholder and error are set last,
        // so these two always win over values carried in options.
        if(options != null) {
            request = request.apply(options);
        }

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
        // The ImageView's own context becomes the request context.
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
        loadCoverFull(imageView, url, -1, false, noAnimate);
    }

}
