/*
 * Callbacks a presenter uses to report results to a view: scanning the device for local music,
 * adding the scanned tracks in bulk (success returns their ids), plus toast, scan-complete and
 * animation hooks.
 */
package com.pelmebex.core.music.view;

import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface IAddLocalMusicListView extends MvpView {

    void onScanningLocalMusicSuccess(List<LocalMusicBean> localMusicBeanList);

    void onScanningLocalMusicFail(Throwable error);

    void addAllSuccess(List<Long> mlist);

    void addAllFail(Throwable error);

    void toastMessage(String msg);

    void onScanningComplete();

    void startAnimation();
}
