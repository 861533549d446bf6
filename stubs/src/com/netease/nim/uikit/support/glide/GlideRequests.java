// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.support.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/** Starts requests on a Glide RequestManager and hands them out as GlideRequest. */
public class GlideRequests {
    private final RequestManager manager;

    /**
     * This holds the RequestManager rather than extending it as Glide's generated class does, so
     * only the calls below are offered.
     */
    GlideRequests(RequestManager manager) {
        this.manager = manager;
    }

    public GlideRequest<Drawable> asDrawable() {
        return new GlideRequest<>(Drawable.class, manager.asDrawable());
    }

    public GlideRequest<Bitmap> asBitmap() {
        return new GlideRequest<>(Bitmap.class, manager.asBitmap());
    }

    public GlideRequest<File> asFile() {
        return new GlideRequest<>(File.class, manager.asFile());
    }

    public GlideRequest<Drawable> load(Object model) {
        return asDrawable().load(model);
    }

    public void clear(View view) {
        manager.clear(view);
    }

    public void clear(Target<?> target) {
        manager.clear(target);
    }
}
