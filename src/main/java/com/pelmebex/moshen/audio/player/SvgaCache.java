/*
 * Decodes two SVGA assets into four cached drawables, a default and an alternate copy of both the
 * bottle and the bubble, and hands them out through getters. preload chains four loaders one after
 * another, and each decodes only when its field is still null, so the next call completes a failed
 * or partial run. Decoding is subscribed on the RxJava io scheduler. A delayed Handler message can
 * later drop all four drawables and the singleton itself, so the next getInstance builds an empty
 * cache.
 */
package com.pelmebex.moshen.audio.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADrawable;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

/**
 * Singleton cache holding the decoded voice bottle and bubble SVGA animations.
 */
public class SvgaCache {

    /**
     * clearCache sets this to null, which makes getInstance create a fresh, empty cache.
     */
    private static SvgaCache instance;

    private SVGADrawable bottleSvga;
    private SVGADrawable bubbleSvga;
    private SVGADrawable bottleSvgaAlt;
    private SVGADrawable bubbleSvgaAlt;

    private boolean refreshScheduled;

    private SvgaCache() {
    }

    public static SvgaCache getInstance() {
        if (instance == null) {
            instance = new SvgaCache();
        }
        return instance;
    }

    public SVGADrawable getBottleSvga() {
        return bottleSvga;
    }

    public SVGADrawable getBubbleSvga() {
        return bubbleSvga;
    }

    public SVGADrawable getBottleSvgaAlt() {
        return bottleSvgaAlt;
    }

    public SVGADrawable getBubbleSvgaAlt() {
        return bubbleSvgaAlt;
    }

    /**
     * Preloads the svga assets that have not been loaded yet. Emits an empty string right away if the
     * module is not supported or every asset has been loaded.
     */
    public Single<String> preload(Context context) {
        if (!isSupported()) {
            return Single.just("");
        }

        // A single missing drawable sends the whole chain through, because loaders whose field is
        // filled return an immediate empty string.
        boolean allLoaded = bottleSvga != null && bubbleSvga != null
                && bottleSvgaAlt != null && bubbleSvgaAlt != null;
        if (allLoaded) {
            return Single.just("");
        }

        SVGAParser parser = new SVGAParser(context);

        // flatMap runs each loader only after the previous one emitted, so decoding happens in the
        // order bottle, bubble, bottle alt, bubble alt. An error from any decode ends the chain,
        // and the later loaders are not attempted.
        return Single.just("")
                .flatMap(v -> loadBottle(parser, v))
                .flatMap(v -> loadBubble(parser, v))
                .flatMap(v -> loadBottleAlt(parser, v))
                .flatMap(v -> loadBubbleAlt(parser, v));
    }

    private SingleSource<String> loadBottle(SVGAParser parser, String value) throws Exception {
        if (bottleSvga == null) {
            return loadSvga(parser, true, true);
        } else {
            return Single.just("");
        }
    }

    private SingleSource<String> loadBubble(SVGAParser parser, String value) throws Exception {
        if (bubbleSvga == null) {
            return loadSvga(parser, true, false);
        } else {
            return Single.just("");
        }
    }

    private SingleSource<String> loadBottleAlt(SVGAParser parser, String value) throws Exception {
        if (bottleSvgaAlt == null) {
            return loadSvga(parser, false, true);
        } else {
            return Single.just("");
        }
    }

    private SingleSource<String> loadBubbleAlt(SVGAParser parser, String value) throws Exception {
        if (bubbleSvgaAlt == null) {
            return loadSvga(parser, false, false);
        } else {
            return Single.just("");
        }
    }

    private Single<String> loadSvga(SVGAParser parser, boolean isDefault, boolean isTypeBottle) {
        // Work is subscribed on Schedulers.io(). The parser callback fills the field before the emitter
        // succeeds.
        return Single.<String>create(e -> {
            loadSvgaFile(isTypeBottle, parser, isDefault, e);
        }).subscribeOn(Schedulers.io());
    }

    private void loadSvgaFile(boolean isTypeBottle, SVGAParser parser, boolean isDefault, SingleEmitter<String> e) throws Exception {
        // The default and alternate drawables come from the same asset file; the flags only choose
        // which field receives the new SVGADrawable.
        parser.decodeFromAssets(isTypeBottle ? "svga/svga_voice_bottle.svga" : "svga/svga_voice_bubble.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                if (isDefault) {
                    if (isTypeBottle) {
                        bottleSvga = new SVGADrawable(videoItem);
                    } else {
                        bubbleSvga = new SVGADrawable(videoItem);
                    }
                } else {
                    if (isTypeBottle) {
                        bottleSvgaAlt = new SVGADrawable(videoItem);
                    } else {
                        bubbleSvgaAlt = new SVGADrawable(videoItem);
                    }
                }
                e.onSuccess("");
            }

            @Override
            public void onError() {
                // Fields filled by earlier loaders stay cached, so a retry decodes only what is
                // still missing.
                e.onError(new Throwable("svga error"));
            }
        }, null);
    }


    @SuppressLint("HandlerLeak")
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            clearCache();
        }
    };

    /**
     * Nulling instance detaches this object from getInstance; callers that hold the old reference
     * see it with every field null.
     */
    private void clearCache() {
        bottleSvga = null;
        bubbleSvga = null;
        bottleSvgaAlt = null;
        bubbleSvgaAlt = null;
        instance = null;
        System.gc();
    }

    /**
     * Caching is active only on API 24 (Nougat) and later; below that, preload emits at once and
     * both refresh methods return immediately.
     */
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
        // 90 seconds in milliseconds. A second call before the first fires queues another message,
        // and cancelRefresh removes every pending one.
        refreshHandler.sendEmptyMessageDelayed(0, 1000 * 90);
    }
}
