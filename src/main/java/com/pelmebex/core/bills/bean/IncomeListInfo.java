/*
 * Serializable page of gift income records, holding the total page count and billList, a list of
 * string-keyed maps whose values are lists of IncomeInfo.
 */
package com.pelmebex.core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/*
    礼物收益详情列表
*/
public class IncomeListInfo implements Serializable {

    // 分页总页数
    private int pageCount;

    // 礼物消息列表
    private List<Map<String, List<IncomeInfo>>> billList;

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it also changes this
     * object; it is null until setBillList is called.
     */
    public List<Map<String, List<IncomeInfo>>> getBillList() {
        return billList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setBillList(List<Map<String, List<IncomeInfo>>> billList) {
        this.billList = billList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
