/*
 * Loads radish gift records for the logged-in user, and any given user's radish wall, from the
 * server as RxJava Singles. The record query re-parses its untyped response into RadishGiftResult,
 * and the wall query unwraps the data list. Both pass through RxHelper.handleSchAndExce rather
 * than setting schedulers here. Callers share one instance through get().
 */
package com.pelmebex.core.bills;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bills.result.RadishGiftResult;
import com.pelmebex.core.user.bean.RadishWallInfo;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.retrofit.ServiceGenerator;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class RadishGiftModel extends BaseModel implements IRadishGiftModel {

    /**
     * Endpoint client built once for the nested Api interface.
     */
    private final Api api = ServiceGenerator.create(RadishGiftModel.Api.class);

    public static RadishGiftModel get() {
        return RadishGiftModel.Helper.INSTANCE;
    }

    @Override
    public Single<RadishGiftResult> getRadishRecord(int page, int pageSize, long date, byte type) {
        // Sends the current uid, read when this method runs, together with the caller's page,
        // size, date and type; type goes out as a byte.
        return api.getRadishRecord(AuthModel.get().getCurrentUid(), page, pageSize, date, type)
                .flatMap(new Function<ServiceResult<JsonElement>, SingleSource<RadishGiftResult>>() {
                    @Override
                    public SingleSource<RadishGiftResult> apply(ServiceResult<JsonElement> jsonElementServiceResult) throws Exception {
                        // Serializing and re-parsing the envelope binds its data element to the
                        // field types RadishGiftResult declares.
                        String json = new Gson().toJson(jsonElementServiceResult);
                        return Single.just(new Gson().fromJson(json, RadishGiftResult.class));
                    }
                }).compose(RxHelper.<RadishGiftResult>handleSchAndExce());
    }


    @Override
    public Single<List<RadishWallInfo>> getRadishWall(long uid) {
        return api.getRadishWall(uid).flatMap(new Function<ServiceResult<List<RadishWallInfo>>, SingleSource<List<RadishWallInfo>>>() {
            @Override
            public SingleSource<List<RadishWallInfo>> apply(ServiceResult<List<RadishWallInfo>> listServiceResult) throws Exception {
                // A null envelope, a non-success code or null data each yield an empty list, so
                // subscribers get [] rather than an error or null; for example, a code other than
                // SUCCESS_CODE with a filled data list still gives [].
                if (listServiceResult != null && listServiceResult.getCode() == ServiceResult.SUCCESS_CODE
                        && listServiceResult.getData() != null) {
                    return Single.just(listServiceResult.getData());
                }
                // The cast makes Single.just infer List<RadishWallInfo> rather than ArrayList, as
                // the declared SingleSource type requires.
                return Single.just((List<RadishWallInfo>) new ArrayList<RadishWallInfo>());
            }
        }).compose(RxHelper.<List<RadishWallInfo>>handleSchAndExce());
    }

    interface Api {

        /**
         * Pages with a query named page, not pageNo as the bill endpoints use.
         */
        @GET("gift/radish/record/get")
        Single<ServiceResult<JsonElement>> getRadishRecord(
                @Query("uid") long currentUid,
                @Query("page") int page,
                @Query("pageSize") int pageSize,
                @Query("date") long date,
                @Query("type") byte type);


        /**
         * 查询某个人的萝卜墙
         */
        @GET("radish/gift/wall/get")
        Single<ServiceResult<List<RadishWallInfo>>> getRadishWall(@Query("uid") long uid);

    }

    private static final class Helper {
        public static final RadishGiftModel INSTANCE = new RadishGiftModel();
    }
}
