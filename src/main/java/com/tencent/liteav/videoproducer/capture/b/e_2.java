package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

final class e_2 implements Runnable {
    private final a_2$4 a;
    private final CaptureRequest   b;
    private final CameraCaptureSession c;

    /**
     * Holds the owner, request and session so they can be handed to a private step of a_2$4 later.
     */
    private e_2(a_2$4 owner, CaptureRequest request, CameraCaptureSession session) {
        this.a = owner;
        this.b = request;
        this.c = session;
    }

    public static Runnable a(a_2$4 owner, CaptureRequest request, CameraCaptureSession session) {
        return new e_2(owner, request, session);
    }

    @Override
    public final void run() {
        // Keeps the request and session captured at creation, so the step runs on those even if
        // the owner has moved on.
        a_2$4.access$3900(this.a, this.b, this.c);
    }
}
