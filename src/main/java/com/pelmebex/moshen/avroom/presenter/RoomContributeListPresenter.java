/*
 * Fetches one room's contribution ranking for a time type and sends the outcome to
 * ContributionView. onRankingResult receives either a result or a throwable. An exception is
 * reported as code -1 with a fixed message. A successful result passes its data on. A server
 * failure passes its own code and message. A null result without an error also falls back to -1.
 */
package com.pelmebex.moshen.avroom.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.bean.RoomContributeDataInfo;
import com.pelmebex.core.room.model.RoomContributeListModel;
import com.pelmebex.moshen.room.view.ContributionView;

/**
 * <p> 贡献榜页 相关业务</p>
 */
public class RoomContributeListPresenter extends BaseRoomRankPresenter<ContributionView> {

    private RoomContributeListModel contributeModel;

    public RoomContributeListPresenter() {
        contributeModel = RoomContributeListModel.get();
    }

    /**
     * 获取贡献榜
     *
     * @param timeType 榜单类型
     * @param roomUid  本房间的uid
     */
    @SuppressLint("CheckResult")
    public void loadContributeRanking(int timeType, String roomUid) {
        // This request is not bound to the lifecycle, so onRankingResult checks for an attached
        // view itself before doing anything.
        contributeModel.getSingleRoomRanking(timeType, roomUid)
                .subscribe((result, throwable) -> onRankingResult(result, throwable));
    }

    private void onRankingResult(ServiceResult<RoomContributeDataInfo> result, Throwable throwable) throws Exception {
        if (getMvpView() == null) {
            return;
        }
        if (throwable != null) {
            throwable.printStackTrace();

            getMvpView().onContributeError(-1, "获取榜单出现异常");
            return;
        }
        if (result != null && result.isSuccess()) {
            getMvpView().showContribution(result.getData());
            return;
        }
        // Reached only by a non-null result that failed. The success case has already returned
        // above.
        if (result != null && !result.isSuccess()) {
            getMvpView().onContributeError(result.getCode(), result.getMessage());
            return;
        }
        getMvpView().onContributeError(-1, "获取榜单出现异常");
    }
}
