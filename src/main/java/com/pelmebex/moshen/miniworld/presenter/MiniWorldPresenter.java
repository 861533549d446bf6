/*
 * Loads the mini-world category list and maps the outcome onto a MiniWorldCategoryView as
 * categories, the empty state or an error. The request is bound to the presenter's DESTROY event,
 * and the result is dropped when no view is attached.
 */
package com.pelmebex.moshen.miniworld.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.miniworld.bean.MiniWorldCategoryInfo;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.core.utils.net.ServerException;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.base.view.MiniWorldCategoryView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.functions.BiConsumer;

import java.util.List;

public class MiniWorldPresenter extends BaseMvpPresenter<MiniWorldCategoryView> {

    @SuppressLint("CheckResult")
    public void loadCategories() {
        MiniWorldModel.getInstance().getCategoryList()
                .compose(RxHelper.handleSchAndExce())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new BiConsumer<List<MiniWorldCategoryInfo>, Throwable>() {
                    @Override
                    public void accept(List<MiniWorldCategoryInfo> list, Throwable throwable) throws Exception {
                        // Checked first, so none of the branches below touches a missing view.
                        if (getMvpView() == null) {
                            return;
                        }
                        if (throwable == null) {
                            // A list with no categories shows the empty state rather than an empty
                            // list.
                            if (CollectionUtils.isEmpty(list)) {
                                getMvpView().showCategoryEmpty();
                            } else {
                                getMvpView().showCategories(list);
                            }
                        } else {
                            // A server 404 counts as an empty result and shows the empty state.
                            // Any other failure, including other server codes, goes to
                            // showCategoryError with the throwable.
                            if (throwable instanceof ServerException && (((ServerException) throwable).code == 404)) {
                                getMvpView().showCategoryEmpty();
                            } else {
                                getMvpView().showCategoryError(throwable);
                            }
                        }
                    }
                });
    }
}
