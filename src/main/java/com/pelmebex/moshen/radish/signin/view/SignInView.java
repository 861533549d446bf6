/*
 * Callback contract that SignInPresenter drives. Every request has a success method carrying its
 * data and an error method carrying a message string. The presenter calls these only while a view
 * is attached.
 */
package com.pelmebex.moshen.radish.signin.view;

import com.pelmebex.core.radish.signin.bean.DrawNoticeInfo;
import com.pelmebex.core.radish.signin.bean.ReceiveTotalRewardInfo;
import com.pelmebex.core.radish.signin.bean.RewardNoticeInfo;
import com.pelmebex.core.radish.signin.bean.SignDetailInfo;
import com.pelmebex.core.radish.signin.bean.SignDrawInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface SignInView extends MvpView {

    void onDrawNotice(List<DrawNoticeInfo> notices);

    void onDrawNoticeError(String msg);


    void onRewardTodayNotice(List<RewardNoticeInfo> notices);

    void onRewardTodayNoticeError(String msg);

    void onRewardTotalNotice(List<RewardNoticeInfo> notices);

    void onRewardTotalNoticeError(String msg);


    // 分享生成图
    void onShareImage(String url);

    void onShareImageError(String msg);

    /**
     * refresh is false for the initial load through loadSignDetail, and otherwise whatever was
     * passed to requestSignDetail.
     */
    void onSignDetail(SignDetailInfo info, boolean refresh);

    void onSignDetailError(String msg);


    void onReceiveTotalReward(ReceiveTotalRewardInfo receiveTotalRewardInfo);

    void onReceiveTotalRewardError(String msg);


    /**
     * Carries no data: the presenter calls it on any successful remind response, whatever its
     * Boolean value.
     */
    void onSignRemind();

    void onSignRemindError(String msg);

    /**
     * gold is the sign gold amount taken from SignInfo, not the whole response.
     */
    void onSignSuccess(long gold);

    void onSignError(String msg);

    void onSignDraw(SignDrawInfo info);

    void onSignDrawError(String msg);


}
