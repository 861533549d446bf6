/*
 * Generic callbacks for an error message, an empty state and the refresh indicator.
 */
package com.pelmebex.moshen.base.view;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface MiniWorldStateView extends MvpView {
    void showError(String message);

    void showEmpty();

    void setRefreshing(boolean refreshing);
}
