/*
 * Callbacks through which expense list results or an error message reach the screen.
 */
package com.pelmebex.moshen.bills.contract;

import com.pelmebex.core.bills.bean.ExpendListInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface BillExpendView extends MvpView {
    void showExpendList(ExpendListInfo expendListInfo);

    void showError(String str);
}
