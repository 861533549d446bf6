/*
 * Callbacks for a main screen that receives banner entries and item entries together in one call,
 * or the Throwable from a failed load.
 */
package com.pelmebex.moshen.base.view;

import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldMainItemInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * Description:小世界主要内容
 *
 */
public interface MiniWorldMainView extends MvpView {

    /**
     * 小世界列表
     *
     * @param bannerInfos
     * @param infos
     */
    void showMainContent(List<BannerInfo> bannerInfos, List<MiniWorldMainItemInfo> infos);

    void showMainError(Throwable error);

}
