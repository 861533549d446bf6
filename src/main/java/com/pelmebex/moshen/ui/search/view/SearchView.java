/*
 * Callbacks the search presenter drives: history and search results, clearing history, and three
 * error states (an error message, an empty result and a network failure) chosen by connectivity.
 */
package com.pelmebex.moshen.ui.search.view;

import com.pelmebex.core.bean.RoomHistoryInfo;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface SearchView extends MvpView {

    void showHistory(List<RoomHistoryInfo> list);

    void showHistoryError(String message);

    void showSearchResults(List<SearchRoomInfo> list);

    void onClearHistorySuccess();

    void showClearHistoryError(String e);

    void showErrorMessage(String message);

    void showNoData();

    void showNetworkErr();
}
