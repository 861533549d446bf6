// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which Maven Central does not serve.
package com.opensource.svgaplayer;

/** A decoded SVGA movie: its view box, frame rate and frame count. */
public class SVGAVideoEntity {
    private final double videoWidth;
    private final double videoHeight;
    private final int FPS;
    private final int frames;

    public SVGAVideoEntity(double videoWidth, double videoHeight, int fps, int frames) {
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.FPS = fps > 0 ? fps : 20;
        // This stub keeps the count at least 1, so frame stepping never divides by zero, unlike
        // the library, which keeps the movie's count as given.
        this.frames = Math.max(frames, 1);
    }

    public double getVideoWidth() {
        return videoWidth;
    }

    public double getVideoHeight() {
        return videoHeight;
    }

    public int getFPS() {
        return FPS;
    }

    public int getFrames() {
        return frames;
    }
}
