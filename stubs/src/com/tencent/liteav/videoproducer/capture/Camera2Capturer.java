// Stand-in for the camera capturer of Tencent's LiteAV/TRTC SDK (com.tencent.liteav), which is not rebuilt: no
// camera is opened; the capturer keeps the state that the calls set.
package com.tencent.liteav.videoproducer.capture;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

/** A Camera2 capturer: whether it captures and the request that its session repeats. */
public class Camera2Capturer {
    private boolean capturing;
    private CaptureRequest repeatingRequest;

    /** Starts capturing, on the thread that runs the posted step. */
    public void startCapture() {
        capturing = true;
    }

    /** Orders sizes given as {width, height} by their area. */
    public static int compareSizes(int[] first, int[] second) {
        return Long.compare((long) first[0] * first[1], (long) second[0] * second[1]);
    }

    /** Told when a capture session is ready: the session then repeats the preview request. */
    public static class SessionCallback {
        private final Camera2Capturer capturer;

        public SessionCallback(Camera2Capturer capturer) {
            this.capturer = capturer;
        }

        public void startRepeating(CaptureRequest request, CameraCaptureSession session) {
            capturer.repeatingRequest = request;
            capturer.capturing = session != null;
        }
    }
}
