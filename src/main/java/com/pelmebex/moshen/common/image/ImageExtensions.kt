/*
 * Loads image URLs into ImageViews with Glide, optionally with rounded corners, through the single
 * private loadRounded that all three public functions call. The extension functions default to no
 * placeholder, while the top-level loadUrl defaults to the default cover.
 */
package com.pelmebex.moshen.common.image

import android.util.TypedValue
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.pelmebex.moshen.R

/**
 * Loads the image at url into this view (nothing is loaded for an empty url; the placeholder,
 * if given, shows instead).
 */
fun ImageView.loadUrl(url: String?, @DrawableRes placeholderRes: Int = 0) {
    loadRounded(this, url, 0f, placeholderRes)
}

/**
 * The same with corners rounded by radius dp.
 */
fun ImageView.loadRoundUrl(url: String?, radius: Float, @DrawableRes placeholderRes: Int = 0) {
    loadRounded(this, url, radius, placeholderRes)
}

/**
 * Loads url into imageView, corners rounded by radius dp, the default cover while loading or on
 * failure.
 */
fun loadUrl(imageView: ImageView, url: String?, radius: Float = 0f, @DrawableRes placeholderRes: Int = R.drawable.default_cover) {
    loadRounded(imageView, url, radius, placeholderRes)
}

private fun loadRounded(view: ImageView, url: String?, radius: Float, placeholderRes: Int) {
    // A null or empty url skips Glide entirely; with placeholder 0 the view keeps whatever it
    // already showed.
    if (url.isNullOrEmpty()) {
        if (placeholderRes != 0) view.setImageResource(placeholderRes)
        return
    }
    var request = Glide.with(view).load(url).dontAnimate()
    if (placeholderRes != 0) {
        // The placeholder also serves as the error image; 0 sets neither.
        request = request.placeholder(placeholderRes).error(placeholderRes)
    }
    if (radius > 0f) {
        // radius is in dp: 8 at density 2.75 gives 22 px after truncation. CenterCrop runs first,
        // so the corners are cut on the already-cropped image.
        val px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, view.resources.displayMetrics).toInt()
        request = request.transform(CenterCrop(), RoundedCorners(px))
    }
    request.into(view)
}
