/*
 * Turns a contribution ranking list into rows for a multi-type list. A header row (type 1) holds
 * the first three entries, and each later entry becomes a type-2 row; when nothing follows the
 * first three, a type-3 row appears instead. buildRankItems removes the first three from its
 * input, and buildTopThree pads the header to three with placeholders.
 */
package com.pelmebex.moshen.avroom.presenter;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.pelmebex.core.room.bean.RoomContributeUserInfo;
import com.pelmebex.core.room.bean.RoomRankMultiItem;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用来构建榜单列表数据
 */
public class BaseRoomRankPresenter<V extends MvpView> extends BaseMvpPresenter<V> {

    /**
     * Pads the given list in place with RoomContributeUserInfo(true) placeholders: one entry gets
     * two added, and longer lists are kept whole.
     */
    public RoomRankMultiItem buildTopThree(List<RoomContributeUserInfo> list) {
        while (list.size() < 3) {
            list.add(new RoomContributeUserInfo(true));
        }
        RoomRankMultiItem item = new RoomRankMultiItem();
        item.setData(list);
        item.setItemType(1);
        return item;
    }

    /**
     * Mutates data1 by removing up to three leading entries. Five users give a header plus two
     * type-2 rows, three users give a header plus the type-3 row, and null gives three
     * placeholders plus the type-3 row.
     */
    public List<RoomRankMultiItem> buildRankItems(List<RoomContributeUserInfo> data1) {
        List<RoomRankMultiItem> items = new ArrayList<>();
        List<RoomContributeUserInfo> data = data1;
        if (data == null) {
            data = new ArrayList<>();
        }
        RoomRankMultiItem topThree;
        List<RoomContributeUserInfo> sub = new ArrayList<>();
        for (int i = 0; i < 3 && data.size() > 0; i++) {
            sub.add(data.remove(0));
        }
        topThree = buildTopThree(sub);
        items.add(topThree);
        if (data.size() == 0) {
            RoomRankMultiItem emptyItem = new RoomRankMultiItem();
            emptyItem.setItemType(3);
            items.add(emptyItem);
        } else {
            for (RoomContributeUserInfo user : data) {
                RoomRankMultiItem item = new RoomRankMultiItem();
                item.setData(user);
                item.setItemType(2);
                items.add(item);
            }
        }

        return items;
    }

    /**
     * Every entry becomes a type-2 row with no header; null yields an empty list.
     */
    public List<RoomRankMultiItem> buildNormalItems(List<RoomContributeUserInfo> data) {
        List<RoomRankMultiItem> items = new ArrayList<>();
        if (data == null) data = new ArrayList<>();
        for (RoomContributeUserInfo user : data) {
            RoomRankMultiItem item = new RoomRankMultiItem();
            item.setData(user);
            item.setItemType(2);
            items.add(item);
        }
        return items;
    }

    /**
     * Only delegates to the base presenter.
     */
    @Override
    public void onCreatePresenter(@Nullable Bundle savedState) {
        super.onCreatePresenter(savedState);
    }

    @Override
    public void onDestroyPresenter() {
        super.onDestroyPresenter();
    }
}
