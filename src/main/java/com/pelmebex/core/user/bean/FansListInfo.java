/*
 * One page of fans from a paged list, with pageCount giving the total number of pages; fansList
 * stays null until set.
 */
package com.pelmebex.core.user.bean;

import java.io.Serializable;
import java.util.List;

public class FansListInfo implements Serializable {

    private List<FansInfo> fansList;

    private int pageCount;

    public List<FansInfo> getFansList() {
        return fansList;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setFansList(List<FansInfo> fansList) {
        this.fansList = fansList;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }
}
