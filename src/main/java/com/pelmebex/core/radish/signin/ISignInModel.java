package com.pelmebex.core.radish.signin;

import com.pelmebex.core.radish.signin.bean.DrawNoticeInfo;
import com.pelmebex.core.radish.signin.bean.ReceiveTotalRewardInfo;
import com.pelmebex.core.radish.signin.bean.ReplenishSignInfo;
import com.pelmebex.core.radish.signin.bean.RewardNoticeInfo;
import com.pelmebex.core.radish.signin.bean.SignDetailInfo;
import com.pelmebex.core.radish.signin.bean.SignDrawInfo;
import com.pelmebex.core.radish.signin.bean.SignInfo;

import io.reactivex.v;

import java.util.List;

/**
 * Sign-in operations for the current user; each returns a single-value reactive result.
 */
public interface ISignInModel {

	v<SignInfo> sign();

	/**
	 * signDay is passed through unchanged as the day to look up.
	 */
	v<ReplenishSignInfo> getReplenishSignInfo(int signDay);

	v<SignInfo> replenishSign(int signDay);

	v<SignDetailInfo> signDetail();

	v<List<RewardNoticeInfo>> getRewardTodayNotice();

	v<List<RewardNoticeInfo>> getRewardTotalNotice();
	/**
	 * 连续签到领取
	 */
	v<ReceiveTotalRewardInfo> receiveTotalReward(long configId);

	v<List<DrawNoticeInfo>> drawNotice();

	v<SignDrawInfo> signDraw();

	/**
	 * shareType takes one of the SHARE_TYPE constants in SignInModel.
	 */
	v<String> getShareImage(int shareType, String day, String prizeName);

	/**
	 * 补签底层没有提供对应接口
	 */
	v<SignInfo> insertSignDay(int signDay);

	/**
	 * 签到提醒
	 */
	v<Boolean> signRemind();

	/**
	 * 分享统计接口
	 */
	void signShare();
}
