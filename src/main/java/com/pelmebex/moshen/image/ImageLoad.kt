/*
 * Extension helpers that load images and animations into views through Glide and the SVGA parser.
 * For Glide loads, the context is first unwrapped to its Activity so the load can be skipped once
 * that Activity is destroyed. The static-image loaders then build a Glide request that uses one
 * drawable as both placeholder and error image, optionally adding a center crop with rounded or
 * circular corners. The animated loaders either download a file for an AnimView, or decode an SVGA
 * entity and start it on the view once decoding completes.
 */
package com.pelmebex.moshen.image

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.util.Util
import com.pelmebex.core.utils.LogUtils
import com.pelmebex.moshen.R
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.support.glide.GlideApp
import com.netease.nim.uikit.support.glide.GlideRequest
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.util.ScaleType

import java.io.File
import java.net.MalformedURLException
import java.net.URL

// Walks through context wrappers on the main thread until an Activity is found
fun unwrapActivityContext(context: Context): Context {
    // An Application, or a call made off the main thread, gets its input back unchanged. Otherwise
    // a FragmentActivity or Activity is returned directly, and any other ContextWrapper is peeled
    // one level per recursive call through baseContext.
    if (Util.isOnMainThread() && context !is Application) {
        when (context) {
            is FragmentActivity -> return context
            is Activity -> return context
            is ContextWrapper -> {
                // Recursion stops, and the wrapper itself is returned, when its base context
                // reports no application context.
                if (context.baseContext.applicationContext != null) {
                    return unwrapActivityContext(context.baseContext)
                }
            }
        }
    }
    return context
}

/**
 * A context that does not unwrap to an Activity counts as not destroyed, so loads for it pass this
 * check.
 */
fun Context.isActivityDestroyed(): Boolean {
    val activity = unwrapActivityContext(this) as? Activity
    return activity?.isDestroyed ?: false
}

fun ImageView.loadResource(
    @DrawableRes resource: Int,
    radius: Float = 0f,
    @DrawableRes emptyImage: Int = R.drawable.default_cover
) {
    // Glide.with throws for a destroyed Activity, so the load is skipped quietly instead.
    if (context.isActivityDestroyed()) {
        return
    }
    val builder = GlideApp.with(context)
        .load(resource)
        .dontAnimate()
        .placeholder(emptyImage)
        .error(emptyImage)
    // A zero radius leaves the image untransformed. Any other radius, in dp as annotated in
    // loadUrl, center-crops and then rounds the corners; for example, radius 8f becomes
    // ScreenUtil.dip2px(8f) pixels.
    if (radius != 0f) {
        builder.transform(
            CenterCrop(),
            RoundedCorners(ScreenUtil.dip2px(radius))
        )
    }
    builder.into(this)
}

fun ImageView.loadUrl(
    url: String?,
    @Dimension(unit = Dimension.DP) radius: Float = 0f,
    @DrawableRes emptyImage: Int = R.drawable.default_cover
) {
    if (context.isActivityDestroyed()) {
        return
    }
    // A null or empty URL shows the fallback drawable directly, without rounding, instead of
    // sending a Glide request.
    if (url.isNullOrEmpty()) {
        loadResource(emptyImage)
        return
    }
    val builder = GlideApp.with(context)
        .load(url)
        .dontAnimate()  //禁止Glide显示时的动画
        .placeholder(emptyImage)
        .error(emptyImage)
    if (radius != 0f) {
        builder.transform(
            CenterCrop(),
            RoundedCorners(ScreenUtil.dip2px(radius))
        )
    }

    builder.into(this)
}

fun AnimView.loadAnimFile(url: String) {
    if (context.isActivityDestroyed()) {
        return
    }
    // The animation is fetched through Glide as a raw File because AnimView.startPlay takes a
    // File.
    GlideApp
        .with(this)
        .asFile()
        .dontTransform()
        .load(url)
        .into(object : CustomTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                scaleType = ScaleType.CENTER_CROP
                startPlay(resource)
            }

            // Failures are only logged, and no fallback image is shown.
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                LogUtils.d("onLoadFailed")
            }

            override fun onLoadCleared(placeholder: Drawable?) {

            }
        })
}

fun ImageView.loadAvatar(url: String?) {
    if (context.isActivityDestroyed()) {
        return
    }
    // Center crop runs before circle crop so that non-square avatars fill the circle. Unlike
    // loadUrl, a null URL is passed straight to Glide, and the default avatar serves as both
    // placeholder and error image.
    GlideApp
        .with(context)
        .load(url)
        .dontAnimate()
        .placeholder(R.drawable.default_avatar)
        .error(R.drawable.default_avatar)
        .transform(
            CenterCrop(),
            CircleCrop()
        )
        .into(this)
}

fun SVGAImageView.loadSvgaAsset(name: String) {
    try {
        // Decoding is asynchronous. The drawable is installed and playback started only in
        // onComplete, and decode errors are ignored.
        SVGAParser.shareParser().decodeFromAssets(name, object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                setImageDrawable(drawable)
                startAnimation()
            }

            override fun onError() {
            }
        })
    } catch (e: MalformedURLException) {
    }
}

fun SVGAImageView.loadSvgaUrl(url: String?) {
    try {
        // URL(url) throws MalformedURLException for a string it cannot parse; that is caught here,
        // so no decode starts and the view is left as it is.
        SVGAParser.shareParser().decodeFromURL(URL(url), object : SVGAParser.ParseCompletion {
            override fun onComplete(videoItem: SVGAVideoEntity) {
                val drawable = SVGADrawable(videoItem)
                setImageDrawable(drawable)
                startAnimation()
            }

            override fun onError() {

            }
        })
    } catch (e: MalformedURLException) {
    }
}
