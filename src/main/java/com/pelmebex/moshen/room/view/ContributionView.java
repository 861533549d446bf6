/*
 * MVP view contract that receives room contribution data, or an error code and message on failure.
 */
package com.pelmebex.moshen.room.view;

import com.pelmebex.core.room.bean.RoomContributeDataInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface ContributionView extends MvpView {

    void showContribution(RoomContributeDataInfo roomContributeDataInfo);

    void onContributeError(int errorCode, String errorMsg);
}
