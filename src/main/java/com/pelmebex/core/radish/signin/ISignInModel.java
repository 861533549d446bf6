/*
 * Declares the sign-in operations: the daily sign, make-up signing, reward notices, claiming
 * streak rewards, the lucky draw, share images, reminders and share counting. Every method but
 * signShare hands its result back through an RxJava Single; signShare returns nothing.
 */
package com.pelmebex.core.radish.signin;

import com.pelmebex.core.radish.signin.bean.DrawNoticeInfo;
import com.pelmebex.core.radish.signin.bean.ReceiveTotalRewardInfo;
import com.pelmebex.core.radish.signin.bean.ReplenishSignInfo;
import com.pelmebex.core.radish.signin.bean.RewardNoticeInfo;
import com.pelmebex.core.radish.signin.bean.SignDetailInfo;
import com.pelmebex.core.radish.signin.bean.SignDrawInfo;
import com.pelmebex.core.radish.signin.bean.SignInfo;

import io.reactivex.Single;

import java.util.List;

public interface ISignInModel {

	Single<SignInfo> sign();

	/**
	 * signDay names the day whose make-up method and price to look up, before the caller decides
	 * to call replenishSign for that same day.
	 */
	Single<ReplenishSignInfo> getReplenishSignInfo(int signDay);

	Single<SignInfo> replenishSign(int signDay);

	Single<SignDetailInfo> signDetail();

	Single<List<RewardNoticeInfo>> getRewardTodayNotice();

	Single<List<RewardNoticeInfo>> getRewardTotalNotice();
	/**
	 * 连续签到领取
	 */
	Single<ReceiveTotalRewardInfo> receiveTotalReward(long configId);

	Single<List<DrawNoticeInfo>> drawNotice();

	Single<SignDrawInfo> signDraw();

	/**
	 * day and prizeName are passed straight on to the server along with shareType.
	 */
	Single<String> getShareImage(int shareType, String day, String prizeName);

	/**
	 * 补签底层没有提供对应接口
	 */
	Single<SignInfo> insertSignDay(int signDay);

	/**
	 * 签到提醒
	 */
	Single<Boolean> signRemind();

	/**
	 * 分享统计接口
	 */
	void signShare();
}
