/*
 * startGiftEffect fills and shows the single banner TextView and posts the finish runnable on the
 * view's queue. When that runs, finishEffect clears playing, hides the banner and calls
 * playNextEffect, so the listener moves the queue on by starting the next effect from there.
 * isPlaying lets callers avoid starting over a running effect, and release cancels the pending
 * finish without the callback.
 */
package com.pelmebex.moshen.avroom.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmebex.core.gift.bean.GiftEffectInfo;

/**
 * Shows one gift effect at a time in the room, a banner naming the sender, the gift and the count,
 * for EFFECT_MS; then it hides and asks its listener for the next one.
 */
public class GiftEffectView extends FrameLayout {
    /**
     * 3000 ms, so each banner shows for three seconds.
     */
    private static final long EFFECT_MS = 3000;

    private final TextView bannerView;
    /**
     * One shared Runnable instance, so removeCallbacks can find and cancel the exact post made
     * earlier.
     */
    private final Runnable finish = this::finishEffect;
    private GiftEffectListener giftEffectListener;
    private boolean playing;

    public GiftEffectView(Context context) {
        this(context, null);
    }

    public GiftEffectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftEffectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bannerView = new TextView(context);
        bannerView.setTextColor(Color.WHITE);
        // ARGB with alpha 0x99 over black, a translucent dark backdrop.
        bannerView.setBackgroundColor(0x99000000);
        bannerView.setGravity(Gravity.CENTER);
        bannerView.setVisibility(View.GONE);
        addView(bannerView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setGiftEffectListener(GiftEffectListener giftEffectListener) {
        this.giftEffectListener = giftEffectListener;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void startGiftEffect(GiftEffectInfo info) {
        // Starting while an effect plays replaces its text and restarts the timer, and the earlier
        // effect never gets its own finish.
        playing = true;
        // A null gift leaves the name empty.
        String giftName = info.getGift() == null ? "" : info.getGift().getGiftName();
        bannerView.setText(info.getNick() + " 送出 " + giftName + " x" + info.getGiftNum());
        bannerView.setVisibility(View.VISIBLE);
        // The pending finish is removed before posting, so at most one finish is ever queued.
        removeCallbacks(finish);
        postDelayed(finish, EFFECT_MS);
    }

    private void finishEffect() {
        playing = false;
        bannerView.setVisibility(View.GONE);
        if (giftEffectListener != null) {
            // Called after playing is already false, so the listener can start the next effect
            // straight away.
            giftEffectListener.playNextEffect();
        }
    }

    /** Stops the running effect without asking for the next one. */
    public void release() {
        removeCallbacks(finish);
        playing = false;
        bannerView.setVisibility(View.GONE);
    }

    public interface GiftEffectListener {
        void playNextEffect();
    }
}
