/*
 * Loads headwear for the base list view model from one of two sources picked by the mine flag: the
 * current user's list, or a paged store list. setMine must be called before getSingle runs;
 * useHeadWear passes an id straight to HeadwearModel.
 */
package com.pelmebex.moshen.decoration.viewmodel;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.headwear.HeadwearModel;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.moshen.base.BaseListViewModel;

import io.reactivex.Single;

import java.util.List;

public class HeadWearListViewModel extends BaseListViewModel<HeadWearInfo> {

    private boolean mine;

    private String storeUid;

    @Override
    public Single<ServiceResult<List<HeadWearInfo>>> getSingle() {
        if (mine) {
            return HeadwearModel.get().getHeadWearListV2(AuthModel.get().getCurrentUid());
        } else {
            // Long.parseLong throws NumberFormatException when storeUid is null or not numeric;
            // page and pageSize go as decimal strings, e.g. 2 becomes "2".
            return HeadwearModel.get().getStoreHeadWearListV2(Long.parseLong(storeUid), page + "", pageSize + "");
        }
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }


    public Single<String> useHeadWear(String headwearUid) {
        return HeadwearModel.get().userMyHeadWear(headwearUid);
    }
}
