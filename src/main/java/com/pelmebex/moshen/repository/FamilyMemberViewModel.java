/*
 * A view model that forwards family-member queries to the FamilyModel singleton and returns its
 * Single unchanged.
 */
package com.pelmebex.moshen.repository;

import com.pelmebex.core.family.bean.response.memberList.RespFamilymember;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.base.BaseVM;

import io.reactivex.Single;

public class FamilyMemberViewModel extends BaseVM {

    public FamilyMemberViewModel() {
    }

    public Single<RespFamilymember> getNotInTeamMembers(String familyId, String key, int pageNum) {
        // The page size is fixed at 10 per request, and pageNum chooses which page to fetch.
        return FamilyModel.Instance().getNotInTeamMember( familyId, key, pageNum, 10);
    }

}
