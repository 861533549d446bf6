/*
 * Callbacks a presenter uses to deliver the AuthInfo list, a load or save failure message, or save
 * success.
 */
package com.pelmebex.moshen.hall.view;

import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * View contract for loading and saving auth entries.
 */
public interface AuthSettingView extends MvpView {

    void showAuths(List<AuthInfo> authInfoList);

    void showLoadError(String message);

    void onSaveSuccess();

    void onSaveError(String message);
}
