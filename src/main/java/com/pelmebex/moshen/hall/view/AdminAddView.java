package com.pelmebex.moshen.hall.view;

import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * View contract for the results of setting and removing an admin.
 */
public interface AdminAddView extends MvpView {

    void onAdminSetError(String message);

    void onAdminSet(String message);

    void onAdminRemoveError(String message);

    void onAdminRemoved(String message);
}
