package com.pelmebex.core.radish;

import com.pelmebex.core.base.IModel;

import io.reactivex.Single;

/**
 * Radish wallet operations.
 */
public interface IRadishModel extends IModel {

    /**萝卜钱包更新*/
    Single<RadishWalletInfo> updateRadishWallet();

    /**
     * 获取本地缓存的用户萝卜钱包消息
     *
     * @return RadishWalletInfo
     */
    RadishWalletInfo getRadishWalletInfo();

    /**减少自己的萝卜数量*/
    void minusRadish(int minus);

    /**
     * 获取收益 萝卜明细列表
     *
     * @param page     当前页
     * @param pageSize //页面大小
     * @param date     时间
     * @return RadishRecordResult
     */
    Single<RadishRecordResult> getRadishRecord(int page, int pageSize, long date, byte flag);

}
