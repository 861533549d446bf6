/*
 * Contract for room backgrounds. It has three list queries and use and cancel calls that all
 * return raw ServiceResults. Its purchase and gift calls yield a String, and errors come through
 * the Single.
 */
package com.pelmebex.core.decoration.backgroud;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.backgroud.bean.BgInfo;

import io.reactivex.Single;

import java.util.List;

public interface IBackgroundModel extends IModel {


    Single<ServiceResult<List<BgInfo>>> getBgList( String page, String pageNum, String typeId);

    Single<ServiceResult<List<BgInfo>>> getBgListCanUse(String uid);

    Single<ServiceResult<List<BgInfo>>> getBgListByUser(String uid);

    Single<String> buyBg(String bgId);

    Single<ServiceResult<String>> userBg(String bgId, String roomUid);

    Single<ServiceResult<String>> cancelBg(String roomUid, String bgId);

    Single<String> sendBg(String bgId, String terminalNumber);
}
