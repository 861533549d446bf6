// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which Maven Central does not serve.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays the SVGADrawable it holds: it steps through the frames at the movie's
 * frame rate, repeats "loops" times (0: forever) and tells its SVGACallback.
 */
public class SVGAImageView extends ImageView {
    public enum FillMode {
        Backward,
        Forward,
        Clear,
    }

    private int loops;
    private boolean clearsAfterStop = true;
    private boolean clearsAfterDetached = true;
    private FillMode fillMode = FillMode.Forward;
    private SVGACallback callback;
    private boolean animating;
    private int playedLoops;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frameRunnable = this::nextFrame;

    public SVGAImageView(Context context) {
        super(context);
    }

    /**
     * This stub reads none of the SVGA XML attributes, such as source and autoPlay, unlike the
     * library, which loads the movie they name and can start it.
     */
    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public int getLoops() {
        return loops;
    }

    public void setLoops(int loops) {
        this.loops = loops;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void setClearsAfterStop(boolean clearsAfterStop) {
        this.clearsAfterStop = clearsAfterStop;
    }

    public boolean getClearsAfterDetached() {
        return clearsAfterDetached;
    }

    public void setClearsAfterDetached(boolean clearsAfterDetached) {
        this.clearsAfterDetached = clearsAfterDetached;
    }

    public FillMode getFillMode() {
        return fillMode;
    }

    public void setFillMode(FillMode fillMode) {
        this.fillMode = fillMode;
    }

    public SVGACallback getCallback() {
        return callback;
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return animating;
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setVideoItem(videoItem, new SVGADynamicEntity());
    }

    public void setVideoItem(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        if (videoItem == null) {
            setImageDrawable(null);
            return;
        }
        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicItem);
        drawable.setCleared(true);
        setImageDrawable(drawable);
    }

    private SVGADrawable svgaDrawable() {
        return getDrawable() instanceof SVGADrawable ? (SVGADrawable) getDrawable() : null;
    }

    public void startAnimation() {
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        handler.removeCallbacks(frameRunnable);
        drawable.setCleared(false);
        drawable.setCurrentFrame(0);
        playedLoops = 0;
        animating = true;
        handler.postDelayed(frameRunnable, frameMillis(drawable));
    }

    public void pauseAnimation() {
        stopAnimation(false);
        if (callback != null) {
            callback.onPause();
        }
    }

    public void stopAnimation() {
        stopAnimation(clearsAfterStop);
    }

    public void stopAnimation(boolean clear) {
        handler.removeCallbacks(frameRunnable);
        animating = false;
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            drawable.setCleared(clear);
        }
    }

    public void stepToFrame(int frame, boolean andPlay) {
        pauseAnimation();
        SVGADrawable drawable = svgaDrawable();
        if (drawable == null) {
            return;
        }
        drawable.setCleared(false);
        drawable.setCurrentFrame(Math.max(0, Math.min(frame, drawable.getVideoItem().getFrames() - 1)));
        if (andPlay) {
            playedLoops = 0;
            animating = true;
            handler.postDelayed(frameRunnable, frameMillis(drawable));
        }
    }

    public void stepToPercentage(double percentage, boolean andPlay) {
        SVGADrawable drawable = svgaDrawable();
        if (drawable != null) {
            stepToFrame((int) (drawable.getVideoItem().getFrames() * percentage), andPlay);
        }
    }

    /** Stops and shows nothing. */
    public void clear() {
        stopAnimation(true);
    }

    private static long frameMillis(SVGADrawable drawable) {
        return Math.max(1, 1000L / drawable.getVideoItem().getFPS());
    }

    private void nextFrame() {
        SVGADrawable drawable = svgaDrawable();
        if (!animating || drawable == null) {
            animating = false;
            return;
        }
        int frames = drawable.getVideoItem().getFrames();
        int frame = drawable.getCurrentFrame() + 1;
        if (frame < frames) {
            drawable.setCurrentFrame(frame);
            if (callback != null) {
                callback.onStep(frame, (frame + 1) / (double) frames);
            }
            handler.postDelayed(frameRunnable, frameMillis(drawable));
            return;
        }
        playedLoops++;
        if (loops <= 0 || playedLoops < loops) {
            drawable.setCurrentFrame(0);
            if (callback != null) {
                callback.onRepeat();
            }
            handler.postDelayed(frameRunnable, frameMillis(drawable));
            return;
        }
        animating = false;
        if (fillMode == FillMode.Backward) {
            drawable.setCurrentFrame(0);
        } else if (fillMode == FillMode.Clear || clearsAfterStop) {
            drawable.setCleared(true);
        }
        if (callback != null) {
            callback.onFinished();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation(clearsAfterDetached);
    }
}
