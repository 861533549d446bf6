/*
 * Fetches the current user's bill records from the server as RxJava Singles. Five list methods
 * call one shared bill endpoint and differ only in the numeric type value they send and the result
 * class. Each of these serializes the untyped envelope with Gson and parses it back as its result
 * class. The two red-packet lists come already typed from their own endpoints, and the VIP record
 * calls unwrap the envelope through RxHelper. Every call runs the request on the IO scheduler and
 * delivers the result on the Android main thread.
 */
package com.pelmebex.core.bills;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.bills.bean.NobleBillListInfo;
import com.pelmebex.core.bills.result.ChargeResult;
import com.pelmebex.core.bills.result.ExpendResult;
import com.pelmebex.core.bills.result.IncomedResult;
import com.pelmebex.core.bills.result.RedBagResult;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.net.retrofit.ServiceGenerator;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 用户账单数据实现类
 */
public class BillModel extends BaseModel implements IBillModel {

    /**
     * Endpoint client built once per instance from the nested Api interface; because get() hands
     * out one shared instance, all callers reuse it.
     */
    private final Api api = ServiceGenerator.create(Api.class);

    /**
     * Returns the instance held by Helper, which the JVM creates once, when Helper is first
     * initialized on the first call here.
     */
    public static BillModel get() {
        return Helper.INSTANCE;
    }

    @Override
    public Single<ChargeResult> getChargeBills(int page, int pageSize, long date) {
        // The uid is read from AuthModel when this method runs, not when the Single is subscribed,
        // so a Single built before a login change keeps the old uid; all paging values go out as
        // strings, and the trailing 4 is the type value that picks this list on the shared
        // endpoint.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(page),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(4))
                .flatMap((Function<ServiceResult<JsonElement>, SingleSource<ChargeResult>>)
                        jsonElementServiceResult -> {
                    // Writing the envelope to a JSON string and reading it back binds the raw data
                    // element to the field types ChargeResult declares; this runs before
                    // observeOn, so it stays off the main thread.
                    String json = new Gson().toJson(jsonElementServiceResult);
                    return Single.just(new Gson().fromJson(json, ChargeResult.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getChatBills(int page, int pageSize, long date) {
        // Same request shape as getChargeBills, but with type 3 and parsed as IncomedResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(page),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(3))
                .flatMap((Function<ServiceResult<JsonElement>, SingleSource<IncomedResult>>)
                        jsonElementServiceResult -> {
                    String json = new Gson().toJson(jsonElementServiceResult);
                    return Single.just(new Gson().fromJson(json, IncomedResult.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<ExpendResult> getGiftExpendBills(int page, int pageSize, long date) {
        // Type 1 on the shared endpoint; the only list here parsed as ExpendResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(page), String.valueOf(pageSize), String.valueOf(date), String.valueOf(1))
                .flatMap((Function<ServiceResult<JsonElement>, SingleSource<ExpendResult>>)
                        jsonElementServiceResult -> {
                    String json = new Gson().toJson(jsonElementServiceResult);
                    return Single.just(new Gson().fromJson(json, ExpendResult.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getGiftIncomeBills(int page, int pageSize, long date) {
        // Type 2, parsed as IncomedResult like getChatBills and getWithdrawBills, so these three
        // lists share one result class and differ only in the type sent.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(page),
                String.valueOf(pageSize),
                String.valueOf(date),
                String.valueOf(2))
                .flatMap((Function<ServiceResult<JsonElement>, SingleSource<IncomedResult>>)
                        jsonElementServiceResult -> {
                    String json = new Gson().toJson(jsonElementServiceResult);
                    return Single.just(new Gson().fromJson(json, IncomedResult.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<RedBagResult> getRedBagBills(int page, int pageSize, long date) {
        // The packet record endpoint already declares RedBagResult, so no Gson conversion is
        // needed and no type value is sent.
        return api.getPacketRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(page),
                String.valueOf(pageSize),
                String.valueOf(date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<IncomedResult> getWithdrawBills(int page, int pageSize, long date) {
        // Type 5 on the shared endpoint, parsed as IncomedResult.
        return api.getBillRecord(String.valueOf(AuthModel.get().getCurrentUid()),
                String.valueOf(page), String.valueOf(pageSize), String.valueOf(date), String.valueOf(5))
                .flatMap((Function<ServiceResult<JsonElement>, SingleSource<IncomedResult>>)
                        jsonElementServiceResult -> {
                    String json = new Gson().toJson(jsonElementServiceResult);
                    return Single.just(new Gson().fromJson(json, IncomedResult.class));
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Single<RedBagResult> getWithdrawRedBills(int page, int pageSize, long date) {
        // Same as getRedBagBills but against the deposit path of the packet record endpoint.
        return api.getWithdrawRedBills(String.valueOf(AuthModel.get().getCurrentUid()), String.valueOf(page),
                String.valueOf(pageSize), String.valueOf(date))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes an explicit uid instead of the logged-in user; IBillModel does not declare it, so it
     * needs a BillModel reference.
     */
    public Single<NobleBillListInfo> loadNobleBillRecords(long uid, long date, int page) {
        // handleBeanData turns Single<ServiceResult<NobleBillListInfo>> into
        // Single<NobleBillListInfo>; unsubscribeOn runs disposal of the request on the IO
        // scheduler rather than on the disposing thread.
        return api.loadNobleBillRecords(uid, date, page).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RxHelper.<NobleBillListInfo>handleBeanData())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取VIP开通账单列表
     */
    @Override
    public Single<NobleBillListInfo> loadNobleBillRecords(final long date, int page) {
        // Same chain as the three-argument overload, with the uid taken from AuthModel; date and
        // page go out as numbers, not strings.
        return api.loadNobleBillRecords(AuthModel.get().getCurrentUid(), date, page).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .compose(RxHelper.<NobleBillListInfo>handleBeanData())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Retrofit endpoint declarations; paths that start with a slash resolve from the host root,
     * while noble/record/get resolves against the base URL's path.
     */
    interface Api {

        /**
         * One endpoint serves five bill lists; the raw JsonElement data lets each caller choose
         * its own result class.
         */
        @GET("/billrecord/get")
        Single<ServiceResult<JsonElement>> getBillRecord(@Query("uid") String uid,
                                                             @Query("pageNo") String pageNo,
                                                             @Query("pageSize") String pageSize,
                                                             @Query("date") String date,
                                                             @Query("type") String type);

        @GET("/packetrecord/get")
        Single<RedBagResult> getPacketRecord(@Query("uid") String uid,
                                                 @Query("pageNo") String pageNo,
                                                 @Query("pageSize") String pageSize,
                                                 @Query("date") String date);

        @GET("/packetrecord/deposit")
        Single<RedBagResult> getWithdrawRedBills(@Query("uid") String uid,
                                                     @Query("pageNo") String pageNo,
                                                     @Query("pageSize") String pageSize,
                                                     @Query("date") String date);

        /**
         * 获取VIP开通账单列表
         *
         * @param uid    用户ID
         * @param pageNo 页数
         */
        @GET("noble/record/get")
        Single<ServiceResult<NobleBillListInfo>> loadNobleBillRecords(@Query("uid") long uid,
                                                                          @Query("date") long date,
                                                                          @Query("pageNo") int pageNo);
    }

    /**
     * Holder whose static initializer creates the shared instance on first access.
     */
    private static final class Helper {
        public static final BillModel INSTANCE = new BillModel();
    }
}
