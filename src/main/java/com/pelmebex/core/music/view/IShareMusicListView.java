/*
 * Callbacks for a shared-music list view: paged loading with a total, searching, and adding a
 * shared track locally, where both outcomes receive the ShareMusicInfo that was acted on.
 */
package com.pelmebex.core.music.view;

import com.pelmebex.core.music.bean.ShareMusicInfo;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface IShareMusicListView extends MvpView {

    void onGetDataSuccess(List<ShareMusicInfo> shareMusicInfos, int total);

    void onGetDataFail(String msg);

    void onAddSuccess(ShareMusicInfo shareMusicInfo, LocalMusicBean localMusicBean);

    void onAddFail(ShareMusicInfo shareMusicInfo, Throwable error);

    void onSearchSongSuccess(List<ShareMusicInfo> musics, int total);
}
