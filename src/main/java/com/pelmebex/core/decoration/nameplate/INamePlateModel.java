/*
 * Declares a reactive call that fetches one user's nameplate data wrapped in a service result.
 */
package com.pelmebex.core.decoration.nameplate;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.nameplate.bean.NamePlateInfo;

import io.reactivex.Single;

public interface INamePlateModel extends IModel {
    Single<ServiceResult<NamePlateInfo>> getNamePlateList(long uid);
}
