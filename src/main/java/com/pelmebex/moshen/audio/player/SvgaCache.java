package com.pelmebex.moshen.audio.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.d_2;

import io.reactivex.g0.a_2;
import io.reactivex.v;
import io.reactivex.w;
import io.reactivex.z;

/**
 * Singleton cache holding the decoded voice bottle and bubble SVGA animations.
 */
public class SvgaCache {

    private static SvgaCache instance;

    private d_2 bottleSvga;
    private d_2 bubbleSvga;
    private d_2 bottleSvgaAlt;
    private d_2 bubbleSvgaAlt;

    private boolean refreshScheduled;

    private SvgaCache() {
    }

    /**
     * Lazy and unsynchronized, so it should be called from one thread. clearCache resets it, and
     * the next call builds a fresh cache.
     */
    public static SvgaCache getInstance() {
        if (instance == null) {
            instance = new SvgaCache();
        }
        return instance;
    }

    public d_2 getBottleSvga() {
        return bottleSvga;
    }

    public d_2 getBubbleSvga() {
        return bubbleSvga;
    }

    public d_2 getBottleSvgaAlt() {
        return bottleSvgaAlt;
    }

    public d_2 getBubbleSvgaAlt() {
        return bubbleSvgaAlt;
    }

    /**
     * Preloads the svga assets that have not been loaded yet. Emits an empty string right away if the
     * module is not supported or every asset has been loaded.
     */
    public v<String> preload(Context context) {
        if (!isSupported()) {
            return v.r("");
        }

        boolean allLoaded = bottleSvga != null && bubbleSvga != null
                && bottleSvgaAlt != null && bubbleSvgaAlt != null;
        if (allLoaded) {
            return v.r("");
        }

        SVGAParser parser = new SVGAParser(context);

        // Chained so the four assets load one after another, and each step skips any asset that is
        // already cached.
        return v.r("")
                .q(v -> loadBottle(parser, v))
                .q(v -> loadBubble(parser, v))
                .q(v -> loadBottleAlt(parser, v))
                .q(v -> loadBubbleAlt(parser, v));
    }

    private z<String> loadBottle(SVGAParser parser, String value) throws Exception {
        if (bottleSvga == null) {
            return loadSvga(parser, true, true);
        } else {
            return v.r("");
        }
    }

    private z<String> loadBubble(SVGAParser parser, String value) throws Exception {
        if (bubbleSvga == null) {
            return loadSvga(parser, true, false);
        } else {
            return v.r("");
        }
    }

    private z<String> loadBottleAlt(SVGAParser parser, String value) throws Exception {
        if (bottleSvgaAlt == null) {
            return loadSvga(parser, false, true);
        } else {
            return v.r("");
        }
    }

    private z<String> loadBubbleAlt(SVGAParser parser, String value) throws Exception {
        if (bubbleSvgaAlt == null) {
            return loadSvga(parser, false, false);
        } else {
            return v.r("");
        }
    }

    /**
     * Both the default and the alt variants parse the same asset file, so each pair holds separate
     * entities from identical data.
     */
    private v<String> loadSvga(SVGAParser parser, boolean isDefault, boolean isTypeBottle) {
        // Work is subscribed on a_2.c(). The parser callback fills the field before the emitter
        // succeeds.
        return v.<String>f(e -> {
            loadSvgaFile(isTypeBottle, parser, isDefault, e);
        }).B(a_2.c());
    }

    private void loadSvgaFile(boolean isTypeBottle, SVGAParser parser, boolean isDefault, w<String> e) throws Exception {
        parser.n(isTypeBottle ? "svga/svga_voice_bottle.svga" : "svga/svga_voice_bubble.svga", new SVGAParser.c_2() {
            @Override
            public void a(SVGAVideoEntity videoItem) {
                if (isDefault) {
                    if (isTypeBottle) {
                        bottleSvga = new d_2(videoItem);
                    } else {
                        bubbleSvga = new d_2(videoItem);
                    }
                } else {
                    if (isTypeBottle) {
                        bottleSvgaAlt = new d_2(videoItem);
                    } else {
                        bubbleSvgaAlt = new d_2(videoItem);
                    }
                }
                e.onSuccess("");
            }

            @Override
            public void onError() {
                e.onError(new Throwable("svga error"));
            }
        }, null);
    }


    /**
     * Fires on the thread that built this instance. It wipes every asset and the singleton
     * reference.
     */
    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            clearCache();
        }
    };

    private void clearCache() {
        bottleSvga = null;
        bubbleSvga = null;
        bottleSvgaAlt = null;
        bubbleSvgaAlt = null;
        // Nulling the instance means holders of the old object keep empty getters, while
        // getInstance() returns a new one.
        instance = null;
        System.gc();
    }

    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public void cancelRefresh() {
        if (!isSupported()) {
            return;
        }
        refreshScheduled = false;
        refreshHandler.removeMessages(0);
    }

    // Clears the cache after 90 seconds unless cancelled.
    public void scheduleRefresh() {
        if (!isSupported()) {
            return;
        }
        refreshScheduled = true;
        refreshHandler.sendEmptyMessageDelayed(0, 1000 * 90);
    }
}
