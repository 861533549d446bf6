package com.pelmebex.core.bills;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bills.result.RadishGiftResult;
import com.pelmebex.core.user.bean.RadishWallInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * 萝卜礼物
 */
public interface IRadishGiftModel extends IModel {

    /**
     * @param page     页
     * @param pageSize 页面大小
     * @param date     查询日期
     * @param type     查询类型
     * @describe 根据 当前登录用户 及查询类型 分页查询
     */
    Single<RadishGiftResult> getRadishRecord(int page, int pageSize, long date, byte type);

    /**
     * @param uid 用户id
     * @describe 查询某个人的萝卜墙
     */
    Single<List<RadishWallInfo>> getRadishWall(long uid);

}
