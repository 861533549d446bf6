/*
 * MVP view contract that receives hall members to list, plus text messages to show.
 */
package com.pelmebex.moshen.hall.view;

import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface AdminListView extends MvpView {

    void showMembers(List<MemberInfo> members);

    void showMessage(String message);
}
