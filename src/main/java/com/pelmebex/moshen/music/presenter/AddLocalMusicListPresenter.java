/*
 * Scans the device for local music and saves a chosen list of songs to the local music database,
 * reporting each outcome to the view. The scanning flag allows only one scan at a time; the scan
 * result, cancelScan or destroy clears it. Both subscriptions end when the presenter is destroyed.
 */
package com.pelmebex.moshen.music.presenter;

import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.db.model.LocalMusicDbModel;
import com.pelmebex.core.music.view.IAddLocalMusicListView;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class AddLocalMusicListPresenter extends BaseMvpPresenter<IAddLocalMusicListView> {


    private boolean scanning = false;
    private Disposable scanDisposable;
    private Disposable saveDisposable;


    private void onScanResult(List<LocalMusicBean> localMusicBeans, Throwable throwable) throws Exception {
        // The flag is cleared before the view check, so a scan that finishes after the view is
        // gone still allows a new scan; onScanningComplete always comes before the success or
        // failure call.
        scanning = false;
        if (getMvpView() == null) {
            return;
        }
        getMvpView().onScanningComplete();
        if (throwable == null) {
            getMvpView().onScanningLocalMusicSuccess(localMusicBeans);
        } else {
            getMvpView().onScanningLocalMusicFail(throwable);
        }
    }

    private void onAddAllResult(List<Long> ids, Throwable throwable) throws Exception {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            getMvpView().addAllSuccess(ids);
        } else {
            getMvpView().addAllFail(throwable);
        }
    }


    public boolean isScanning() {
        return scanning;
    }

    /**
     * 扫描本地音乐
     */
    public void scanLocalMusic() {
        // A second call while a scan runs is ignored, and isScanning lets the view tell that a
        // scan is under way.
        if (scanning) {
            return;
        }
        scanning = true;
        scanDisposable = LocalMusicDbModel.getInstance()
                .scanLocalMusicBeans()
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxHelper.handleException())
                .compose(RxHelper.handleSchedulers())
                .subscribe((localMusicBeans, throwable) -> {
                    onScanResult(localMusicBeans, throwable);
                });
    }


    public void addLocalMusics(List<LocalMusicBean> localMusicBeans) {
        // Nothing guards this call: a second call starts another save and replaces saveDisposable,
        // so only the latest save is disposed on destroy.
        saveDisposable = LocalMusicDbModel.getInstance()
                .batchAddToDB(localMusicBeans)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .compose(RxHelper.handleSchedulers())
                .subscribe((localMusicBeans1, throwable) -> {
                    onAddAllResult(localMusicBeans1, throwable);
                });
    }


    public void cancelScan() {
        // Disposing the scan stops onScanResult from running, so the flag is cleared here
        // directly.
        scanning = false;
        if (scanDisposable != null && !scanDisposable.isDisposed()) {
            scanDisposable.dispose();
        }
    }

    @Override
    public void onDestroyPresenter() {
        cancelScan();
        if (saveDisposable != null && !saveDisposable.isDisposed()) {
            saveDisposable.dispose();
        }
        super.onDestroyPresenter();
    }
}
