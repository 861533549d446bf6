/*
 * Loads the games of the user's own family, 20 per page, and passes each page or error to a
 * FamilyGameView. loadNextPage asks loadGames for the page held in the counter and sends every
 * outcome to onLoadResult. That includes a rejection for a missing family or for a load already
 * running. The counter advances only when a page arrives, and refresh resets it to 1 first unless
 * a load is running.
 */
package com.pelmebex.moshen.family.presenter;

import com.pelmebex.core.family.bean.FamilyGameInfo;
import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.family.contract.FamilyGameView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class FamilyGameListPresenter extends BaseMvpPresenter<FamilyGameView> {
    /**
     * Next page to request; it starts at 1.
     */
    private AtomicInteger page = new AtomicInteger(1);
    private boolean loading = false;

    private void onLoadResult(List<FamilyGameInfo> games, Throwable e) throws Exception {
        if (e == null) {
            // Shows the page just loaded and then advances the counter: after page 1 arrives, the
            // counter holds 2.
            getMvpView().showGames(games, page.getAndIncrement());
        } else {
            // Errors and rejections leave the counter unchanged, so the next call asks for the
            // same page again.
            getMvpView().showGameJoinResult(e.getMessage(), page.get());
        }
    }

    private Single<List<FamilyGameInfo>> loadGames(int page) {
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo == null) {
            return Single.error(new Throwable("家族信息不存在."));
        }
        // This is checked after the family. Both rejections return before loading is set, so they
        // leave the flag as it was.
        if (loading) {
            return Single.error(new Throwable("正在刷新,请稍后..."));
        }
        loading = true;
        return FamilyModel.Instance().loadFamilyGameList(familyInfo.getFamilyId(), page, 20)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<List<FamilyGameInfo>, SingleSource<List<FamilyGameInfo>>>() {
                    @Override
                    public SingleSource<List<FamilyGameInfo>> apply(List<FamilyGameInfo> familyGameInfos) throws Exception {
                        // Success and error both clear the flag, so the next load can start.
                        loading = false;
                        return Single.just(familyGameInfos);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading = false;
                    }
                });
    }

    public void loadNextPage() {
        loadGames(page.get()).subscribe((familyGameInfos, throwable) -> onLoadResult(familyGameInfos, throwable));
    }

    public void refresh() {
        // The counter is reset before loadNextPage() so a refresh asks for page 1; while a load is
        // running the counter is kept, because that refresh is rejected.
        if (!loading) {
            page.set(1);
        }
        loadNextPage();
    }
}
