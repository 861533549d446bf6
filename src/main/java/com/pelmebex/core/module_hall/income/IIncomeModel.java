/*
 * Declares the hall income queries, each returning an RxJava Single that emits one decoded result
 * or an error. Time ranges pass through as strings the caller formats. The hall total and detail
 * queries take numeric ids, while the single-room query takes its clan and hall ids as strings.
 */
package com.pelmebex.core.module_hall.income;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.module_hall.income.bean.ClanTotalIncomeInfo;
import com.pelmebex.core.module_hall.income.bean.IncomeGiftInfo;
import com.pelmebex.core.module_hall.income.bean.IncomeTotalInfo;
import com.pelmebex.core.module_hall.income.bean.SingleRoomTotalIncomeInfo;

import io.reactivex.Single;

import java.util.List;

public interface IIncomeModel extends IModel {

    Single<IncomeTotalInfo> incomeTotal(long hallId, String startTimeStr, String endTimeStr);

    Single<List<IncomeGiftInfo>> incomeDetail(long memberId, long hallId, String startTimeStr, String endTimeStr);

    Single<SingleRoomTotalIncomeInfo> getSingleRoomIncomeList(String clanId, String hallId, String startTime, String endTime);

    Single<ClanTotalIncomeInfo> getClanIncomeList(long clanId, String startTime, String endTime);

}
