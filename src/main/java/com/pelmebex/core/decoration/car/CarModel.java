package com.pelmebex.core.decoration.car;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.core.utils.net.BalanceNotEnoughExeption;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.d.a.a_2;

import io.reactivex.c0.h;
import io.reactivex.v;
import io.reactivex.z;

import java.util.List;

import retrofit2.x.c_2;
import retrofit2.x.e_2;
import retrofit2.x.f_2;
import retrofit2.x.o;
import retrofit2.x.s;
import retrofit2.x.t;

public class CarModel extends BaseModel implements ICarModel {

    private static final String TAG = "CarModel";
    /**
     * Page size constant; CarModel itself never reads it.
     */
    public static final int ONE_TIME_COUNT = 30;

    private final Api api = a_2.b(Api.class);

    private CarModel() {}

    private static volatile CarModel model;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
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
    public v<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String cursor, String pageNum) {
        // The old store list only applies schedulers. The V2 list below uses handleSchAndExce
        // instead, so its error handling differs.
        return api.requestCarStore(cursor, pageNum, uid)
                .e(RxHelper.handleSchedulers());
    }

    /**
     * 新货币类型:
     * 获取车库商城的车列表
     *
     * @param cursor 实际的page
     */
    @Override
    public v<ServiceResult<List<CarInfo>>> getStoreCarsV2(long uid, String cursor, String pageNum) {
        return api.requestCarStoreV2(cursor, pageNum, uid)
                .e(RxHelper.handleSchAndExce());
    }

    /**
     * 新
     * 获取用户自己的车道列表
     */
    @Override
    public v<ServiceResult<List<CarInfo>>> getUserCarsV2(long uid) {
        return api.requestMyCarsV2(uid)
                .e(RxHelper.handleSchedulers());
    }

    /**
     * 旧的
     * 获取用户自己的车道列表
     */
    @Override
    public v<ServiceResult<List<CarInfo>>> getUserCars(long uid) {
        // Old endpoints pass the login ticket explicitly, while the V2 endpoints send only uid.
        String ticket = AuthModel.get().getTicket();
        return api.requestMyCars(ticket, uid)
                .e(RxHelper.handleSchedulers());
    }

    /**
     * 旧货币类型:
     * 赠送别人一辆车
     *
     * @param carPort 车port
     * @return Observable对象
     */
    @Override
    public v<String> sendCar(String uid, String carPort) {
        String ticket = AuthModel.get().getTicket();
        long currentUid = AuthModel.get().getCurrentUid();
        return api.sendCar(String.valueOf(currentUid), carPort, uid, ticket)
                .q(new h<ServiceResult<String>, z<String>>() {
                    @Override public z<String> apply(ServiceResult<String> stringServiceResult)
                            throws Exception {
                        if (stringServiceResult.isSuccess()) {
                            return v.r("赠送成功");
                        } else if (stringServiceResult.getCode()
                                == 31005) {      //余额不足
                            return v.n(new BalanceNotEnoughExeption(stringServiceResult.getMessage()));
                        } else {
                            return v.n(new Throwable(stringServiceResult.getMessage()));
                        }
                    }
                })
                .e(RxHelper.handleSchedulers());
    }

    /**
     * 新货币类型:
     * 赠送别人一辆车
     */
    @Override
    public v<String> sendCarV2(String uid, String carPort, int currencyType) {
        long currentUid = AuthModel.get().getCurrentUid();
        // The Api declares ServiceResult<CarInfo> here, but the lambda reads only isSuccess and
        // turns the result into a fixed success text.
        return api.sendCarV2(String.valueOf(currentUid), carPort, uid, currencyType)
                .e(RxHelper.handleSchedulers())
                .e(RxHelper.handleGoods())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r("赠送座驾成功");
                    } else {
                        return v.n(RxHelper.createThrowable(serviceResult));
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
    public v<ServiceResult<CarInfo>> buyThisCar(int carPort) {
        String ticket = AuthModel.get().getTicket();
        long currentUid = AuthModel.get().getCurrentUid();
        return api.buyThisCar(ticket, currentUid, carPort)
                .e(RxHelper.handleSchedulers());
    }

    /**
     * 新货币类型:
     * 买一辆新车
     */
    @Override
    public v<String> buyThisCarV2(long carPort, final int currencyType) {
        long currentUid = AuthModel.get().getCurrentUid();
        // The argument order of buyThisCarV2 is uid, currencyType, carId, which differs from this
        // method's own parameter order.
        return api.buyThisCarV2(currentUid, currencyType, carPort)
                .e(RxHelper.handleSchAndExce())
                .e(RxHelper.handleGoods())
                .q(serviceResult -> {
                    if (serviceResult.isSuccess()) {
                        return v.r("购买座驾成功");
                    } else {
                        return v.n(RxHelper.createThrowable(serviceResult));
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
    public v<ServiceResult<Void>> driveThisCar(int carPort) {
        String ticket = AuthModel.get().getTicket();
        long currentUid = AuthModel.get().getCurrentUid();
        return api.driveThisCar(ticket, currentUid, carPort)
                .e(RxHelper.handleSchedulers());
    }

    @Override
    public v<ServiceResult<List<CarInfo>>> getMyCars() {
        long currentUid = AuthModel.get().getCurrentUid();
        // A uid of 0 means no logged-in user, so an error is emitted without making a request.
        if (0 == currentUid) {
            return v.n(new Throwable("没有Uid"));
        }
        // This goes to the V2 list, not the older getUserCars.
        return getUserCarsV2(currentUid);
    }

    public interface Api {

        /**
         * 旧
         * 我的车库列表
         * @param uid 用户号
         * @param ticket 票据
         */
        @e_2
        @o("/car/carport/list")
        v<ServiceResult<List<CarInfo>>> requestMyCars(@c_2("ticket") String ticket,
                @c_2("uid") long uid);

        /**
         * 新
         * 我的车库列表
         * @param uid 用户号
         */
        @f_2("car/carport/v2/list")
        v<ServiceResult<List<CarInfo>>> requestMyCarsV2(@t("uid") long uid);

        /**
         * 旧货币类型:
         * 驾驶一辆爱车
         * @param ticket 票据
         * @param uid 用户号
         * @param carId 车俩号
         */
        @e_2
        @o("/car/carport/use")
        v<ServiceResult<Void>> driveThisCar(@c_2("ticket") String ticket,
                @c_2("uid") long uid, @c_2("carId") int carId);

        /**
         * 旧
         * 车库商城列表
         * @param start 页码
         * @param count 要求数量
         */
        @f_2("/car/goods")
        v<ServiceResult<List<CarInfo>>> requestCarStore(@t("page") String start,
                @t("pageSize") String count, @t("uid") long uid);

        /**
         * 新
         * 车库商城列表
         * @param start 页码
         * @param count 要求数量
         */
        @f_2("car/goods/v2/list")
        v<ServiceResult<List<CarInfo>>> requestCarStoreV2(@t("page") String start,
                @t("pageSize") String count, @t("uid") long uid);

        /**
         * 旧
         * 获取车库商品详情
         */
        @f_2("/car/car/goods/{id}")
        v<ServiceResult<CarInfo>> getCarDetail(@s("id") String carPort);

        /**
         * 旧
         * 购买车库车俩
         * @param ticket 票据
         * @param uid 用户号
         * @param carId 车俩号
         */
        @e_2
        @o("/car/pay/byGold")
        v<ServiceResult<CarInfo>> buyThisCar(@c_2("ticket") String ticket,
                @c_2("uid") long uid, @c_2("carId") int carId);

        /**
         * 新
         * 购买车库车俩
         * @param uid 用户号
         * @param carId 车俩号
         */
        @e_2
        @o("car/pay/v2/buy")
        v<ServiceResult<CarInfo>> buyThisCarV2(@c_2("uid") long uid,
                @c_2("currencyType") int currencyType, @c_2("carId") long carId);

        /**
         * 旧
         * 赠送车道物品
         * @param myUid 我自己的uid
         * @param carId 车俩id
         * @param targetUid 目标用户id
         * @param myTicket 我自己的ticket
         */
        @o("car/pay/giveByGold")
        v<ServiceResult<String>> sendCar(@t("uid") String myUid, @t("carId") String carId,
                @t("targetUid") String targetUid, @t("ticket") String myTicket);

        /**
         * 新
         * 赠送车道物品
         * @param targetUid 目标用户id
         * @param carId 车俩id
         * @param myUid 自己的id
         */
        @o("car/pay/v2/giveCar")
        v<ServiceResult<CarInfo>> sendCarV2(@t("uid") String myUid, @t("carId") String carId,
                @t("targetUid") String targetUid, @t("currencyType") int currencyType);
    }
}
