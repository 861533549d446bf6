/*
 * Callbacks for a paged MiniWorldInfo list; showWorldList flags load-more pages and whether more
 * remain, beside loading and no-data states.
 */
package com.pelmebex.moshen.base.view;

import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * 最新、热门房间View
 * <p>
 */
public interface MiniWorldWorldView extends MvpView {

    void showLoading();

    void showNoData();

    void hideLoading();

    void showWorldList(List<MiniWorldInfo> worldInfoList, boolean isLoadMore, boolean haveMore);
}
