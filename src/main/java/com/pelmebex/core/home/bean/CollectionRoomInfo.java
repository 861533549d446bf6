/*
 * Holds one page of a room list: the HomeRoomInfo entries and a total page count. Both are set and
 * read through plain accessors with no checks.
 */
package com.pelmebex.core.home.bean;

import java.util.List;

public class CollectionRoomInfo {
    private List<HomeRoomInfo> fansRoomList;
    private int totalPage;

    public List<HomeRoomInfo> getFansRoomList() {
        return this.fansRoomList;
    }

    public int getTotalPage() {
        return this.totalPage;
    }

    public void setFansRoomList(List<HomeRoomInfo> roomInfos) {
        this.fansRoomList = roomInfos;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
