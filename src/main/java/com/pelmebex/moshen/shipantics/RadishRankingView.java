/*
 * Callbacks the ranking presenter makes: a first page, an appended later page, a null later page,
 * and a failure or a null first page.
 */
package com.pelmebex.moshen.shipantics;

import com.pelmebex.core.room.treasure_box.bean.BoxRankingInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

/**
 * 萝卜排行
 */
public interface RadishRankingView extends MvpView {
    void showRankingInfo(BoxRankingInfo rankingInfo);
    void appendRankingInfo(BoxRankingInfo rankingInfo);
    void showLoadEnd(String message);
    void showLoadError(String message);
}
