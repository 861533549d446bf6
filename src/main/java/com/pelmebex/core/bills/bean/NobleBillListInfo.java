/*
 * Holds noble bill records in billList, a list of string-keyed maps of NobleBillInfo lists. Unlike
 * the other list classes here, it has no page count and does not implement Serializable.
 */
package com.pelmebex.core.bills.bean;

import java.util.List;
import java.util.Map;

/**
 * 貴族明細列表類
 */

public class NobleBillListInfo {

    /**
     * The field is public and has no accessors, so callers read and assign it directly; it stays
     * null until it is assigned.
     */
    public List<Map<String, List<NobleBillInfo>>> billList;

    /**
     * One mutable record with two text fields, a long recordTime and an int uid, changed only
     * through its setters; the empty constructor leaves the strings null and the numbers zero.
     */
    public static class NobleBillInfo{
        private String optStr;
        private String payStr;
        private long recordTime;
        private int uid;

        public NobleBillInfo() {
        }

        public String getOptStr() {
            return optStr;
        }

        public String getPayStr() {
            return payStr;
        }

        public long getRecordTime() {
            return recordTime;
        }

        public int getUid() {
            return uid;
        }

        public void setOptStr(String optStr) {
            this.optStr = optStr;
        }

        public void setPayStr(String payStr) {
            this.payStr = payStr;
        }

        public void setRecordTime(long recordTime) {
            this.recordTime = recordTime;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
