package com.tencent.liteav.videoproducer.capture.b;

final class b_2 implements Runnable {
    private final a_2 a;

    private b_2(a_2 target) {
        this.a = target;
    }

    public static Runnable a(a_2 target) {
        return new b_2(target);
    }

    @Override
    public final void run() {
        // Runs later the private step of a_2 behind this accessor, on whatever thread posts this
        // Runnable.
        a_2.access$5000(this.a);
    }
}
