/*
 * Extends RoomContributeView with banners and the outcomes of joining and quitting. Both outcome
 * callbacks carry an error code, a message, a success flag and the room.
 */
package com.pelmebex.moshen.room.view;

import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.room.bean.RoomInfo;

import java.util.List;

public interface RoomListView extends RoomContributeView {

    void showBanners(List<BannerInfo> itemInfoList);

    void onJoinResult(int errorCode, String errorMsg, boolean success, RoomInfo roomInfo);

    void onQuitResult(int errorCode, String errorMsg, boolean success, RoomInfo roomInfo);
}
