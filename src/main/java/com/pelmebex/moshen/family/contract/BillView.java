/*
 * MVP view contract for bills: show a page of items with its current and next page numbers, an
 * empty state, or an error.
 */
package com.pelmebex.moshen.family.contract;

import com.pelmebex.core.family.bean.VMBillItemInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface BillView extends MvpView {

    void showBills(List<VMBillItemInfo> data, int currentPage, int nextPage);

    void showEmptyBills();

    void showError(String error);

}
