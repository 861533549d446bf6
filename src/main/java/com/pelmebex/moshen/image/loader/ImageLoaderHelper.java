/*
 * Static shortcuts over ImageLoader.
 */
package com.pelmebex.moshen.image.loader;

import android.widget.ImageView;

import com.pelmebex.moshen.image.ImageLoader;

/**
 * Short forms of the app's image loads.
 */
public final class ImageLoaderHelper {

    private ImageLoaderHelper() {
    }

    /**
     * A cover with the default cover while it loads or when it fails.
     */
    public static void loadCoverDefault(ImageView imageView, String url) {
        // The ImageView supplies both the Context for the load and the target of the image.
        ImageLoader.loadRoundedCover(imageView.getContext(), url, imageView);
    }
}
