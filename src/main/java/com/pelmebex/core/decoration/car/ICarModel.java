/*
 * Declares the car store operations that CarModel implements: listing store cars and the user's
 * own cars, and gifting, buying and equipping a car, each returned as an RxJava Single. Old and V2
 * variants sit side by side; the V2 gift and buy methods take a currency type and emit a success
 * message instead of a ServiceResult.
 */
package com.pelmebex.core.decoration.car;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.car.bean.CarInfo;

import io.reactivex.Single;

import java.util.List;

public interface ICarModel extends IModel {

    Single<ServiceResult<List<CarInfo>>> getStoreCars(long uid, String start, String count);

    /**
     * 新货币类型:
     * 获取车库商城的车列表
     *
     * @param start 实际的page
     */
    Single<ServiceResult<List<CarInfo>>> getStoreCarsV2(long uid, String start, String count);

    Single<ServiceResult<List<CarInfo>>> getUserCars(long uid);

    /**
     * 新
     */
    Single<ServiceResult<List<CarInfo>>> getUserCarsV2(long uid);

    Single<String> sendCar(String uid, String carPort);

    /**
     * 新货币类型:
     * 赠送别人一辆车
     */
    Single<String> sendCarV2(String uid, String carPort, int currencyType);

    Single<ServiceResult<CarInfo>> buyThisCar(int carPort);

    /**
     * 新货币类型:
     * 买一辆新车
     */
    Single<String> buyThisCarV2(long carPort, final int currencyType);

    Single<ServiceResult<Void>> driveThisCar(int carPort);

    /**
     * Takes no uid; CarModel uses the signed-in user and fails when nobody is signed in.
     */
    Single<ServiceResult<List<CarInfo>>> getMyCars();
}
