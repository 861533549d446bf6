/*
 * Builder-style description of one guide page. It holds the views to add, the highlight areas to
 * cut out of the overlay, whether a skip button appears, and layout params for the next and known
 * buttons, where null params mean that button is not shown. Each setter returns this for chaining.
 */
package com.pelmebex.moshen.ui.widget.higuide;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class GuideStep {

    public List<View> views = new ArrayList<>();
    public List<HiLightInfo> highlights = new ArrayList<>();
    public ViewGroup.LayoutParams knownParams, nextParams;
    public boolean showSkip;

    public GuideStep setHighlights(List<HiLightInfo> highlights) {
        this.highlights = highlights;
        return this;
    }

    public GuideStep addView(View view) {
        views.add(view);
        return this;
    }

    public GuideStep setKnownParams(ViewGroup.LayoutParams knownParams) {
        this.knownParams = knownParams;
        return this;
    }

    public GuideStep setShowSkip(boolean showSkip) {
        this.showSkip = showSkip;
        return this;
    }

    /**
     * A step with a next one shows the next button only; the last step shows the finish ("known") button only.
     */
    public GuideStep setHasNext(boolean hasNext) {
        // Call this after the params setters: it clears whichever params the flag excludes, and
        // setting those params again later brings that button back.
        if (hasNext) {
            knownParams = null;
        } else {
            nextParams = null;
        }
        return this;
    }

    public GuideStep setNextParams(ViewGroup.LayoutParams nextParams) {
        this.nextParams = nextParams;
        return this;
    }

}
