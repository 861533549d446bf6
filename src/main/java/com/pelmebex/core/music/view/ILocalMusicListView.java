/*
 * Callbacks for a local music list view, covering loading a list with its total, fetching a count,
 * and deletion, which reports the removed bean and its position.
 */
package com.pelmebex.core.music.view;

import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface ILocalMusicListView extends MvpView{

    void onGetListSuccess(List<LocalMusicBean> localMusicBeans, int total);

    void onGetListFail(String msg);

    void onGetCountSuccess(int count);

    void onGetCountFail(String msg);

    void onDeleteFail(String msg);

    void onDeleteSuccess(LocalMusicBean localMusicBean, int pos);
}
