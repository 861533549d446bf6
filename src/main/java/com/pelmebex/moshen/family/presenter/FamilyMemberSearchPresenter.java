/*
 * Each request reads the current family from FamilyModel and ties the returned Single to the
 * presenter's lifetime with bindUntilEvent(DESTROY). The caller subscribes and gets the members,
 * or the server's reply for a removal or a transfer.
 */
package com.pelmebex.moshen.family.presenter;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;

import java.util.List;

/**
 * Searches the members of the user's own family by keyword, and removes or pays a found member.
 */
public class FamilyMemberSearchPresenter extends BaseMvpPresenter {

    public FamilyInfo getMyFamily() {
        return FamilyModel.Instance().getMyFamily();
    }

    /**
     * Only the first 50 matches are asked for; without a family the search fails at once.
     */
    public Single<List<FamilyMemberInfo>> startSearch(String key) {
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo == null) {
            return Single.error(new Throwable("您还没有加入家族"));
        }
        // Page and size go as strings, page 1 and size 50; the response is reduced to its member
        // list.
        return FamilyModel.Instance().searchFamilyMemberList(familyInfo.getFamilyId(), String.valueOf(1), String.valueOf(50), key)
                .map(resp -> resp.getMembers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    public Single<String> kickOutMember(FamilyMemberInfo member) {
        // Identifies the member by uid alone; no family is passed.
        return FamilyModel.Instance().kickOutFamily(String.valueOf(member.getUid())).compose(bindUntilEvent(PresenterEvent.DESTROY));
    }

    public Single<String> transferCurrency(FamilyMemberInfo member, double count) {
        // count is passed on unchanged, with the member's uid as a string.
        return FamilyModel.Instance().transferCurrency(String.valueOf(member.getUid()), count).compose(bindUntilEvent(PresenterEvent.DESTROY));
    }
}
