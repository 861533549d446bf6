/*
 * Serves the hall income queries by calling HTTP endpoints through the Retrofit-annotated Api and
 * unwrapping each ServiceResult into its data. Three methods add the current uid from AuthModel,
 * pass the response through RxHelper.handleSchAndExce, then turn an unsuccessful result into an
 * error carrying the server message. getSingleRoomIncomeList sends no uid and unwraps through
 * RxHelper.handleBeanData instead. Callers reach one shared instance through get().
 */
package com.pelmebex.core.module_hall.income;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.module_hall.income.bean.ClanTotalIncomeInfo;
import com.pelmebex.core.module_hall.income.bean.IncomeGiftInfo;
import com.pelmebex.core.module_hall.income.bean.IncomeTotalInfo;
import com.pelmebex.core.module_hall.income.bean.SingleRoomTotalIncomeInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class IncomeModel extends BaseModel implements IIncomeModel {

    /**
     * Created along with the model, so every call made through get() reuses this one Api object.
     */
    private final Api api = RxNet.create(Api.class);

    /**
     * Holder class: the JVM initializes it, and so creates INSTANCE, once, on the first get()
     * call.
     */
    private static final class Helper {
        public static final IncomeModel INSTANCE = new IncomeModel();
    }

    public static IncomeModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public Single<IncomeTotalInfo> incomeTotal(long hallId, String startTimeStr, String endTimeStr) {
        // The uid is read when this method runs, not at subscription, so a later change of user
        // does not alter a Single already built.
        return api.incomeTotal(AuthModel.get().getCurrentUid(), hallId, startTimeStr, endTimeStr)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    // A result whose isSuccess is false becomes an error with the server message;
                    // a successful result with null data makes Single.just throw, which flatMap
                    // also delivers as an error.
                    if (result.isSuccess()) {
                        return Single.just(result.getData());
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    @Override
    public Single<List<IncomeGiftInfo>> incomeDetail(long memberId, long hallId, String startTimeStr, String endTimeStr) {
        // Same unwrapping as incomeTotal; memberId is sent as an extra query parameter beside uid
        // and hallId.
        return api.incomeDetail(AuthModel.get().getCurrentUid(), memberId, hallId, startTimeStr, endTimeStr)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                if (result.isSuccess()) {
                    return Single.just(result.getData());
                } else {
                    return Single.error(new Throwable(result.getMessage()));
                }
                });
    }

    @Override
    public Single<SingleRoomTotalIncomeInfo> getSingleRoomIncomeList(String clanId, String hallId, String startTime, String endTime) {
        // Sends no uid and relies on RxHelper.handleBeanData for unwrapping instead of the inline
        // isSuccess check.
        return api.getSingleRoomIncomeList(clanId, hallId, startTime, endTime)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleBeanData());
    }

    @Override
    public Single<ClanTotalIncomeInfo> getClanIncomeList(long clanId, String startTime, String endTime) {
        // Same uid and isSuccess handling as incomeTotal, against the clan totals endpoint.
        return api.getClanIncomeList(AuthModel.get().getCurrentUid(), clanId, startTime, endTime)
                .compose(RxHelper.handleSchAndExce())
                .flatMap(result -> {
                    if (result.isSuccess()){
                        return Single.just(result.getData());
                    } else {
                        return Single.error(new Throwable(result.getMessage()));
                    }
                });
    }

    private interface Api {

        /**
         * POST whose arguments all travel as query parameters rather than form fields.
         */
        @POST("/income/incomeTotal")
        Single<ServiceResult<IncomeTotalInfo>> incomeTotal(@Query("uid") long uid, 
                                                      @Query("hallId") long hallId, 
                                                      @Query("startTimeStr") String startTimeStr, 
                                                      @Query("endTimeStr") String endTimeStr);

        @POST("/income/incomeDetail")
        Single<ServiceResult<List<IncomeGiftInfo>>> incomeDetail(@Query("uid") long uid, 
                                                            @Query("memberId") long memberId,
                                                            @Query("hallId") long hallId, 
                                                            @Query("startTimeStr") String startTimeStr, 
                                                            @Query("endTimeStr") String endTimeStr);

        @POST("/income/singleroom/incomeTotalV2")
        @FormUrlEncoded
        Single<ServiceResult<SingleRoomTotalIncomeInfo>> getSingleRoomIncomeList(
                @Field("clanId") String clanId,
                @Field("hallId") String hallId,
                @Field("startTime") String startTime,
                @Field("endTime") String endTime);

        /**
         * The only GET endpoint; its parameters go in the query string.
         */
        @GET("/clan/income/totalList")
        Single<ServiceResult<ClanTotalIncomeInfo>> getClanIncomeList(@Query("uid") long uid,
                                                                @Query("clanId") long clanId,
                                                                @Query("startTime") String startTime,
                                                                @Query("endTime") String endTime);

    }

}
