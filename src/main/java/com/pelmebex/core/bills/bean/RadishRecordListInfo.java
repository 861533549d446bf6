/*
 * Serializable page of records for spending and earning the currency: pageCount gives the total
 * number of pages, and billList is a list of string-keyed maps holding lists of RadishRecordInfo
 * entries.
 */
package com.pelmebex.core.bills.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/*******************************************************************************
 * Description:萝卜消费和获取记录明细列表类
 ******************************************************************************/
public class RadishRecordListInfo implements Serializable {

    // 总页数
    private int pageCount;
    // 列表
    private List<Map<String, List<RadishRecordInfo>>> billList;

    /**
     * Hands back the stored list itself, not a copy, so changes made through it reach this object;
     * it stays null until setBillList assigns it.
     */
    public List<Map<String, List<RadishRecordInfo>>> getBillList() {
        return billList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setBillList(List<Map<String, List<RadishRecordInfo>>> billList) {
        this.billList = billList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

}
