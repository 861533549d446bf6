/*
 * MVP view contract for a list of user voice entries: the presenter pushes loaded items and shows
 * or hides a list loading indicator.
 */
package com.pelmebex.moshen.audio.view;

import com.pelmebex.core.audio.bean.UserVoiceInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface BottleListView extends MvpView {

    void showUserVoices(List<UserVoiceInfo> userVoiceInfos);

    void showListLoading();

    void hideListLoading();
}
