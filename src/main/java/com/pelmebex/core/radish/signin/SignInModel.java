/*
 * Implements the sign-in features by sending requests through a Retrofit-style Api proxy that the
 * constructor builds once. Each method that needs a user reads the current uid from AuthModel when
 * the method itself runs, not when the returned Single is subscribed. Most methods pass the
 * ServiceResult Single through RxHelper.handleCommon. getShareImage, signRemind and signShare
 * unwrap the result by hand and then apply RxHelper.handleSchAndExce. A successful sign posts
 * SignInSuccessEvent on the default EventBus, and a successful replenishSign records a statistics
 * event.
 */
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
import com.pelmebex.xchat_android_library.rxnet.RxNet;

import io.reactivex.functions.Function;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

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
	 * Proxy made by RxNet.create from the nested Api interface; every network call in this class
	 * goes through it.
	 */
	private final Api api;

	public SignInModel() {
		api = RxNet.create(Api.class);
	}

	@Override
	public Single<SignInfo> sign() {
		// doOnSuccess sits after handleCommon, so the event is posted only when the composed chain
		// succeeds, once per successful subscription, and never on error.
		return api.sign(AuthModel.get().getCurrentUid())
				.compose(RxHelper.handleCommon())
				.doOnSuccess(s -> EventBus.getDefault().post(new SignInSuccessEvent()));
	}

	@Override
	public Single<ReplenishSignInfo> getReplenishSignInfo(int signDay) {
		return api.getReplenishSignInfo(AuthModel.get().getCurrentUid(), signDay)
				.compose(RxHelper.handleCommon());
	}

	@Override
	public Single<SignInfo> replenishSign(int signDay) {
		// handleGoods works on the raw ServiceResult before handleCommon turns it into a SignInfo,
		// so the two compose steps cannot simply swap places.
		return api.replenishSign(AuthModel.get().getCurrentUid(), signDay)
				.compose(RxHelper.handleGoods())
				.compose(RxHelper.handleCommon())
				.doOnSuccess(s -> StatisticManager.Instance()
						.onEvent("re_sign_success", "补签成功, 区分第几次补签:" + s.getReplenishSignNum()));
	}

	@Override
	public Single<SignDetailInfo> signDetail() {
		return api.signDetail(AuthModel.get().getCurrentUid())
				.compose(RxHelper.handleCommon());
	}

	@Override
	public Single<List<RewardNoticeInfo>> getRewardTodayNotice() {
		return api.getRewardTodayNotice(AuthModel.get().getCurrentUid())
				.compose(RxHelper.handleCommon());
	}

	@Override
	public Single<List<RewardNoticeInfo>> getRewardTotalNotice() {
		return api.getRewardTotalNotice(AuthModel.get().getCurrentUid())
				.compose(RxHelper.handleCommon());
	}

	@Override
	public Single<ReceiveTotalRewardInfo> receiveTotalReward(long configId) {
		return api.receiveTotalReward(AuthModel.get().getCurrentUid(), configId)
				.compose(RxHelper.handleCommon());
	}

	@Override
	public Single<List<DrawNoticeInfo>> drawNotice() {
		// The carousel request is the only one in this class sent without a uid.
		return api.drawNotice().compose(RxHelper.handleCommon());
	}

	@Override
	public Single<SignDrawInfo> signDraw() {
		return api.signDraw(AuthModel.get().getCurrentUid())
				.compose(RxHelper.handleCommon());
	}

	@Override
	public Single<String> getShareImage(int shareType, String day, String prizeName) {
		// prizeName goes to the server under the query key reward, day under day.
		return api.getShareImage(AuthModel.get().getCurrentUid(), shareType, day, prizeName)
				.flatMap(new Function<ServiceResult<String>, SingleSource<? extends String>>() {
					@Override
					public SingleSource<? extends String> apply(ServiceResult<String> s) throws Exception {
						// A successful result yields its data string; any other result becomes an
						// error Single with a fixed message, so subscribers see the failure in
						// onError instead of receiving a value.
						if (s.isSuccess()) {
							return Single.just(s.getData());
						} else {
							return Single.error(new Throwable("分享连接获取失败"));
						}
					}
				})
				.compose(RxHelper.handleSchAndExce());
	}

	@Override
	public Single<SignInfo> insertSignDay(int signDay) {
		return null;
	}

	@Override
	public Single<Boolean> signRemind() {
		// The uid is sent under the key operUid; a server-side failure is mapped to false instead
		// of an error, so callers must check the boolean value.
		return api.signRemind(AuthModel.get().getCurrentUid())
				.flatMap(new Function<ServiceResult<Object>, SingleSource<? extends Boolean>>() {
					@Override
					public SingleSource<? extends Boolean> apply(ServiceResult<Object> s) throws Exception {
						return Single.just(s.isSuccess());
					}
				})
				.compose(RxHelper.handleSchAndExce());
	}

	@Override
	public void signShare() {
		// The Single is subscribed right here with no callbacks, so calling this method starts the
		// request at once and the caller gets nothing back; success or failure only reaches the
		// log.
		api.signShare(AuthModel.get().getCurrentUid())
				.flatMap(new Function<ServiceResult<Object>, SingleSource<?>>() {
					@Override
					public SingleSource<?> apply(ServiceResult<Object> s) throws Exception {
						if (s.isSuccess()) {
							Log.i("分享统计接口", "ok");
						} else {
							Log.i("分享统计接口", "Error");
						}
						// a null source would make the chain fail
						return Single.just(s.isSuccess());
					}
				})
				.compose(RxHelper.handleSchAndExce()).subscribe();
	}

	/**
	 * Endpoint declarations; each returns the server's ServiceResult wrapper, and every argument
	 * travels as a query parameter, even on POST requests.
	 */
	interface Api {

		/**
		 * 签到
		 */
		@POST("/sign/sign")
		Single<ServiceResult<SignInfo>> sign(
				@Query("uid") long uid);

		/**
		 * 获取补签信息
		 */
		@GET("/sign/replenish/info")
		Single<ServiceResult<ReplenishSignInfo>> getReplenishSignInfo(
				@Query("uid") long uid,
				@Query("signDay") int signDay);

		/**
		 * 补签接口
		 */
		@POST("/sign/replenish")
		Single<ServiceResult<SignInfo>> replenishSign(
				@Query("uid") long uid,
				@Query("signDay") int signDay);

		/**
		 * 补签接口
		 */
		@GET("/sign/insertSignRecord")
		Single<ServiceResult<SignInfo>> insertSignRecord(
				@Query("uid") long uid,
				@Query("signDay") int signDay);

		/**
		 * 签到详细信息
		 */
		@POST("/sign/signDetail")
		Single<ServiceResult<SignDetailInfo>> signDetail(
				@Query("uid") long uid);

		/**
		 * 当日签到奖励提醒
		 */
		@POST("/sign/rewardTodayNotice")
		Single<ServiceResult<List<RewardNoticeInfo>>> getRewardTodayNotice(
				@Query("uid") long uid);

		/**
		 * 累签到奖励提醒
		 */
		@POST("/sign/rewardTotalNotice")
		Single<ServiceResult<List<RewardNoticeInfo>>> getRewardTotalNotice(
				@Query("uid") long uid);

		/**
		 * 连续签到领取
		 */
		@POST("/sign/receiveTotalReward")
		Single<ServiceResult<ReceiveTotalRewardInfo>> receiveTotalReward(
				@Query("uid") long uid,
				@Query("configId") long configId);

		/**
		 * 轮播信息
		 */
		@POST("/sign/drawNotice")
		Single<ServiceResult<List<DrawNoticeInfo>>> drawNotice();

		/**
		 * 抽奖
		 */
		@POST("/sign/draw")
		Single<ServiceResult<SignDrawInfo>> signDraw(
				@Query("uid") long uid);

		/**
		 * 获取分享图片
		 */
		@GET("/sign/getShareImage")
		Single<ServiceResult<String>> getShareImage(
				@Query("uid") long uid,
				@Query("shareType") int shareType,
				@Query("day")String day,
				@Query("reward")String prizeName);

		/**
		 * 签到提醒
		 */
		@POST("/sign/remind")
		Single<ServiceResult<Object>> signRemind(
				@Query("operUid") long uid);

		/**
		 * 分享统计
		 */
		@POST("/sign/signShare")
		Single<ServiceResult<Object>> signShare(
				@Query("uid") long uid);

	}
}
