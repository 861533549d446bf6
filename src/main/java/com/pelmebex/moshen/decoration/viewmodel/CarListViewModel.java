/*
 * Feeds the base list view model the current user's cars from CarModel; the call passes no page or
 * pageSize, so every load makes the same request.
 */
package com.pelmebex.moshen.decoration.viewmodel;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.car.CarModel;
import com.pelmebex.core.decoration.car.bean.CarInfo;
import com.pelmebex.moshen.base.BaseListViewModel;

import io.reactivex.Single;

import java.util.List;

public class CarListViewModel extends BaseListViewModel<CarInfo> {

    @Override
    public Single<ServiceResult<List<CarInfo>>> getSingle() {
        return CarModel.get().getMyCars();
    }
}
