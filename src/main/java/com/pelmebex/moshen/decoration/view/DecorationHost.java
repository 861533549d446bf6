/*
 * Lets a page ask its hosting view whether a one-time first-visit load is still pending.
 */
package com.pelmebex.moshen.decoration.view;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface DecorationHost extends MvpView {
    boolean takeFirstVisit();
}
