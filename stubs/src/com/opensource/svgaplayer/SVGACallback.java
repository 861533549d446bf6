// Stand-in for SVGAPlayer-Android (com.opensource.svgaplayer), which Maven Central does not serve.
package com.opensource.svgaplayer;

/** Told of an SVGAImageView's playback. */
public interface SVGACallback {
    default void onPause() {
    }

    default void onFinished() {
    }

    default void onRepeat() {
    }

    default void onStep(int frame, double percentage) {
    }
}
