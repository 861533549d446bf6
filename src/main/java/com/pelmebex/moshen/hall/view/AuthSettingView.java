package com.pelmebex.moshen.hall.view;

import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * View contract for auth entries, error and warning messages, and ending loading.
 */
public interface AuthSettingView extends MvpView {

    void showAuthList(List<AuthInfo> authInfoList);

    void showErrorMessage(String message);

    void hideLoading();

    void showWarningMessage(String message);
}
