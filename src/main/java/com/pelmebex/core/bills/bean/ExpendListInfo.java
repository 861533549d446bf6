/*
 * Serializable page of expense records: pageCount holds the total number of pages, and billList
 * holds a list of string-keyed maps whose values are lists of ExpendInfo entries.
 */
package com.pelmebex.core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ExpendListInfo implements Serializable {

    // 分页总页数
    private int pageCount;

    // 礼物消息列表
    private List<Map<String, List<ExpendInfo>>> billList;

    public List<Map<String, List<ExpendInfo>>> getBillList() {
        return billList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setBillList(List<Map<String, List<ExpendInfo>>> billList) {
        this.billList = billList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
