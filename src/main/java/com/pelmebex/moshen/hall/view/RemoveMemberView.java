package com.pelmebex.moshen.hall.view;

import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * View contract reporting a remove's success or failure, each with a message.
 */
public interface RemoveMemberView extends MvpView {

    void onRemoveSuccess(String msg);

    void onRemoveFailed(String error);
}
