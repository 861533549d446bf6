/*
 * Callbacks a presenter uses to hand the screen one page of worlds at a time, or a failure
 * message.
 */
package com.pelmebex.moshen.community.publish.view;

import com.pelmebex.core.community.bean.MiniWorldChooseInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * The worlds a dynamic can be published to, page by page, or why a page failed.
 */
public interface WorldListView extends MvpView {

    void showWorldList(List<MiniWorldChooseInfo> miniWorldInfoList);

    void showLoadError(String message);
}
