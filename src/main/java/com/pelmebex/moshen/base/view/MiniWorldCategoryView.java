/*
 * Callbacks for showing a loaded category list, an empty state, or the Throwable from a failed
 * load.
 */
package com.pelmebex.moshen.base.view;

import com.pelmebex.core.miniworld.bean.MiniWorldCategoryInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * 小世界房间类型View
 * <p>
 */
public interface MiniWorldCategoryView extends MvpView {
    void showCategories(List<MiniWorldCategoryInfo> categoryInfoList);

    void showCategoryEmpty();

    void showCategoryError(Throwable err);
}
