package com.tencent.liteav.videoproducer.capture.b;

import com.tencent.liteav.videoproducer.capture.Camera2Capturer;

final class b_2 implements Runnable {
    private final Camera2Capturer a;

    private b_2(Camera2Capturer target) {
        this.a = target;
    }

    public static Runnable a(Camera2Capturer target) {
        return new b_2(target);
    }

    @Override
    public final void run() {
        // Runs later the capturer's start step, on whatever thread posts this
        // Runnable.
        this.a.startCapture();
    }
}
