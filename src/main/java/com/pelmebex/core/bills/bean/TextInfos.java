/*
 * Serializable page of text chat records that keeps a total page count and a billList of
 * string-keyed maps; its values are lists of IncomeInfo, the same element type that IncomeListInfo
 * uses.
 */
package com.pelmebex.core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TextInfos implements Serializable {

    // 分页总页数
    private int pageCount;

    // 礼物消息列表
    private List<Map<String, List<IncomeInfo>>> billList;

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
