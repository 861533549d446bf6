/*
 * Edits the user's own family one field at a time. Each method calls modifyFamilyInfo with the
 * family id, its single value and null for the other fields. When the user has no family, each
 * method returns an error Single instead of sending a request.
 */
package com.pelmebex.moshen.family.presenter;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import io.reactivex.Single;

public class FamilyInfoPresenter extends BaseMvpPresenter {
    public Single<String> updateNotice(String notice) {
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo != null) {
            // Only the notice argument is filled; the name and enter status are passed as null.
            return FamilyModel.Instance().modifyFamilyInfo(familyInfo.getFamilyId(), null, notice, null)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY));
        }
        return Single.error(new Exception("没有加入家族.."));
    }

    public Single<String> updateName(String name) {
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo != null) {
            // Only the name is filled; the notice and enter status are passed as null.
            return FamilyModel.Instance().modifyFamilyInfo(familyInfo.getFamilyId(), name, null, null)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY));
        }
        return Single.error(new Exception("没有加入家族.."));

    }

    public Single<String> updateEnterStatus(boolean freeEnter) {
        FamilyInfo familyInfo = FamilyModel.Instance().getMyFamily();
        if (familyInfo != null) {
            // freeEnter is sent as "1" for true and "0" for false; the name and notice are null.
            return FamilyModel.Instance().modifyFamilyInfo(familyInfo.getFamilyId(), null, null, freeEnter ? "1" : "0")
                    .compose(bindUntilEvent(PresenterEvent.DESTROY));
        }
        return Single.error(new Exception("没有加入家族.."));
    }
}
