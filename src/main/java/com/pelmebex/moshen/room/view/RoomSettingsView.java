package com.pelmebex.moshen.room.view;

import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomSettingTabInfo;
import com.pelmebex.core.room.bean.SingleRoomSortInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * MVP view contract for room settings screens. It covers the loading state, setting tabs and sort
 * lists, errors for the room name and password, tag changes, and the results of loading, creating,
 * saving, removing and searching rooms, plus an empty state.
 */
public interface RoomSettingsView extends MvpView {

    void showLoading();

    void showSettingTabs(List<RoomSettingTabInfo> roomSettingTabInfos);

    void showSortList(List<SingleRoomSortInfo> singleRoomSortInfos);

    void onNameError(String string);

    void onPasswordError(String password);

    void onTagChanged(String tagId);

    void onRoomLoaded(RoomInfo roomInfo);

    void onCreateResult(String roomId);

    void onSaveDone();

    void onRoomRemoved(RoomInfo roomInfo);

    void onSearchResult(String search);

    void onEmpty();
}
