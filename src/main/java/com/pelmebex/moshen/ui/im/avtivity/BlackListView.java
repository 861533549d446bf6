/*
 * Callbacks a blacklist screen uses to toggle its loading indicator and empty state.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface BlackListView extends MvpView {

    void showProgress(boolean show);

    void showEmpty(boolean show);
}
