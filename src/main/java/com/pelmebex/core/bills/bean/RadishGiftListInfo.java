/*
 * Serializable page of gift income records: pageCount is the total number of pages, and billList
 * is a list of string-keyed maps whose values are lists of RadishGiftInfo records.
 */
package com.pelmebex.core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 * Description:礼物收益明细列表类
 ******************************************************************************/
public class RadishGiftListInfo implements Serializable {
    // 总页数
    private int pageCount;
    // 列表
    private List<Map<String, List<RadishGiftInfo>>> billList;

    /**
     * Returns the stored list itself rather than a copy, so edits made through it change this
     * object; it is null until setBillList runs.
     */
    public List<Map<String, List<RadishGiftInfo>>> getBillList() {
        return billList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setBillList(List<Map<String, List<RadishGiftInfo>>> billList) {
        this.billList = billList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
