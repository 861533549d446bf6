/*
 * Callbacks for a paged list of MiniWorldInfo: loading indicators, the list with refresh and
 * load-more flags, and no-data, no-more-data and load-error states.
 */
package com.pelmebex.moshen.base.view;

import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * Description:最新房间及热门房间
 *
 */

public interface MiniWorldListView extends MvpView {

    void showLoading2();

    void hideLoading();

    /**
     * 房间列表
     *
     * @param infos
     * @param refresh
     * @param loadMore
     */
    void showWorldList(List<MiniWorldInfo> infos, boolean refresh, boolean loadMore);


    void showNoData();

    void showNoMoreData();

    void showLoadError();

}
