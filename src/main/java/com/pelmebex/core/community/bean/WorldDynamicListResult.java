/*
 * One page of world posts along with nextDynamicId, both kept in plain fields set through setters.
 */
package com.pelmebex.core.community.bean;

import java.util.List;

/**
 * 世界动态结果
 */
public class WorldDynamicListResult {

    /**
     * Stays 0 until setNextDynamicId is called.
     */
    private long nextDynamicId;

    /**
     * Null until set, so callers get null rather than an empty list.
     */
    private List<WorldDynamicBean> dynamicList;

    public long getNextDynamicId() {
        return nextDynamicId;
    }

    public void setNextDynamicId(long nextDynamicId) {
        this.nextDynamicId = nextDynamicId;
    }

    public List<WorldDynamicBean> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<WorldDynamicBean> dynamicList) {
        this.dynamicList = dynamicList;
    }
}
