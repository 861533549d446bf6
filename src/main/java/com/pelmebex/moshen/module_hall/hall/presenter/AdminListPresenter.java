/*
 * Loads a hall's manager list and passes it to AdminListView. When the list is empty or the
 * request fails, the view gets a text message instead.
 */
package com.pelmebex.moshen.module_hall.hall.presenter;

import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.ListMemberInfo;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.hall.view.AdminListView;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

public class AdminListPresenter extends BaseMvpPresenter<AdminListView> {


    public void loadAdmins(long hallId){
        HallModel.get().getHallManager(hallId)
                .compose(bindToLifecycle())
                .subscribe(new BeanObserver<ListMemberInfo>() {
                    @Override
                    public void onSuccess(ListMemberInfo response) {
                        // An empty member list is not treated as an error: the view gets the fixed
                        // text "no data" instead of an empty list.
                        if (!CollectionUtils.isEmpty(response.getMembers())){
                            getMvpView().showMembers(response.getMembers());
                        }else{
                            getMvpView().showMessage("no data");
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        // Skips the message if the view has already detached.
                        if (getMvpView() == null) return;
                        getMvpView().showMessage(msg);
                    }
                });
    }
}
