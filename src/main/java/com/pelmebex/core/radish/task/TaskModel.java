/*
 * Implements the task operations as HTTP calls through an interface built by RxNet. The list calls
 * and the claim call read the current uid from AuthModel each time, while the new-user check takes
 * its uid from the caller. The list and check responses go through RxHelper.handleCommon. The
 * claim call inspects the result itself and posts a ReceivePrizeEvent when it succeeds.
 */
package com.pelmebex.core.radish.task;

import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.radish.RadishModel;
import com.pelmebex.core.radish.event.ReceivePrizeEvent;
import com.pelmebex.core.radish.task.bean.CheckNewUserTaskInfo;
import com.pelmebex.core.radish.task.bean.PrizeType;
import com.pelmebex.core.radish.task.bean.TaskInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class TaskModel extends BaseModel implements ITaskModel {

    /**
     * Endpoint declarations: every call sends the uid as a query parameter, and the claim call
     * also sends the task's configId.
     */
    private interface Api {
        @POST("/mission/list")
        Single<ServiceResult<List<TaskInfo>>> requestTaskList(@Query("uid") long uid);

        @POST("/mission/achievement/list")
        Single<ServiceResult<List<TaskInfo>>> requestAchievementTaskList(@Query("uid") long uid);

        @POST("/mission/receive")
        Single<ServiceResult<JsonElement>> receivePrice(@Query("uid") long uid, @Query("configId") long configId);

        @GET("/mission/check/new/user")
        Single<ServiceResult<CheckNewUserTaskInfo>> checkNewUserTask(@Query("uid") long uid);
    }

    /**
     * Created once per TaskModel instance and shared by all four calls.
     */
    private final Api api = RxNet.create(Api.class);

    @Override
    public Single<CheckNewUserTaskInfo> checkNewUserTask(long uid) {
        return api.checkNewUserTask(uid)
                .compose(RxHelper.handleCommon(CheckNewUserTaskInfo::new));
    }

    @Override
    public Single<List<TaskInfo>> getAchievementTaskList() {
        return api.requestAchievementTaskList(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<List<TaskInfo>> getTaskList() {
        return api.requestTaskList(AuthModel.get().getCurrentUid())
                .compose(RxHelper.handleCommon(ArrayList::new));
    }

    @Override
    public Single<String> receivePrice(long id, int prizeType) {
        // Only uid and id reach the server; prizeType is used here only to decide whether to
        // refresh the radish wallet.
        return api.receivePrice(AuthModel.get().getCurrentUid(), id)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    // A response that arrives but reports failure becomes an error built from that
                    // result, so subscribers get the success string only when the claim succeeded.
                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new ReceivePrizeEvent());
                        // The wallet refresh is fired and forgotten: nothing waits for it, and its
                        // outcome does not affect the returned Single.
                        if (prizeType == PrizeType.RADISH) {
                            /* 如果是领取萝卜, 就要更新余额 */
                            RadishModel.get().updateRadishWallet().subscribe();
                        }
                        return Single.just("领取成功");
                    }
                    return Single.error(RxHelper.createThrowable(result));
                });
    }
}
