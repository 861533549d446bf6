/*
 * Callbacks a team-member screen implements for loading state and for kick or quit results.
 */
package com.pelmebex.moshen.hall.team.view;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface TeamMemberView extends MvpView {
    void showLoading(boolean loading);

    void onKickSuccess(String message);

    void onQuitSuccess(String message);
}
