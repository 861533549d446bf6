/*
 * Bill list view receiving gift record results or an error message to show.
 */
package com.pelmebex.moshen.bills.contract;

import com.pelmebex.core.bills.bean.RadishGiftListInfo;

public interface RadishGiftView extends BillListView {
    void showRadishGifts(RadishGiftListInfo radishGiftListInfo);

    void showError(String str);
}
