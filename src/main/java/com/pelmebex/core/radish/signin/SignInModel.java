package com.pelmebex.core.radish.signin;

import android.util.Log;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.base.BaseModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.radish.event.SignInSuccessEvent;
import com.pelmebex.core.radish.signin.bean.DrawNoticeInfo;
import com.pelmebex.core.radish.signin.bean.ReceiveTotalRewardInfo;
import com.pelmebex.core.radish.signin.bean.ReplenishSignInfo;
import com.pelmebex.core.radish.signin.bean.RewardNoticeInfo;
import com.pelmebex.core.radish.signin.bean.SignDetailInfo;
import com.pelmebex.core.radish.signin.bean.SignDrawInfo;
import com.pelmebex.core.radish.signin.bean.SignInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.xchat_android_library.d.a.a_2;

import io.reactivex.c0.h;
import io.reactivex.v;
import io.reactivex.z;

import java.util.List;

import org.greenrobot.eventbus.c_2;

import retrofit2.x.f_2;
import retrofit2.x.o;
import retrofit2.x.t;

/**
 * Every per-user call reads the current uid at call time, so results follow whoever is logged in
 * then.
 */
public class SignInModel extends BaseModel implements ISignInModel {

	/**
	 * 直接分享链接
	 */
	public static final int SHARE_TYPE_NORMAL = 1;
	/**
	 * 连续签到按钮查看奖励
	 */
	public static final int SHARE_TYPE_REWARD = 2;
	/**
	 * 免费抽奖后分享
	 */
	public static final int SHARE_TYPE_DRAW_GOLD = 3;
	/**
	 * Created once per instance; there is no shared static field.
	 */
	private final Api api;

	public SignInModel() {
		api = a_2.b(Api.class);
	}

	@Override
	public v<SignInfo> sign() {
		// The event is posted only after handleCommon lets the result through, so a failed sign
		// posts nothing.
		return api.sign(AuthModel.get().getCurrentUid())
				.e(RxHelper.handleCommon())
				.m(s -> c_2.c().j(new SignInSuccessEvent()));
	}

	@Override
	public v<ReplenishSignInfo> getReplenishSignInfo(int signDay) {
		return api.getReplenishSignInfo(AuthModel.get().getCurrentUid(), signDay)
				.e(RxHelper.handleCommon());
	}

	@Override
	public v<SignInfo> replenishSign(int signDay) {
		// handleGoods runs before handleCommon, so its checks see the response before the common
		// handling does.
		return api.replenishSign(AuthModel.get().getCurrentUid(), signDay)
				.e(RxHelper.handleGoods())
				.e(RxHelper.handleCommon())
				.m(s -> StatisticManager.Instance()
						.onEvent("re_sign_success", "补签成功, 区分第几次补签:" + s.getReplenishSignNum()));
	}

	@Override
	public v<SignDetailInfo> signDetail() {
		return api.signDetail(AuthModel.get().getCurrentUid())
				.e(RxHelper.handleCommon());
	}

	@Override
	public v<List<RewardNoticeInfo>> getRewardTodayNotice() {
		return api.getRewardTodayNotice(AuthModel.get().getCurrentUid())
				.e(RxHelper.handleCommon());
	}

	@Override
	public v<List<RewardNoticeInfo>> getRewardTotalNotice() {
		return api.getRewardTotalNotice(AuthModel.get().getCurrentUid())
				.e(RxHelper.handleCommon());
	}

	@Override
	public v<ReceiveTotalRewardInfo> receiveTotalReward(long configId) {
		return api.receiveTotalReward(AuthModel.get().getCurrentUid(), configId)
				.e(RxHelper.handleCommon());
	}

	@Override
	public v<List<DrawNoticeInfo>> drawNotice() {
		// Sends no uid, so every user gets the same notice list.
		return api.drawNotice().e(RxHelper.handleCommon());
	}

	@Override
	public v<SignDrawInfo> signDraw() {
		return api.signDraw(AuthModel.get().getCurrentUid())
				.e(RxHelper.handleCommon());
	}

