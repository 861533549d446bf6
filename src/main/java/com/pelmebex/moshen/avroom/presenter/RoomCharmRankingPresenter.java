/*
 * Loads one page of the current room's charm ranking for a charm type and turns it into
 * RoomRankMultiItem rows for RoomRankView. The first page goes through buildRankItems. If that
 * result is unsuccessful or empty, it falls back to a single buildTopThree entry built from an
 * empty list. Later pages go through buildNormalItems. Request errors reach the view as notice
 * text.
 */
package com.pelmebex.moshen.avroom.presenter;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomContributeDataInfo;
import com.pelmebex.core.room.bean.RoomContributeUserInfo;
import com.pelmebex.core.room.bean.RoomRankMultiItem;
import com.pelmebex.core.room.model.RoomCharmModel;
import com.pelmebex.core.room.model.inteface.IRoomCharmModel;
import com.pelmebex.moshen.room.view.RoomRankView;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class RoomCharmRankingPresenter extends BaseRoomRankPresenter<RoomRankView> {

    private IRoomCharmModel charmModel;

    public RoomCharmRankingPresenter(){
        charmModel = RoomCharmModel.get();
    }

    public void loadCharmRanking(final int page, String charmType) {
        // A current room must exist, because its uid is read with no null check.
        long roomId = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        // Pages hold 10 entries. Page and charm type are passed to the model as given.
        charmModel.getRoomCharmList(String.valueOf(roomId), page, 10, charmType)
                .compose(bindToLifecycle())
                .subscribe(new SingleObserver<ServiceResult<RoomContributeDataInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(ServiceResult<RoomContributeDataInfo> result) {
                        List<RoomRankMultiItem> infoList = new ArrayList<>();
                        // Rankings are read only when the result carries data; otherwise an
                        // empty list is used.
                        ArrayList<RoomContributeUserInfo> data = result.getData() != null
                                ? result.getData().getRankings() : new ArrayList<RoomContributeUserInfo>();
                        //顶部用特殊位置显示
                        if (page <= 1) {
                            if (result.isSuccess()) {
                                infoList = buildRankItems(data);
                            }
                            if (infoList == null || infoList.size() == 0) {
                                infoList = new ArrayList<>();
                                infoList.add(buildTopThree(new ArrayList<RoomContributeUserInfo>()));
                            }
                        } else {
                            //不是顶部的，直接显示列表
                            infoList = buildNormalItems(data);
                        }

                        if (getMvpView() != null) {
                            getMvpView().showRoomRank(infoList);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getMvpView() != null) {
                            // The error's message, which may be null, is shown through
                            // onNoticeChanged.
                            getMvpView().onNoticeChanged(e.getMessage());
                        }
                    }

                });
    }
}
