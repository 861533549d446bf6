/*
 * Contract through which a presenter passes a loaded radish record list, or an error message, to
 * its screen.
 */
package com.pelmebex.moshen.radish.record;

import com.pelmebex.core.bills.bean.RadishRecordListInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface RadishRecordView extends MvpView {
    void showRecordList(RadishRecordListInfo recordList);

    void showError(String message);
}
