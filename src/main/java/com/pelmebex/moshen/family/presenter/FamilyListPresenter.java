/*
 * Fetches a family ranking list and reduces it to its list of families. getRankingList is the
 * public entry point to the private loader.
 */
package com.pelmebex.moshen.family.presenter;

import com.pelmebex.core.family.bean.response.RankingFamilyInfo;
import com.pelmebex.core.family.bean.response.RespFamilyRankList;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.List;

public class FamilyListPresenter extends BaseMvpPresenter {
    private Single<List<RankingFamilyInfo>> loadRankingList() {
        // The arguments are constants, so every call requests the same list; the second and third
        // arguments are sent as strings.
        return FamilyModel.Instance().loadFamilyRankingList(2, String.valueOf(1), String.valueOf(20))
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .flatMap(new Function<RespFamilyRankList, SingleSource<? extends List<RankingFamilyInfo>>>() {
                    @Override
                    public SingleSource<? extends List<RankingFamilyInfo>> apply(RespFamilyRankList respFamilyRankList) throws Exception {
                        // Emits only the families from the response; the wrapper is dropped.
                        return Single.just(respFamilyRankList.getFamilys());
                    }
                });
    }

    public Single<List<RankingFamilyInfo>> getRankingList() {
        return loadRankingList();
    }
}
