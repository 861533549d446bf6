/*
 * Callback contract for a screen that loads the blacklist: it receives either the loaded user
 * profiles or the failure.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import com.pelmebex.xchat_android_library.base.MvpView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface BlackListLoadView extends MvpView {

    void showError(Throwable throwable);

    void showBlackList(List<NimUserInfo> users);
}
