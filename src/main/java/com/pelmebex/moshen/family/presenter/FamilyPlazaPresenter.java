/*
 * Asks FamilyModel for one ranking page and binds it to the presenter's lifetime; the caller
 * subscribes and renders the reply.
 */
package com.pelmebex.moshen.family.presenter;

import com.pelmebex.core.family.bean.response.RespFamilyRankList;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;

/**
 * 家族广场: the first page of the family ranking, the six entries the plaza shows; the full list
 * is FamilyListActivity's.
 */
public class FamilyPlazaPresenter extends BaseMvpPresenter {

    public Single<RespFamilyRankList> loadRankingList() {
        // Page "1" with size "6" gives at most six entries; no later page is asked for here.
        return FamilyModel.Instance().loadFamilyRankingList(2, String.valueOf(1), String.valueOf(6))
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }
}
