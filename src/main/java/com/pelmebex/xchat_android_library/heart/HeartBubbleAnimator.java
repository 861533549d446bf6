/*
 * Heart animator subclass that adds an atomic counter starting at zero and a Handler bound to the
 * main thread's looper.
 */
package com.pelmebex.xchat_android_library.heart;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

public class HeartBubbleAnimator extends HeartAnimator {
    private final AtomicInteger counter;

    public HeartBubbleAnimator(HeartAnimator.HeartConfig config) {
        super(config);
        counter = new AtomicInteger(0);
    }

    private Handler handler = new Handler(Looper.getMainLooper());

}
