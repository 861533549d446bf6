package com.pelmebex.moshen.hall.view;

import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * View contract with one message method per severity level.
 */
public interface AdminAddView extends MvpView {

    void showErrorMessage(String message);

    void showSuccessMessage(String message);

    void showWarningMessage(String message);

    void showInfoMessage(String message);
}
