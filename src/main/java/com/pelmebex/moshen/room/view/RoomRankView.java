/*
 * MVP view contract that receives a room rank list of multi-type items and changes to the notice
 * text.
 */
package com.pelmebex.moshen.room.view;

import com.pelmebex.core.room.bean.RoomRankMultiItem;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface RoomRankView extends MvpView {

    void showRoomRank(List<RoomRankMultiItem> infoList);

    void onNoticeChanged(String notice);
}