	@Override
	public v<String> getShareImage(int shareType, String day, String prizeName) {
		return api.getShareImage(AuthModel.get().getCurrentUid(), shareType, day, prizeName)
				.q(new h<ServiceResult<String>, z<? extends String>>() {
					@Override
					public z<? extends String> apply(ServiceResult<String> s) throws Exception {
						if (s.isSuccess()) {
							return v.r(s.getData());
						} else {
							return v.n(new Throwable("分享连接获取失败"));
						}
					}
				})
				.e(RxHelper.handleSchAndExce());
	}

	@Override
	public v<SignInfo> insertSignDay(int signDay) {
		// Returns null, not a stream; callers that subscribe on the result will throw.
		return null;
	}

	@Override
	public v<Boolean> signRemind() {
		return api.signRemind(AuthModel.get().getCurrentUid())
				.q(new h<ServiceResult<Object>, z<? extends Boolean>>() {
					@Override
					public z<? extends Boolean> apply(ServiceResult<Object> s) throws Exception {
						return v.r(s.isSuccess());
					}
				})
				.e(RxHelper.handleSchAndExce());
	}

	@Override
	public void signShare() {
		// Fire and forget: subscribed here, with the result only logged.
		api.signShare(AuthModel.get().getCurrentUid())
				.q(new h<ServiceResult<Object>, z<?>>() {
					@Override
					public z<?> apply(ServiceResult<Object> s) throws Exception {
						// Both outcomes only log; nothing is retried or reported to the caller.
						if (s.isSuccess()) {
							Log.i("分享统计接口", "ok");
						} else {
							Log.i("分享统计接口", "Error");
						}
						// a null source would make the chain fail
						return v.r(s.isSuccess());
					}
				})
				.e(RxHelper.handleSchAndExce()).w();
	}

	/**
	 * Retrofit endpoints; every uid goes as a query parameter, and signRemind names it operUid.
	 */
	interface Api {

		/**
		 * 签到
		 */
		@o("/sign/sign")
		v<ServiceResult<SignInfo>> sign(
				@t("uid") long uid);

		/**
		 * 获取补签信息
		 */
		@f_2("/sign/replenish/info")
		v<ServiceResult<ReplenishSignInfo>> getReplenishSignInfo(
				@t("uid") long uid,
				@t("signDay") int signDay);

		/**
		 * 补签接口
		 */
		@o("/sign/replenish")
		v<ServiceResult<SignInfo>> replenishSign(
				@t("uid") long uid,
				@t("signDay") int signDay);

		/**
		 * 补签接口
		 */
		@f_2("/sign/insertSignRecord")
		v<ServiceResult<SignInfo>> insertSignRecord(
				@t("uid") long uid,
				@t("signDay") int signDay);

		/**
		 * 签到详细信息
		 */
		@o("/sign/signDetail")
		v<ServiceResult<SignDetailInfo>> signDetail(
				@t("uid") long uid);

		/**
		 * 当日签到奖励提醒
		 */
		@o("/sign/rewardTodayNotice")
		v<ServiceResult<List<RewardNoticeInfo>>> getRewardTodayNotice(
				@t("uid") long uid);

		/**
		 * 累签到奖励提醒
		 */
		@o("/sign/rewardTotalNotice")
		v<ServiceResult<List<RewardNoticeInfo>>> getRewardTotalNotice(
				@t("uid") long uid);

		/**
		 * 连续签到领取
		 */
		@o("/sign/receiveTotalReward")
		v<ServiceResult<ReceiveTotalRewardInfo>> receiveTotalReward(
				@t("uid") long uid,
				@t("configId") long configId);

		/**
		 * 轮播信息
		 */
		@o("/sign/drawNotice")
		v<ServiceResult<List<DrawNoticeInfo>>> drawNotice();

		/**
		 * 抽奖
		 */
		@o("/sign/draw")
		v<ServiceResult<SignDrawInfo>> signDraw(
				@t("uid") long uid);

		/**
		 * 获取分享图片
		 */
		@f_2("/sign/getShareImage")
		v<ServiceResult<String>> getShareImage(
				@t("uid") long uid,
				@t("shareType") int shareType,
				@t("day")String day,
				@t("reward")String prizeName);

		/**
		 * 签到提醒
		 */
		@o("/sign/remind")
		v<ServiceResult<Object>> signRemind(
				@t("operUid") long uid);

		/**
		 * 分享统计
		 */
		@o("/sign/signShare")
		v<ServiceResult<Object>> signShare(
				@t("uid") long uid);

	}
}
