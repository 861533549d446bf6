package com.pelmebex.core.module_hall.income;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.module_hall.income.bean.ClanTotalIncomeInfo;
import com.pelmebex.core.module_hall.income.bean.IncomeGiftInfo;
import com.pelmebex.core.module_hall.income.bean.IncomeTotalInfo;
import com.pelmebex.core.module_hall.income.bean.SingleRoomTotalIncomeInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.d.a.a_2;

import io.reactivex.v;

import java.util.List;

import retrofit2.x.c_2;
import retrofit2.x.e_2;
import retrofit2.x.f_2;
import retrofit2.x.o;
import retrofit2.x.t;

public class IncomeModel extends BaseModel implements IIncomeModel {

    /**
     * Created once per instance; the holder below keeps only one instance for the app.
     */
    private final Api api = a_2.b(Api.class);

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely on first get().
     */
    private static final class Helper {
        public static final IncomeModel INSTANCE = new IncomeModel();
    }

    public static IncomeModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public v<IncomeTotalInfo> incomeTotal(long hallId, String startTimeStr, String endTimeStr) {
        // The current uid is read at call time, so a login change affects later calls only.
        return api.incomeTotal(AuthModel.get().getCurrentUid(), hallId, startTimeStr, endTimeStr)
                .e(RxHelper.handleSchAndExce())
                .q(result -> {
                    if (result.isSuccess()) {
                        return v.r(result.getData());
                    } else {
                        return v.n(new Throwable(result.getMessage()));
                    }
                });
    }

    @Override
    public v<List<IncomeGiftInfo>> incomeDetail(long memberId, long hallId, String startTimeStr, String endTimeStr) {
        // Same success/error unwrapping as incomeTotal, applied to the gift list.
        return api.incomeDetail(AuthModel.get().getCurrentUid(), memberId, hallId, startTimeStr, endTimeStr)
                .e(RxHelper.handleSchAndExce())
                .q(result -> {
                if (result.isSuccess()) {
                    return v.r(result.getData());
                } else {
                    return v.n(new Throwable(result.getMessage()));
                }
                });
    }

    @Override
    public v<SingleRoomTotalIncomeInfo> getSingleRoomIncomeList(String clanId, String hallId, String startTime, String endTime) {
        // Unwrapping is left to RxHelper.handleBeanData rather than the inline check used
        // elsewhere, so its failure behavior follows that helper.
        return api.getSingleRoomIncomeList(clanId, hallId, startTime, endTime)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleBeanData());
    }

    @Override
    public v<ClanTotalIncomeInfo> getClanIncomeList(long clanId, String startTime, String endTime) {
        // Sends the current uid alongside clanId, unlike getSingleRoomIncomeList.
        return api.getClanIncomeList(AuthModel.get().getCurrentUid(), clanId, startTime, endTime)
                .e(RxHelper.handleSchAndExce())
                .q(result -> {
                    if (result.isSuccess()){
                        return v.r(result.getData());
                    } else {
                        return v.n(new Throwable(result.getMessage()));
                    }
                });
    }

    /**
     * Most endpoints are POST with query parameters; the single-room one posts a form body and the
     * clan list uses GET.
     */
    private interface Api {

        @o("/income/incomeTotal")
        v<ServiceResult<IncomeTotalInfo>> incomeTotal(@t("uid") long uid, 
                                                      @t("hallId") long hallId, 
                                                      @t("startTimeStr") String startTimeStr, 
                                                      @t("endTimeStr") String endTimeStr);

        @o("/income/incomeDetail")
        v<ServiceResult<List<IncomeGiftInfo>>> incomeDetail(@t("uid") long uid, 
                                                            @t("memberId") long memberId,
                                                            @t("hallId") long hallId, 
                                                            @t("startTimeStr") String startTimeStr, 
                                                            @t("endTimeStr") String endTimeStr);

        /**
         * Form-encoded: these values travel in the request body, not the query string.
         */
        @o("/income/singleroom/incomeTotalV2")
        @e_2
        v<ServiceResult<SingleRoomTotalIncomeInfo>> getSingleRoomIncomeList(
                @c_2("clanId") String clanId,
                @c_2("hallId") String hallId,
                @c_2("startTime") String startTime,
                @c_2("endTime") String endTime);

        @f_2("/clan/income/totalList")
        v<ServiceResult<ClanTotalIncomeInfo>> getClanIncomeList(@t("uid") long uid,
                                                                @t("clanId") long clanId,
                                                                @t("startTime") String startTime,
                                                                @t("endTime") String endTime);

    }

}
