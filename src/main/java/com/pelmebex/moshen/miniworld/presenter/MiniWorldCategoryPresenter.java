/*
 * Loads one category's worlds a page at a time and turns each reply into one of four view states:
 * list, no data, no more data, or load error.
 */
package com.pelmebex.moshen.miniworld.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.base.view.MiniWorldListView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.functions.BiConsumer;

import java.util.List;

/**
 * 某一分类世界列表
 */
public class MiniWorldCategoryPresenter extends BaseMvpPresenter<MiniWorldListView> {


    /**
     * Page 1 replaces the list and is the only page that can show the no-data state, while later
     * pages append. The request is bound to end at the presenter's DESTROY event.
     */
    @SuppressLint("CheckResult")
    public void loadWorlds(String categoryId, int page) {
        // 每页20条数据
        int pageSize = 20;

        // 请求数据
        MiniWorldModel.getInstance()
                .getCategoryMiniWorldList(categoryId, page, pageSize)
                .compose(RxHelper.handleSchAndExce())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new BiConsumer<List<MiniWorldInfo>, Throwable>() {
                    @Override
                    public void accept(List<MiniWorldInfo> list, Throwable throwable) throws Exception {
                        if (getMvpView() == null) {
                            return;
                        }

                        if (throwable != null) { // 加载异常
                            getMvpView().showLoadError();
                            return;
                        }

                        if (page == 1) {

                            if(!CollectionUtils.isEmpty(list)){
                                // The third argument says whether more pages may exist. A full
                                // page of 20 gives true, but 7 items on page 1 give false, and the
                                // list stops offering more.
                                getMvpView().showWorldList(list, true, list.size() >= pageSize);
                            } else {
                                getMvpView().showNoData();
                            }

                        } else {

                            if(!CollectionUtils.isEmpty(list)){
                                getMvpView().showWorldList(list, false, list.size() >= pageSize);
                            } else {
                                // An empty later page, such as page 3 returning nothing, happens
                                // when the previous page ended exactly on the 20-item boundary and
                                // so still reported more.
                                getMvpView().showNoMoreData();
                            }

                        }
                    }
                });
    }
}
