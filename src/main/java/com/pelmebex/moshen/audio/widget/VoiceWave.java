/*
 * Bar-graph voice level view animated by a self-reposting Runnable. startWave posts the frame, and
 * each frame advances the phase, redraws and reposts itself every 50 ms while waving is set.
 * stopWave and detaching from the window cancel it. onDraw combines the clamped volume with a sine
 * of phase and bar index to get each bar's height. setVolume only stores and redraws, so the
 * volume can change while the wave runs or stays still.
 */
package com.pelmebex.moshen.audio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of bars that ripple while the wave runs; their height follows the last volume (0 to 100,
 * clamped), with a small floor so a silent wave still moves.
 */
public class VoiceWave extends View {
    private static final int BAR_COUNT = 9;
    private static final long FRAME_MS = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            // The phase only grows while frames run and is reset to 0 by stopWave.
            phase++;
            invalidate();
            if (waving) {
                postDelayed(this, FRAME_MS);
            }
        }
    };
    private int volume;
    private int phase;
    private boolean waving;

    public VoiceWave(Context context) {
        this(context, null);
    }

    public VoiceWave(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceWave(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    public void startWave() {
        // Guards against posting a second copy of the frame, which would double the animation
        // speed.
        if (waving) {
            return;
        }
        waving = true;
        post(frame);
    }

    public void stopWave() {
        waving = false;
        removeCallbacks(frame);
        phase = 0;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the self-reposting frame so it does not keep running after the view leaves the
        // window.
        stopWave();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getWidth() / (float) BAR_COUNT;
        float barWidth = slot / 2;
        float centerY = getHeight() / 2f;
        // Maps volume 0 to 0.1, 50 to 0.55 and 100 to 1.0, the floor that keeps silent bars
        // visible.
        float level = 0.1f + 0.9f * volume / 100f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Shifts the sine into the range 0 to 1. Adjacent bars are 0.8 rad apart, so the peak
            // travels along the row. A stopped wave uses 0.
            double wave = waving ? (Math.sin((phase + i) * 0.8) + 1) / 2 : 0;
            // For example, height 100, volume 50 and a wave at its peak give 50 × 0.55 × 1.0 =
            // 27.5 px above and below the centre; when stopped, all bars sit at 0.3 of that.
            float half = (float) (getHeight() / 2f * level * (0.3 + 0.7 * wave));
            // Each bar is half its slot wide and centred within it.
            float left = i * slot + (slot - barWidth) / 2;
            canvas.drawRect(left, centerY - half, left + barWidth, centerY + half, paint);
        }
    }
}
