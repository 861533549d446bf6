/*
 * Gives the "me" page its own indicator type that adds nothing to PageIndicatorView.
 */
package com.pelmebex.moshen.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.moshen.ui.gift.dialog.PageIndicatorView;

/** The "me" page's dots under its entrance and game pagers: the gift panel's page indicator. */
public class MePageIndicatorView extends PageIndicatorView {

    /**
     * The two-argument constructor is the one layout inflation calls when this view is declared in
     * XML.
     */
    public MePageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MePageIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
