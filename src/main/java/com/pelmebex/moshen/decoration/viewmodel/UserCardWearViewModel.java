/*
 * Feeds the base list view model user card wear items for the base class's page and pageSize;
 * useCard passes an id to HeadwearModel.useUserCardWear and returns its Single unchanged.
 */
package com.pelmebex.moshen.decoration.viewmodel;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.headwear.HeadwearModel;
import com.pelmebex.core.decoration.headwear.bean.UserCardWearInfo;
import com.pelmebex.moshen.base.BaseListViewModel;

import io.reactivex.Single;

import java.util.List;

public class UserCardWearViewModel extends BaseListViewModel<UserCardWearInfo> {

    @Override
    public Single<ServiceResult<List<UserCardWearInfo>>> getSingle() {
        return HeadwearModel.get().getUserCardWearList(page, pageSize);
    }

    public Single<String> useCard(String uid) {
        return HeadwearModel.get().useUserCardWear(uid);
    }
}
