/*
 * Pages through shared-music search results, marks each result that already exists in the local
 * database, and adds a chosen song to the local library. resetAndSearch cancels a running search
 * and restarts at page 1. loadSearchResults fetches the page the counter holds, and onSearchResult
 * advances the counter only after a non-empty page. Adding a song sends two independent requests,
 * and only the first one's result reaches the view.
 */
package com.pelmebex.moshen.music.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.music.bean.ShareMusicInfo;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.model.ShareMusicListModel;
import com.pelmebex.core.music.view.IShareMusicListView;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.database.AppDataBase;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ShareMusicListPresenter extends BaseMvpPresenter<IShareMusicListView> {

    private volatile AtomicInteger page = new AtomicInteger(1);
    private Disposable searchDisposable;
    private volatile AtomicInteger searchPage = new AtomicInteger(1);


    private void updateLocalState(ShareMusicInfo searchInfo) {
        if (searchInfo == null) return;
        // Looks up the local database by song name and local URI; any returned id marks the song
        // as already in the library.
        List<Long> localSearchResult = AppDataBase.getInstance().getLocalMusicDao().checkExist(searchInfo.getSongName(), searchInfo.getLocalUri());
        searchInfo.setInLocalList(!CollectionUtils.isEmpty(localSearchResult));
    }


    private void onSearchResult(List<ShareMusicInfo> shareMusicInfos, Throwable throwable) throws Exception {
        if (throwable == null) {
            // Passes the page just loaded: page 2 with results reports 2 and moves the counter to
            // 3. An empty page reports its own number and keeps the counter there, so the next
            // load-more asks for that page again.
            getMvpView().onGetDataSuccess(shareMusicInfos, page.get());
            if (!CollectionUtils.isEmpty(shareMusicInfos)) {
                page.incrementAndGet();
            }
        } else {
            getMvpView().onGetDataFail(throwable.getMessage());
        }
    }


    @SuppressLint("CheckResult")
    public void loadSearchResults(String searchKeyword) {
        // Only the latest subscription is kept in searchDisposable, which is the one
        // resetAndSearch disposes.
        searchDisposable = ShareMusicListModel.getInstance()
                .searchShareMusicList(searchKeyword, page.get())
                .observeOn(Schedulers.io())
                .map(new Function<List<ShareMusicInfo>, List<ShareMusicInfo>>() {
                    @Override
                    public List<ShareMusicInfo> apply(List<ShareMusicInfo> shareMusicInfos) throws Exception {
                        for (ShareMusicInfo searchInfo : shareMusicInfos) {
                            updateLocalState(searchInfo);
                        }
                        return shareMusicInfos;
                    }
                })
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((shareMusicInfos, throwable) -> {
                    onSearchResult(shareMusicInfos, throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void addShareMusic(final ShareMusicInfo searchInfo) {
        if (searchInfo == null) return;
        ShareMusicListModel.getInstance()
                .addToLocalMusic(searchInfo)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxHelper.handleSchedulers())
                .subscribe(new BiConsumer<LocalMusicBean, Throwable>() {
                    @Override
                    public void accept(LocalMusicBean localMusicBean, Throwable throwable) throws Exception {
                        if (getMvpView() == null) return;
                        if (throwable == null) {
                            // Marks the passed object itself before notifying the view, so a
                            // redraw of the row holding it shows the song as added.
                            searchInfo.setInLocalList(true);
                            getMvpView().onAddSuccess(searchInfo,localMusicBean);
                        } else {
                            //添加失败
                            getMvpView().onAddFail(searchInfo, throwable);
                        }
                    }
                });
        // A second request is sent with the music id; its result and any error are ignored and
        // never reach the view.
        ShareMusicListModel.getInstance()
                .addMusic(searchInfo.getMusicId())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxHelper.handleSchedulers())
                .subscribe(new BiConsumer<String, Throwable>() {
                    @Override
                    public void accept(String s, Throwable throwable) throws Exception {
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void resetAndSearch(final String searchKeyword) {
        // Disposing first stops a late response for the old keyword from arriving after the
        // counter reset and being shown as page 1.
        if (searchDisposable != null) searchDisposable.dispose();
        page.set(1);
        loadSearchResults(searchKeyword);
    }
}
