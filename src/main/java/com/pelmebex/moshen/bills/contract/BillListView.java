/*
 * Shared bill list contract: the view can scroll to its top.
 */
package com.pelmebex.moshen.bills.contract;

import com.pelmebex.xchat_android_library.base.MvpView;

public interface BillListView extends MvpView {
    void scrollToTop();
}
