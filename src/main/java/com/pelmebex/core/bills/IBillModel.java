package com.pelmebex.core.bills;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bills.bean.NobleBillListInfo;
import com.pelmebex.core.bills.result.ChargeResult;
import com.pelmebex.core.bills.result.ExpendResult;
import com.pelmebex.core.bills.result.IncomedResult;
import com.pelmebex.core.bills.result.RedBagResult;

import io.reactivex.Single;

/**
 * 用户账单数据实现接口
 */
public interface IBillModel extends IModel {

    /**
     * 获取充值账单列表
     *
     * @param page     页数
     * @param pageSize 页面大小（一页显示个数）
     * @param date     查询日期
     */
    Single<ChargeResult> getChargeBills(int page, int pageSize, long date);

    /**
     * 获取聊天账单列表
     *
     * @param page     页数
     * @param pageSize 页面大小（一页显示个数）
     * @param date     查询日期
     */
    Single<IncomedResult> getChatBills(int page, int pageSize, long date);

    /**
     * 获取礼物支出账单列表
     *
     * @param page     页数
     * @param pageSize 页面大小（一页显示个数）
     * @param date     查询日期
     */
    Single<ExpendResult> getGiftExpendBills(int page, int pageSize, long date);

    /**
     * 获取礼物收入账单列表
     *
     * @param page     页数
     * @param pageSize 页面大小（一页显示个数）
     * @param date     查询日期
     */
    Single<IncomedResult> getGiftIncomeBills(int page, int pageSize, long date);

    /**
     * 获取红包账单列表
     *
     * @param page     页数
     * @param pageSize 页面大小（一页显示个数）
     * @param date     查询日期
     */
    Single<RedBagResult> getRedBagBills(int page, int pageSize, long date);


    /**
     * 获取提现账单列表
     *
     * @param page     页数
     * @param pageSize 页面大小（一页显示个数）
     * @param date     查询日期
     */
    Single<IncomedResult> getWithdrawBills(int page, int pageSize, long date);

    /**
     * 获取提现红包账单列表
     *
     * @param page     页数
     * @param pageSize 页面大小（一页显示个数）
     * @param date     查询日期
     */
    Single<RedBagResult> getWithdrawRedBills(int page, int pageSize, long date);


    /**
     * 获取VIP开通账单列表
     *
     * @param day      时间
     * @param pageNo   页数
     */
    Single<NobleBillListInfo> loadNobleBillRecords(long day, int pageNo);
}
