/*
 * View contract with no methods, plus an empty nested implementation.
 */
package com.pelmebex.moshen.home.view;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface HomeBaseView extends MvpView {

    class HomeViewImpl implements HomeBaseView {
    }
}
