/*
 * Serializable page of red packet records: pageCount holds the total number of pages, and billList
 * holds a list of string-keyed maps whose values are lists of RedBagInfo entries.
 */
package com.pelmebex.core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 * Description:红包明细列表类
 ******************************************************************************/
public class RedBagListInfo implements Serializable {

    // 分页总页数
    private int pageCount;

    // 红包明细列表
    private List<Map<String, List<RedBagInfo>>> billList;

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it edits this object; it
     * is null until setBillList is called.
     */
    public List<Map<String, List<RedBagInfo>>> getBillList() {
        return billList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setBillList(List<Map<String, List<RedBagInfo>>> billList) {
        this.billList = billList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
