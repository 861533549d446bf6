/*
 * Declares paged listing, searching and adding of shared music by id, each returned as an RxJava
 * Single that emits once or fails.
 */
package com.pelmebex.core.music.model;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.music.bean.ShareMusicInfo;

import io.reactivex.Single;

import java.util.List;

public interface IShareMusicListModel extends IModel {

    Single<List<ShareMusicInfo>> getShareMusicList(int pageNum);
    Single<List<ShareMusicInfo>> searchShareMusicList(String searchContent ,int pageNum);
    Single<String> addMusic(long musicId);

}
