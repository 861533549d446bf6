/*
 * Lists, buys, gifts and equips cars through Retrofit endpoints declared in the nested Api
 * interface, returning each call as an RxJava Single. Callers share one instance obtained from
 * get(). Each method takes the user id from its caller or from AuthModel, calls the matching Api
 * method and composes RxHelper transformers onto the result. The older buy, gift, equip and
 * own-list calls also send the login ticket; the V2 buy and gift calls send a currency type
 * instead and reduce the server reply to a fixed success message or an error.
 */
package com.pelmebex.core.decoration.car;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.core.utils.net.BalanceNotEnoughExeption;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public class CarModel extends BaseModel implements ICarModel {

    private static final String TAG = "CarModel";
    public static final int ONE_TIME_COUNT = 30;

    /**
     * Built once, when the singleton is constructed, and reused by every request.
     */
    private final Api api = RxNet.create(Api.class);

    private CarModel() {}

    /**
     * volatile is required for the double-checked locking in get(): without it, another thread
     * could see a non-null reference before the constructor has finished.
     */
    private static volatile CarModel model;

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both saw null from each creating an instance.
     */
    public static CarModel get() {
        if (null == model) {
            synchronized (CarModel.class) {
                if (null == model) {
                    model = new CarModel();
                }
            }
        }
        return model;
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String cursor, String pageNum) {
        // cursor is sent as the page query and pageNum as pageSize, so pageNum is really the page
        // size; for example, cursor "2" and pageNum "30" request page 2 with 30 cars per page.
        return api.requestCarStore(cursor, pageNum, uid)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 新货币类型:
     * 获取车库商城的车列表
     *
     * @param cursor 实际的page
     */
    @Override
    public Single<ServiceResult<List<CarInfo>>> getStoreCarsV2(long uid, String cursor, String pageNum) {
        // Same parameter mapping as getStoreCars, but it calls the V2 endpoint and composes
        // handleSchAndExce instead of handleSchedulers.
        return api.requestCarStoreV2(cursor, pageNum, uid)
                .compose(RxHelper.handleSchAndExce());
    }

    /**
     * 新
     * 获取用户自己的车道列表
     */
    @Override
    public Single<ServiceResult<List<CarInfo>>> getUserCarsV2(long uid) {
        return api.requestMyCarsV2(uid)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 旧的
     * 获取用户自己的车道列表
     */
    @Override
    public Single<ServiceResult<List<CarInfo>>> getUserCars(long uid) {
        // The old endpoint needs the ticket as a form field next to the uid passed in.
        String ticket = AuthModel.get().getTicket();
        return api.requestMyCars(ticket, uid)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 旧货币类型:
     * 赠送别人一辆车
     *
     * @param carPort 车port
     * @return Observable对象
     */
    @Override
    public Single<String> sendCar(String uid, String carPort) {
        String ticket = AuthModel.get().getTicket();
        long currentUid = AuthModel.get().getCurrentUid();
        // The signed-in user's id goes as the giver and the uid argument as the recipient; all
        // four values travel as query strings.
        return api.sendCar(String.valueOf(currentUid), carPort, uid, ticket)
                .flatMap(new Function<ServiceResult<String>, SingleSource<String>>() {
                    @Override public SingleSource<String> apply(ServiceResult<String> stringServiceResult)
                            throws Exception {
                        // There are three outcomes: success emits the fixed message, code 31005
                        // becomes a BalanceNotEnoughExeption that callers can catch separately,
                        // and any other code becomes a plain Throwable carrying the server
                        // message.
                        if (stringServiceResult.isSuccess()) {
                            return Single.just("赠送成功");
                        } else if (stringServiceResult.getCode()
                                == 31005) {      //余额不足
                            return Single.error(new BalanceNotEnoughExeption(stringServiceResult.getMessage()));
                        } else {
                            return Single.error(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                })
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 新货币类型:
     * 赠送别人一辆车
     */
    @Override
    public Single<String> sendCarV2(String uid, String carPort, int currencyType) {
        long currentUid = AuthModel.get().getCurrentUid();
        // The server returns a CarInfo payload here, but only isSuccess is read; on success
        // subscribers get the fixed message, and otherwise they get the error built by
        // RxHelper.createThrowable.
        return api.sendCarV2(String.valueOf(currentUid), carPort, uid, currencyType)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.handleGoods())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just("赠送座驾成功");
                    } else {
                        return Single.error(RxHelper.createThrowable(serviceResult));
                    }
                });
    }

    /**
     * 旧货币类型:
     * 买一辆新车
     *
     * @param carPort 车port
     * @return Observable对象
     */
    @Override
    public Single<ServiceResult<CarInfo>> buyThisCar(int carPort) {
        String ticket = AuthModel.get().getTicket();
        long currentUid = AuthModel.get().getCurrentUid();
        // Calls the gold payment endpoint with the ticket and returns the raw ServiceResult, so
        // the caller must check success itself.
        return api.buyThisCar(ticket, currentUid, carPort)
                .compose(RxHelper.handleSchedulers());
    }

    /**
     * 新货币类型:
     * 买一辆新车
     */
    @Override
    public Single<String> buyThisCarV2(long carPort, final int currencyType) {
        long currentUid = AuthModel.get().getCurrentUid();
        // carPort goes as carId along with the currency chosen by the caller, e.g.
        // CurrencyType.GOLD (0) or RADISH (1); unlike sendCarV2, this composes handleSchAndExce
        // before handleGoods.
        return api.buyThisCarV2(currentUid, currencyType, carPort)
                .compose(RxHelper.handleSchAndExce())
                .compose(RxHelper.handleGoods())
                .flatMap(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return Single.just("购买座驾成功");
                    } else {
                        return Single.error(RxHelper.createThrowable(serviceResult));
                    }
                });
    }

    /**
     * 驾驶车
     *
     * @param carPort 车port
     * @return Observable对象
     */
    @Override
    public Single<ServiceResult<Void>> driveThisCar(int carPort) {
        String ticket = AuthModel.get().getTicket();
        long currentUid = AuthModel.get().getCurrentUid();
        // Sets the car in use through the old endpoint; the raw result is returned without any
        // success check.
        return api.driveThisCar(ticket, currentUid, carPort)
                .compose(RxHelper.handleSchedulers());
    }

    @Override
    public Single<ServiceResult<List<CarInfo>>> getMyCars() {
        long currentUid = AuthModel.get().getCurrentUid();
        // A uid of 0 means no signed-in user, so the call fails at once instead of requesting a
        // list for uid 0.
        if (0 == currentUid) {
            return Single.error(new Throwable("没有Uid"));
        }
        return getUserCarsV2(currentUid);
    }

    public interface Api {

        /**
         * 旧
         * 我的车库列表
         * @param uid 用户号
         * @param ticket 票据
         */
        @FormUrlEncoded
        @POST("/car/carport/list")
        Single<ServiceResult<List<CarInfo>>> requestMyCars(@Field("ticket") String ticket,
                @Field("uid") long uid);

        /**
         * 新
         * 我的车库列表
         * @param uid 用户号
         */
        @GET("car/carport/v2/list")
        Single<ServiceResult<List<CarInfo>>> requestMyCarsV2(@Query("uid") long uid);

        /**
         * 旧货币类型:
         * 驾驶一辆爱车
         * @param ticket 票据
         * @param uid 用户号
         * @param carId 车俩号
         */
        @FormUrlEncoded
        @POST("/car/carport/use")
        Single<ServiceResult<Void>> driveThisCar(@Field("ticket") String ticket,
                @Field("uid") long uid, @Field("carId") int carId);

        /**
         * 旧
         * 车库商城列表
         * @param start 页码
         * @param count 要求数量
         */
        @GET("/car/goods")
        Single<ServiceResult<List<CarInfo>>> requestCarStore(@Query("page") String start,
                @Query("pageSize") String count, @Query("uid") long uid);

        /**
         * 新
         * 车库商城列表
         * @param start 页码
         * @param count 要求数量
         */
        @GET("car/goods/v2/list")
        Single<ServiceResult<List<CarInfo>>> requestCarStoreV2(@Query("page") String start,
                @Query("pageSize") String count, @Query("uid") long uid);

        /**
         * 旧
         * 获取车库商品详情
         */
        @GET("/car/car/goods/{id}")
        Single<ServiceResult<CarInfo>> getCarDetail(@Path("id") String carPort);

        /**
         * 旧
         * 购买车库车俩
         * @param ticket 票据
         * @param uid 用户号
         * @param carId 车俩号
         */
        @FormUrlEncoded
        @POST("/car/pay/byGold")
        Single<ServiceResult<CarInfo>> buyThisCar(@Field("ticket") String ticket,
                @Field("uid") long uid, @Field("carId") int carId);

        /**
         * 新
         * 购买车库车俩
         * @param uid 用户号
         * @param carId 车俩号
         */
        @FormUrlEncoded
        @POST("car/pay/v2/buy")
        Single<ServiceResult<CarInfo>> buyThisCarV2(@Field("uid") long uid,
                @Field("currencyType") int currencyType, @Field("carId") long carId);

        /**
         * 旧
         * 赠送车道物品
         * @param myUid 我自己的uid
         * @param carId 车俩id
         * @param targetUid 目标用户id
         * @param myTicket 我自己的ticket
         */
        @POST("car/pay/giveByGold")
        Single<ServiceResult<String>> sendCar(@Query("uid") String myUid, @Query("carId") String carId,
                @Query("targetUid") String targetUid, @Query("ticket") String myTicket);

        /**
         * 新
         * 赠送车道物品
         * @param targetUid 目标用户id
         * @param carId 车俩id
         * @param myUid 自己的id
         */
        @POST("car/pay/v2/giveCar")
        Single<ServiceResult<CarInfo>> sendCarV2(@Query("uid") String myUid, @Query("carId") String carId,
                @Query("targetUid") String targetUid, @Query("currencyType") int currencyType);
    }
}
