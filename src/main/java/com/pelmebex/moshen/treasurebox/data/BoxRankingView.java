/*
 * Callbacks BoxRankingFragment implements so ranking results reach it: a first page, a further
 * page, or a refresh or paging failure.
 */
package com.pelmebex.moshen.treasurebox.data;

import com.pelmebex.core.room.treasure_box.bean.BoxRankingInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

public interface BoxRankingView extends MvpView {
    void setRankingData(BoxRankingInfo rankingInfo);
    void showRefreshError(String message);
    void showLoadMoreError(String message);
    void appendRanking(BoxRankingInfo rankingInfo);
}
