/*
 * A SurfaceView that tracks its window attachment and surface state and passes start and stop to a
 * PraiseController. Attaching starts the controller; detaching stops it and then calls
 * stopAnimation. surfaceCreated and surfaceDestroyed set and clear the volatile surfaceReady flag,
 * which clearCanvas checks before drawing.
 */
package com.pelmebex.moshen.ui.praise;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.pelmebex.moshen.ui.praise.control.PraiseController;

public class HiPraiseAnimationView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = HiPraiseAnimationView.class.getSimpleName();

    private PraiseController animator;
    private PraiseDrawThread drawThread;
    private boolean attached;
    private int surfaceWidth;
    private int surfaceHeight;
    private volatile boolean surfaceReady;
    private boolean running;

    /**
     * Erases the surface to full transparency with CLEAR mode. lockCanvas may return null, and the
     * second surfaceReady check skips the post if the surface was destroyed after the lock.
     */
    private void clearCanvas() {
        if (surfaceReady) {
            Canvas canvas = this.getHolder().lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                if (surfaceReady) {
                    this.getHolder().unlockCanvasAndPost(canvas);
                }
            }
        }
    }

    public synchronized void stopAnimation() {
        this.running = false;
        this.animator.refresh();
        if (drawThread != null) {
            throw null;
        }
    }

    protected HiPraiseAnimationView() {
        super(null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.attached = false;
        this.animator.stop();
        this.stopAnimation();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.surfaceReady = true;
        this.clearCanvas();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Keeps the latest surface size reported by the holder, in pixels.
        this.surfaceWidth = width;
        this.surfaceHeight = height;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.surfaceReady = false;
    }
}
