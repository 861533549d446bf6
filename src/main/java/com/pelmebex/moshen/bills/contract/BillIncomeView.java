/*
 * Bill list view that also receives income list results or errors.
 */
package com.pelmebex.moshen.bills.contract;

import com.pelmebex.core.bills.bean.IncomeListInfo;

public interface BillIncomeView extends BillListView {
    void showError(String str);

    void showIncomeList(IncomeListInfo incomeListInfo);
}
