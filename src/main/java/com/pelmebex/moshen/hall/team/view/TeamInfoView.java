/*
 * Callbacks a team-info screen implements to receive team details or a message text.
 */
package com.pelmebex.moshen.hall.team.view;

import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface TeamInfoView extends MvpView {
    void showTeamInfo(HTeamInfo hTeamInfo);
    void showMessage(String msg);
}
