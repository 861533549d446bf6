package com.pelmebex.moshen.hall.view;

import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * View contract reporting load and remove failures, each with a message.
 */
public interface RemoveMemberView extends MvpView {

    void showLoadError(String error);

    void showRemoveError(String error);
}
