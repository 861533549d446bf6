/*
 * Loads the user's local music library in pages, counts it, deletes songs and starts playback,
 * passing each result to the view. The page counter holds the next page to load: reload sets it
 * back to 1 and requests both the list and the count, and each non-empty page advances it. Every
 * database subscription ends on presenter destroy, and a new list load disposes one that is still
 * running.
 */
package com.pelmebex.moshen.music.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.db.model.LocalMusicDbModel;
import com.pelmebex.core.music.model.PlayerModel;
import com.pelmebex.core.music.view.ILocalMusicListView;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.database.AppDataBase;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class LocalMusicListPresenter extends BaseMvpPresenter<ILocalMusicListView> {

    /**
     * Next page to request; only reload and onLoadResult change it.
     */
    private volatile AtomicInteger page = new AtomicInteger(1);

    private Disposable loadDisposable;


    private void onDeleteResult(LocalMusicBean localMusicBean, int position, Integer integer, Throwable throwable) throws Exception {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            getMvpView().onDeleteSuccess(localMusicBean, position);
            // Deleting the song that is playing also stops the player; the deleted row count is
            // not examined.
            if (PlayerModel.get().isCurrent(localMusicBean)) {
                PlayerModel.get().stop();
            }
        } else {
            getMvpView().onDeleteFail(throwable.getMessage());
        }
    }


    private void onLoadResult(List<LocalMusicBean> localMusicBeans, Throwable throwable) throws Exception {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            // The view gets the page just loaded before the counter moves. A full first page
            // reports 1 and leaves the counter at 2. An empty page reports its own number and
            // keeps the counter there, so the next call asks for the same page again.
            getMvpView().onGetListSuccess(localMusicBeans, page.get());
            if (!CollectionUtils.isEmpty(localMusicBeans)) {
                page.incrementAndGet();
            }
        } else {
            getMvpView().onGetListFail(throwable.getMessage());
        }
    }

    /**
     * 删除我的音乐
     *
     * @param musicBean      数据模型
     * @param selectPosition 位置
     */
    @SuppressLint("CheckResult")
    public boolean deleteMusic(LocalMusicBean musicBean, int selectPosition) {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) throws Exception {
                int result = AppDataBase.getInstance().getLocalMusicDao().deleteByLocalUri(musicBean.getLocalUri());
                emitter.onSuccess(result);
            }
        })
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((integer, throwable) -> {
                    onDeleteResult(musicBean, selectPosition, integer, throwable);
                });
        // Returns true at once; the delete finishes later and reports through onDeleteSuccess or
        // onDeleteFail.
        return true;
    }


    /**
     * 加载数量
     */
    @SuppressLint("CheckResult")
    public void loadCount() {
        LocalMusicDbModel.getInstance()
                .getLocalMusicCount()
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new BiConsumer<Integer, Throwable>() {
                    @Override
                    public void accept(Integer integer, Throwable throwable) throws Exception {
                        if (getMvpView() == null) {
                            return;
                        }
                        if (throwable == null) {
                            // A null count is reported as 0.
                            getMvpView().onGetCountSuccess(integer == null ? 0 : integer);
                        } else {
                            getMvpView().onGetCountFail(throwable.getMessage());
                        }
                    }
                });
    }

    public void reload() {
        page.set(1);
        loadMusicList();
        loadCount();
    }


    /**
     * 加载我的音乐
     */
    public void loadMusicList() {
        // Disposing an earlier load stops its late result from reaching the view and advancing the
        // page after a reload.
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        loadDisposable = LocalMusicDbModel.getInstance()
                .getLocalMusicBeans(page.get())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxHelper.handleException())
                .compose(RxHelper.handleSchedulers())
                .subscribe((localMusicBeans, throwable) -> {
                    onLoadResult(localMusicBeans, throwable);
                });
    }

    /**
     * 播放传入的音乐
     *
     * @param musicInfo 音乐信息
     */
    public void playMusic(LocalMusicBean musicInfo, int position) {
        // Playback goes straight to the shared player; position is not passed on.
        PlayerModel.get().play(musicInfo);
    }


}
