/*
 * MVP view contract for a user list: replace or append pages of UserInfo, and report messages or
 * load errors.
 */
package com.pelmebex.moshen.family.contract;

import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface UserListView extends MvpView {

    void showMessage(String message);

    void showUsers(List<UserInfo> users);

    void appendUsers(List<UserInfo> users);

    void showLoadError(String errorMessage);

}
