/*
 * Bridges the sign-in screen and its data model: each public method starts one model request,
 * subscribes a BeanObserver to it, and relays the result to the attached SignInView. Every request
 * has a success callback and a matching error callback that receives a message string. Delivery is
 * skipped whenever mMvpView is null, so a response with no view attached is dropped.
 * loadSignInInfo fills the whole page by firing the detail, draw-notice and both reward-notice
 * requests together. The sign, draw, remind and reward-claim calls are started separately by user
 * actions.
 */
package com.pelmebex.moshen.radish.signin.presenter;

import com.pelmebex.core.radish.signin.ISignInModel;
import com.pelmebex.core.radish.signin.SignInModel;
import com.pelmebex.core.radish.signin.bean.DrawNoticeInfo;
import com.pelmebex.core.radish.signin.bean.ReceiveTotalRewardInfo;
import com.pelmebex.core.radish.signin.bean.RewardNoticeInfo;
import com.pelmebex.core.radish.signin.bean.SignDetailInfo;
import com.pelmebex.core.radish.signin.bean.SignDrawInfo;
import com.pelmebex.core.radish.signin.bean.SignInfo;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.radish.signin.view.SignInView;

import java.util.List;

public class SignInPresenter extends BaseMvpPresenter<SignInView> {
    /**
     * Created once with the presenter. getModel hands out this same object, so outside callers use
     * the instance that the requests here go through.
     */
    private ISignInModel model = new SignInModel();

    public ISignInModel getModel() {
        return model;
    }

    /**
     * 获取抽奖公告
     */
    public void loadDrawNotice() {
        // Each request follows the same relay pattern. The success payload goes to the matching
        // view callback and the failure text goes to its error callback. The null check drops the
        // result when no view is attached at that moment.
        model.drawNotice()
                .subscribe(new BeanObserver<List<DrawNoticeInfo>>() {
                    @Override
                    public void onErrorMsg(String msg) {
                        if (mMvpView != null) {
                            mMvpView.onDrawNoticeError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<DrawNoticeInfo> data) {
                        if (mMvpView != null) {
                            mMvpView.onDrawNotice(data);
                        }
                    }
                });
    }




    /**
     * 获取签到当日奖励通告
     */
    public void loadRewardTodayNotice() {
        // Each call starts a new request, so repeated calls can each deliver a result to
        // onRewardTodayNotice.
        model.getRewardTodayNotice()
                .subscribe(new BeanObserver<List<RewardNoticeInfo>>() {
                    @Override
                    public void onErrorMsg(String msg) {
                        if (mMvpView != null) {
                            mMvpView.onRewardTodayNoticeError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<RewardNoticeInfo> data) {
                        if (mMvpView != null) {
                            mMvpView.onRewardTodayNotice(data);
                        }
                    }
                });

    }

    /**
     * 获取累积奖励通告
     */
    public void loadRewardTotalNotice() {
        // Uses the same RewardNoticeInfo list type as today's notice but reports through the
        // separate total-notice callbacks, so the view can tell the two lists apart.
        model.getRewardTotalNotice()
                .subscribe(new BeanObserver<List<RewardNoticeInfo>>() {
                    @Override
                    public void onErrorMsg(String msg) {
                        if (mMvpView != null) {
                            mMvpView.onRewardTotalNoticeError(msg);
                        }
                    }

                    @Override
                    public void onSuccess(List<RewardNoticeInfo> data) {
                        if (mMvpView != null) {
                            mMvpView.onRewardTotalNotice(data);
                        }
                    }
                });
    }


    /**
     * 获取分享成图
     */
    public void loadShareImage(int type, String signDay, String gold) {
        // The three arguments go to the model unchanged. The returned string is handed to
        // onShareImage, whose parameter the view names url.
        model.getShareImage(type, signDay, gold).subscribe(new BeanObserver<String>() {
            @Override
            public void onSuccess(String data) {
                if (mMvpView != null) {
                    mMvpView.onShareImage(data);
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                if (mMvpView != null) {
                    mMvpView.onShareImageError(msg);
                }
            }
        });
    }

    /**
     * Initial load of the detail. refresh is fixed to false, so onSignDetail can tell this load
     * apart from one started through requestSignDetail(true).
     */
    public void loadSignDetail() {
        requestSignDetail(false);
    }

    /** Loads the whole sign-in page: the detail, the draw notices and the total and today's rewards. */
    public void loadSignInInfo() {
        // The four requests are independent: none waits for another's result here, and a failure
        // in one does not stop the others.
        loadSignDetail();
        loadDrawNotice();
        loadRewardTotalNotice();
        loadRewardTodayNotice();
    }

    /**
     * 获取签到详情
     *
     * @param refresh 是否是刷新数据的请求
     */
    public void requestSignDetail(final boolean refresh) {
        model.signDetail()
                .subscribe(new BeanObserver<SignDetailInfo>() {
                    @Override
                    public void onSuccess(SignDetailInfo data) {
                        if (mMvpView != null) {
                            // The refresh flag captured from the call is passed back with the data
                            // unchanged.
                            mMvpView.onSignDetail(data, refresh);
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        if (mMvpView != null) {
                            mMvpView.onSignDetailError(msg);
                        }
                    }
                });
    }

    /**
     * 领取累计签到奖励
     */
    public void receiveTotalReward(long rewardId) {
        // rewardId is passed to the model as given, with no check done here.
        model.receiveTotalReward(rewardId)
                .subscribe(new BeanObserver<ReceiveTotalRewardInfo>() {
                    @Override
                    public void onSuccess(ReceiveTotalRewardInfo data) {
                        if (mMvpView != null) {
                            mMvpView.onReceiveTotalReward(data);
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        if (mMvpView != null) {
                            mMvpView.onReceiveTotalRewardError(msg);
                        }
                    }
                });
    }


    /**
     * 检查签到提示
     */
    public void checkSignRemind() {
        model.signRemind()
                .subscribe(new BeanObserver<Boolean>() {

                    @Override
                    public void onSuccess(Boolean data) {
                        if (mMvpView != null) {
                            // The Boolean payload is not read. Any successful response, true or
                            // false, triggers onSignRemind with no argument.
                            mMvpView.onSignRemind();
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        if (mMvpView != null) {
                            mMvpView.onSignRemindError(msg);
                        }
                    }
                });
    }


    /**
     * 签到
     */
    public void sign() {
        model.sign()
                .subscribe(new BeanObserver<SignInfo>() {

                    @Override
                    public void onSuccess(SignInfo data) {
                        if (mMvpView != null) {
                            // Only the gold amount from SignInfo reaches the view; the rest of the
                            // response stays here.
                            mMvpView.onSignSuccess(data.getSignGoldNum());
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        if (mMvpView != null) {
                            mMvpView.onSignError(msg);
                        }
                    }
                });
    }

    /**
     * 领取签到抽奖
     */
    public void requestSignDraw() {
        model.signDraw()
                .subscribe(new BeanObserver<SignDrawInfo>() {

                    @Override
                    public void onSuccess(SignDrawInfo data) {
                        if (mMvpView != null) {
                            // The draw result is handed to the view whole.
                            mMvpView.onSignDraw(data);
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        if (mMvpView != null) {
                            mMvpView.onSignDrawError(msg);
                        }
                    }
                });
    }
}
