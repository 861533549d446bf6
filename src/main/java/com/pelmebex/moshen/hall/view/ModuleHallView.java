package com.pelmebex.moshen.hall.view;

import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * View contract for the user's own permissions and the results of quitting and removing.
 */
public interface ModuleHallView extends MvpView {

    void showOwnAuths(List<AuthInfo> authInfos);

    void onQuitSuccess(String tip);

    void onQuitError(String tip);

    void showAuthError(String tip);

    void onRemoveSuccess(String tip);

    void onRemoveError(String tip);
}
