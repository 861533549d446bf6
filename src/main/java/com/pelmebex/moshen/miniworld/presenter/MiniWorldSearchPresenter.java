/*
 * Searches mini worlds by name in pages of 20 and routes each result to a MiniWorldWorldView,
 * treating page 1 as a new list and later pages as additions. The request is bound to the
 * presenter's DESTROY event, and results are ignored when no view is attached.
 */
package com.pelmebex.moshen.miniworld.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.base.view.MiniWorldWorldView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.functions.BiConsumer;

import java.util.List;

public class MiniWorldSearchPresenter extends BaseMvpPresenter<MiniWorldWorldView>{

    @SuppressLint("CheckResult")
    public void searchWorlds(String name,final int page) {
        MiniWorldModel.getInstance().searchMiniWorldList(name,page, 20)
                .compose(RxHelper.handleSchAndExce())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new BiConsumer<List<MiniWorldInfo>, Throwable>() {
                    @Override
                    public void accept(List<MiniWorldInfo> list, Throwable throwable) throws Exception {
                        if (getMvpView() == null) {
                            return;
                        }
                        // A failed request only hides the loading indicator; no error message is
                        // shown.
                        if(throwable!=null){
                            getMvpView().hideLoading();
                        }else {
                            // showWorldList gets true on page 1 and false on later pages, plus
                            // whether a full page of 20 came back: 20 worlds gives true and 7
                            // gives false.
                            if(page==1){
                                if(!CollectionUtils.isEmpty(list)){
                                    getMvpView().showWorldList(list,true,list.size() >= 20);
                                }else{
                                    // An empty first page shows the no-data state.
                                    getMvpView().showNoData();
                                }
                            }else{
                                if(!CollectionUtils.isEmpty(list)){
                                    getMvpView().showWorldList(list,false,list.size() >= 20);
                                }else{
                                    getMvpView().showLoading();
                                }
                            }
                        }
                    }
                });
    }
}
