/*
 * Declares super admin room operations, each returning an Rx Single that emits a string.
 */
package com.pelmebex.core.super_admin.model;

import com.pelmebex.core.base.IModel;

import io.reactivex.Single;

public interface ISuperAdminModel extends IModel{

    Single<String> roomOperate(int operateType);

    Single<String> roomOperate(int operateType,long targetUid);

    Single<String> hideRoom(int type);

    /**
     * 撤销房间限制
     */
    Single<String> removeLimit();
}
