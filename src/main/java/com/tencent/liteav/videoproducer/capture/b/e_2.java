/*
 * Packs a session callback, a capture request and a capture session into a Runnable, so the
 * callback's startRepeating can run later with that same request and session on whatever thread
 * the Runnable is posted to.
 */
package com.tencent.liteav.videoproducer.capture.b;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import com.tencent.liteav.videoproducer.capture.Camera2Capturer;

final class e_2 implements Runnable {
    private final Camera2Capturer.SessionCallback a;
    private final CaptureRequest   b;
    private final CameraCaptureSession c;

    /**
     * Holds the owner, request and session so they can be handed to the session callback later.
     */
    private e_2(Camera2Capturer.SessionCallback owner, CaptureRequest request, CameraCaptureSession session) {
        this.a = owner;
        this.b = request;
        this.c = session;
    }

    /**
     * Factory that exposes the object only as a Runnable and keeps the constructor private.
     */
    public static Runnable a(Camera2Capturer.SessionCallback owner, CaptureRequest request, CameraCaptureSession session) {
        return new e_2(owner, request, session);
    }

    @Override
    public final void run() {
        this.a.startRepeating(this.b, this.c);
    }
}
