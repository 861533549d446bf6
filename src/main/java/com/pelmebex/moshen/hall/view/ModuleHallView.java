package com.pelmebex.moshen.hall.view;

import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * View contract for the apply list and result tips for update, add, delete and remove.
 */
public interface ModuleHallView extends MvpView {

    void showApplyList(List<AuthInfo> applyList);

    void showUpdateSuccess(String tip);

    void showUpdateError(String tip);

    void showAddError(String tip);

    void showDeleteSuccess(String tip);

    void showRemoveError(String tip);
}
