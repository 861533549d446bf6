package com.pelmebex.core.super_admin.model;

import com.pelmebex.core.base.IModel;

import io.reactivex.v;

public interface ISuperAdminModel extends IModel{

    v<String> roomOperate(int operateType);

    /**
     * targetUid is sent to the server as given; the single-argument overload sends 0.
     */
    v<String> roomOperate(int operateType,long targetUid);

    v<String> hideRoom(int type);

    /**
     * 撤销房间限制
     */
    v<String> removeLimit();
}
