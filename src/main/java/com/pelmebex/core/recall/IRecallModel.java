/*
 * Recall contract: checkLostUser returns a result as a Single, while goBack returns nothing.
 */
package com.pelmebex.core.recall;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.recall.bean.CheckLostUserInfo;

import io.reactivex.Single;

public interface IRecallModel extends IModel {

    Single<CheckLostUserInfo> checkLostUser(long uid);

    void goBack(String uid, String inviteCode);
}
