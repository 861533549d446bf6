/*
 * Playback listener for the SVGA player that overrides the pause, repeat and step events with
 * empty bodies.
 */
package com.pelmebex.moshen.svga;

import com.opensource.svgaplayer.SVGACallback;

public class SvgaPlayCallback implements SVGACallback {
    @Override
    public void onPause() {

    }

    @Override
    public void onRepeat() {

    }

    @Override
    public void onStep(int frame, double percentage) {

    }
}
