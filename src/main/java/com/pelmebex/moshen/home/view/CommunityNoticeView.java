/*
 * View callbacks for showing a list of community notices, showing or hiding a single notice text,
 * and showing a message.
 */
package com.pelmebex.moshen.home.view;

import com.pelmebex.core.community.bean.CommunityNoticeInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface CommunityNoticeView extends MvpView {

    void showNotices(List<CommunityNoticeInfo> list);

    void showNotice(String content);

    void hideNotice();

    void showMessage(String message);
}
