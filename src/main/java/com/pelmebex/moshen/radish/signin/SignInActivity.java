/*
 * Runs the sign-in screen: it binds the layout, asks SignInPresenter for the sign detail and for
 * the accumulated and daily reward lists, and receives the answers through the SignInView
 * callbacks, which redraw the gold pool counter, the sign button, the day text and the two reward
 * adapters. signDetail holds the last detail received, and the click handlers check it before
 * signing, drawing or replenishing. goldPoolValue and isFirstLoad keep the counter consistent
 * across refreshes. Replenishing a missed day runs an RxJava chain: pick a share platform if
 * needed, show progress, fetch and share an image, request the replenish, then refresh. Draws and
 * reward claims show a loading dialog that their success or error callback dismisses.
 */
package com.pelmebex.moshen.radish.signin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.coorchice.library.SuperTextView;
import com.pelmebex.core.radish.signin.SignInModel;
import com.pelmebex.core.radish.signin.bean.DrawNoticeInfo;
import com.pelmebex.core.radish.signin.bean.ReceiveTotalRewardInfo;
import com.pelmebex.core.radish.signin.bean.ReplenishSignInfo;
import com.pelmebex.core.radish.signin.bean.RewardNoticeInfo;
import com.pelmebex.core.radish.signin.bean.RsPlatformType;
import com.pelmebex.core.radish.signin.bean.SignDetailInfo;
import com.pelmebex.core.radish.signin.bean.SignDrawInfo;
import com.pelmebex.core.radish.signin.bean.SignInfo;
import com.pelmebex.core.radish.task.bean.PrizeAnim;
import com.pelmebex.core.share.ShareModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.utils.net.RadishNotEnoughException;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.common.widget.TutuSwitchView;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.ShortageDialogHelper;
import com.pelmebex.moshen.radish.helper.PrizeAnimUiHelper;
import com.pelmebex.moshen.radish.signin.adpter.RewardListAdapter;
import com.pelmebex.moshen.radish.signin.adpter.RewardTotalNoticeAdapter;
import com.pelmebex.moshen.radish.signin.presenter.SignInPresenter;
import com.pelmebex.moshen.radish.signin.supplement.SupplementSignDialogs;
import com.pelmebex.moshen.radish.signin.view.CarveUpResultAdapter;
import com.pelmebex.moshen.radish.signin.view.RuleDialog;
import com.pelmebex.moshen.radish.signin.view.SignInView;
import com.pelmebex.moshen.ui.widget.ShareDialog;
import com.pelmebex.moshen.ui.widget.marqueeview.BetterMarqueeView;
import com.pelmebex.moshen.utils.CertificationHelper;
import com.pelmebex.moshen.utils.SpanTextBuilder;
import com.pelmebex.moshen.utils.TextFormatter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;
import com.yy.mobile.rollingtextview.RollingTextView;
import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 签到页面
 */
@PresenterClass(SignInPresenter.class)
public class SignInActivity extends BaseMvpActivity<SignInView, SignInPresenter> implements SignInView
        , IOSSwitchView.OnSwitchStateChangeListener, ShareDialog.ShareDialogListener, RewardTotalNoticeAdapter.OnRewardActionListener {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_sign_day)
    TextView tvSignDay;
    @BindView(R.id.stv_explain)
    SuperTextView stvExplain;
    @BindView(R.id.iv_sign_in_logo)
    ImageView ivSignInLogo;
    @BindView(R.id.tv_pool_tips)
    TextView tvPoolTips;
    @BindView(R.id.rtv_gold_pool)
    RollingTextView rtvGoldPool;
    @BindView(R.id.line_left_short)
    View lineLeftShort;
    @BindView(R.id.tv_sign_in_op)
    TextView tvSignInOp;
    @BindView(R.id.line_right_short)
    View lineRightShort;
    @BindView(R.id.view_content_line)
    View viewContentLine;
    @BindView(R.id.rv_reward_list)
    RecyclerView rvRewardList;
    @BindView(R.id.view_bg_content)
    View viewBgContent;
    @BindView(R.id.tv_award_info)
    TextView tvAwardInfo;
    @BindView(R.id.switch_sign_in_notice)
    TutuSwitchView switchSignInNotice;
    @BindView(R.id.scl_top)
    ConstraintLayout sclTop;
    @BindView(R.id.bmv_sign_in)
    BetterMarqueeView bmvSignIn;
    @BindView(R.id.iv_horn)
    ImageView ivHorn;
    @BindView(R.id.sv_container)
    ScrollView svContainer;
    /**
     * Stays true until the first non-null detail arrives. While it is true, addGoldPool replaces
     * the counter instead of adding to it and sets it without animation.
     */
    private boolean isFirstLoad = true;
    /**
     * Local running total shown in rtvGoldPool. Sign successes add to it and draws subtract from
     * it between detail reloads.
     */
    private long goldPoolValue = 0;
    private RewardListAdapter rewardListAdapter;
    /**
     * Last detail passed to onSignDetail, possibly null. Handlers return early, or skip their
     * checks, while it is null.
     */
    private SignDetailInfo signDetail;
    @BindView(R.id.iv_reward_bg)
    ImageView ivRewardBg;
    @BindView(R.id.iv_reward_content)
    ImageView ivRewardContent;
    @BindView(R.id.cl_reward_anim_container)
    ConstraintLayout clRewardAnimContainer;
    @BindView(R.id.reward_total)
    View mRewardTotal;
    // 上次弹吐丝的时间
    private long lastToastTime = 0;
    /**
     * Id of the accumulated reward being claimed, set in onRewardClick; it is -1 before any claim.
     */
    private long pendingSignId = -1;
    /**
     * Created lazily by showShareDialog and reused afterwards. dismissLoading closes it only while
     * it is showing.
     */
    private ConfirmDialog loadingDialog;
    /**
     * Platform picked in the normal share dialog. onShareImage shares to it once the image string
     * arrives.
     */
    private Platform platform;
    private RewardTotalNoticeAdapter rewardTotalNoticeAdapter;
    /**
     * Created in onCreate; onSignDraw, onReceiveTotalReward and onBackPressed all rely on it.
     */
    private PrizeAnimUiHelper prizeAnimHelper;

    /**
     * Sets the starting value without animation, then registers the comma and digit orders so the
     * rolling view can step between formatted numbers such as "1,200" and "1,350". Later animated
     * changes scroll upward over 300 ms.
     */
    private void initGoldPool() {
        rtvGoldPool.setText(TextFormatter.formatNumber(goldPoolValue), false);
        rtvGoldPool.addCharOrder(",");
        rtvGoldPool.addCharOrder("0123456789");
        rtvGoldPool.setCharStrategy(Strategy.CarryBitAnimation(Direction.SCROLL_UP));
        rtvGoldPool.setAnimationDuration(300);
    }

    /**
     * 开始补签
     */
    void startReplenish(ReplenishSignInfo signInfo, int signDays) {
        // The platform is emitted from a dialog, or at once when no share is needed. Cancelling
        // the dialog emits nothing, so no progress dialog or request follows. Otherwise, on the
        // main thread, the progress dialog is shown, then the share and replenish run. The
        // observer always dismisses the dialog. A non-null SignInfo refreshes with isReplenishSign
        // true and shows the supplement dialog with the prize name. A RadishNotEnoughException
        // opens the shortage dialog, and any other error message is toasted.
        Single.create((SingleEmitter<RsPlatformType> emitter) -> chooseSharePlatform(signInfo, emitter))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(rsPlatformType -> showLoadingAfterShare(rsPlatformType))
                .flatMap(rsPlatformType -> shareAndReplenish(signDays, rsPlatformType))
                .subscribe(new DontWarnObserver<SignInfo>() {
                    @Override
                    public void acceptThrowable(SignInfo result, Throwable throwable) {
                        super.acceptThrowable(result, throwable);
                        getDialogManager().dismissDialog();
                        if (result != null) {
                            refreshSignInInfo(true);
                            SupplementSignDialogs.show(context, getDialogManager(), result.getPrizeName());
                            return;
                        }
                        if (throwable instanceof RadishNotEnoughException) {
                            ShortageDialogHelper.showShortageDialog(context, getDialogManager());
                        } else {
                            toast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * Public wrapper over startReplenish, so code outside this class can start the replenish flow.
     */
    public void confirmReplenish(ReplenishSignInfo signInfo, int signDays) {
        startReplenish(signInfo, signDays);
    }

    /**
     * For TYPE_SHARE, the emitter succeeds only when a platform is picked in a ShareDialog of
     * share type 4. Other types emit immediately with isConsumeShare false and no platform, so
     * shareAndReplenish skips the image and share steps.
     */
    private void chooseSharePlatform(ReplenishSignInfo signInfo, SingleEmitter<RsPlatformType> emitter) throws Exception {
        // 如果此次需要分享，则弹出分享选择
        if (signInfo.getType() == ReplenishSignInfo.TYPE_SHARE) {
            ShareDialog shareDialog = new ShareDialog(context);
            shareDialog.setShareType(4);
            shareDialog.setListener(new ShareDialog.ShareDialogListener() {
                @Override
                public void onPlatformSelected(Platform platform) {
                    emitter.onSuccess(new RsPlatformType(true, platform));
                }

                @Override
                public void onCancel() {
                }
            });
            shareDialog.show();
        } else {
            boolean isConsumeShare = false;
            emitter.onSuccess(new RsPlatformType(isConsumeShare, null));
        }
    }

    /**
     * Shows the progress dialog before the network steps begin; startReplenish's observer
     * dismisses it on every outcome.
     */
    private void showLoadingAfterShare(RsPlatformType rsPlatformType) throws Exception {
        getDialogManager().showProgressDialog(context, true);
    }


    // 请求分享图片
    private SingleSource<String> fetchShareImage(String source) throws Exception {
        // Requests share image type 1 from the presenter's model with null title and content. The
        // returned string is checked for emptiness in shareAndReplenish.
        int shareType = 1;
        String title = null;
        String content = null;
        return getMvpPresenter().getModel().getShareImage(shareType, title, content);
    }

    // 请求补签
    private SingleSource<SignInfo> requestReplenishSign(int signDays, String imageUrl) throws Exception {
        // Runs after the share steps when sharing is required, because shareAndReplenish chains it
        // last with flatMap.
        return getMvpPresenter().getModel().replenishSign(signDays);
    }

    /**
     * 分享并补签
     */
    private SingleSource<SignInfo> shareAndReplenish(int signDays, RsPlatformType rsPlatformType) throws Exception {
        // Starts from a one-item Single, so the replenish request can be chained the same way
        // whether or not the share steps are inserted before it.
        Single<String> source = Single.just("");
        if (rsPlatformType.isConsumeShare()) {
            // 请求图片
            source = source.flatMap(s -> fetchShareImage(s))
                    .flatMap(response -> {
                        // An empty image string fails the chain here, so neither the share nor the
                        // replenish request is made; startReplenish toasts this Throwable's
                        // message.
                        if (TextUtils.isEmpty(response)) {
                            return Single.error(new Throwable("获取分享图片失败"));
                        }
                        return Single.just(response);
                    })
                    .flatMap(s ->
                            // 分享
                            ShareModel.get().shareImageForSignIn(rsPlatformType.getPlatform(), s)
                    );
        }

        // 请求补签
        return source.flatMap(s -> requestReplenishSign(signDays, s));
    }

    /**
     * 点击补签
     */
    private void onReplenishItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns early for a missing item, or when the detail says no replenish chance remains
        // this round. A null signDetail does not block the request. The replenish info request is
        // bound to the activity lifecycle through RxHelper, and on success the confirm dialog is
        // built from the returned type and price.
        RewardNoticeInfo noticeInfo = rewardListAdapter.getItem(position);
        if (noticeInfo == null)
            return;

        // 本轮补签机会是否已用完
        if (signDetail != null
                && !signDetail.isCanReplenishSign()) {
            toast("本轮已用完补签机会");
            return;
        }

        getMvpPresenter().getModel().getReplenishSignInfo(noticeInfo.getSignDays())
                .compose(RxHelper.bindActivity(this))
                .subscribe(new BeanObserver<ReplenishSignInfo>() {
                    @Override
                    public void onSuccess(ReplenishSignInfo bean) {
                        showReplenishConfirm(bean, noticeInfo.getSignDays());
                    }

                    @Override
                    public void onErrorMsg(String err) {
                        toast(err);
                    }
                });
    }

    private void showReplenishConfirm(ReplenishSignInfo signInfo, int signDays) {
        // Builds the dialog body by type. The share type gets a colored prompt to share and a grey
        // note. Other types show the cost from getPrice followed by the unit, in the app color.
        // The positive button text follows the same type, and ReplenishConfirmListener receives
        // the info and the day.
        SpanTextBuilder spanTextContent = new SpanTextBuilder();
        if (signInfo.getType() == ReplenishSignInfo.TYPE_SHARE) {
            spanTextContent
                    .appendSpan("分享好友", new ForegroundColorSpan(getResources().getColor(R.color.appColor)))
                    .append(" 即可获得补签机会\n")
                    .appendSpan("分享后返回魔力才有效哦~", new ForegroundColorSpan(getResources().getColor(R.color.color_999999)));
        } else {
            spanTextContent
                    .append("本次补签需要消耗 ")
                    .appendSpan(signInfo.getPrice() + "萝卜", new ForegroundColorSpan(getResources().getColor(R.color.appColor)));
        }

        getDialogManager().showOkCancelDialog("补签",
                spanTextContent.build(),
                signInfo.getType() == ReplenishSignInfo.TYPE_SHARE ? "分享好友" : "确定",
                true,
                new ReplenishConfirmListener(this, signInfo, signDays));
    }

    /**
     * Reloads the detail, passing whether this follows a replenish, plus both reward lists. It is
     * called from onCreate with false and after a successful replenish with true.
     */
    private void refreshSignInInfo(boolean isReplenishSign) {
        getMvpPresenter().requestSignDetail(isReplenishSign);
        getMvpPresenter().loadRewardTotalNotice();
        getMvpPresenter().loadRewardTodayNotice();
    }

    /**
     * The text before the amount is six characters long, so span 0..6 takes the first color and
     * 6..end the second. For example, goldNum 50 gives a ten-character string whose span 6..10
     * covers "50" and the two-character unit. The button is disabled so a finished draw cannot be
     * clicked.
     */
    private void showDrawGoldResult(long goldNum) {
        tvSignInOp.setBackgroundResource(R.drawable.bg_draw_gold);
        String res = "本次瓜分获得" + goldNum + "钻石";
        SpannableString ss = new SpannableString(res);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#9B40FC")), 0, 6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B6E")), 6, res.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvSignInOp.setText(ss);
        tvSignInOp.setEnabled(false);
    }

    @SuppressLint("CheckResult")
    private void loadSignInInfo() {
        getMvpPresenter().loadSignInInfo();
    }

    /**
     * Replaces the value on first load and adds to it afterwards, so a negative argument
     * subtracts: pool 1000 with add -300 gives 700. It animates only after first load. The flag
     * itself is cleared in onSignDetail, not here.
     */
    private void addGoldPool(long add) {
        if (isFirstLoad) {
            goldPoolValue = add;
        } else {
            goldPoolValue += add;
        }
        rtvGoldPool.setText(TextFormatter.formatNumber(goldPoolValue), !isFirstLoad);
    }

    /**
     * 更新签到按钮
     */
    private void updateSignButton(SignDetailInfo signDetail) {
        // 瓜分
        if (signDetail.getIsDrawGold() == SignDetailInfo.FLAG_DRAW_GOLD_OPEN_DRAW) {
            // Draw already taken: the button shows the amount and is disabled, and
            // showDrawGoldResult then sets the two-colored version of that text.
            tvSignInOp.setBackgroundResource(R.drawable.bg_draw_gold);
            tvSignInOp.setText("本次瓜分获得" + signDetail.getDrawGoldNum() + "钻石");
            tvSignInOp.setTextSize(15);
            tvSignInOp.setEnabled(false);
            showDrawGoldResult(signDetail.getDrawGoldNum());
        } else if (signDetail.getIsDrawGold() == SignDetailInfo.FLAG_DRAW_GOLD_OPEN_UN_DRAW) {
            // Draw open but not taken: the button stays enabled, and onViewClicked routes its
            // click to onFourthClick.
            tvSignInOp.setBackgroundResource(R.drawable.icon_sign_draw_gold);
            tvSignInOp.setText(getString(R.string.label_draw_gold));
            tvSignInOp.setTextSize(18);
            tvSignInOp.setEnabled(true);
        }  else if (signDetail.isSign()) {
            // Checked after both draw flags, so a signed user still sees the draw states while a
            // draw is open.
            tvSignInOp.setBackgroundResource(R.drawable.icon_sign_in_ed_status);
            tvSignInOp.setText(getString(R.string.status_today_has_sign_in));
            tvSignInOp.setTextSize(18);
            tvSignInOp.setEnabled(false);
        }else{
            // Not signed yet: the button is enabled, and a click calls the presenter's sign.
            tvSignInOp.setBackgroundResource(R.drawable.icon_sign_in_un_status);
            tvSignInOp.setText(getString(R.string.status_point_me_to_sign_in));
            tvSignInOp.setEnabled(true);
        }
    }

    private void setRemindSwitch(boolean isRemind) {
        switchSignInNotice.setOn(isRemind);
    }

    private void showSignDays(int totalSignDays, String drawGoldDate) {
        // A count of 28 is treated as a full round. The seven-character prefix takes the first
        // color and everything after it the highlight color.
        if (totalSignDays == 28) {
            // 一轮签满了
            String signDaysStr = totalSignDays + "天,";
            String res = "本轮累计已签到" + signDaysStr + "获得瓜分资格!";
            SpannableString ss = new SpannableString(res);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#979797")),
                    0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3E53")),
                    7, res.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvSignDay.setText(ss);
        } else {
            int endSpanIndex;
            int startSpanIndex;
            String res;
            SpannableString ss;
            String signDaysStr;
            String drawGoldSignDateStr;
            // Null, empty and the literal text "null" all count as no draw date.
            if (drawGoldDate == null || TextUtils.isEmpty(drawGoldDate) || drawGoldDate.equals("null")) {
                // 无瓜分日期
                signDaysStr = String.valueOf(totalSignDays);
                res = "本轮累计已签到" + signDaysStr + "天";
                ss = new SpannableString(res);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#979797")),
                        0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // The prefix is seven characters. For example, 12 days gives spans 0..7 for the
                // prefix, 7..9 for "12" and 9..10 for the one-character day unit.
                startSpanIndex = 7;
                endSpanIndex = startSpanIndex + signDaysStr.length();
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3E53")),
                        startSpanIndex, endSpanIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#979797")),
                        endSpanIndex, endSpanIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            } else {
                // 有瓜分日期
                signDaysStr = String.valueOf(totalSignDays);
                drawGoldSignDateStr = drawGoldDate;
                res = "本轮累计已签到" + signDaysStr + "天 " + drawGoldSignDateStr + "瓜分";
                ss = new SpannableString(res);
                // 累计已签到
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#979797")),
                        0, 7, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // 签到天数
                startSpanIndex = 7;
                // For example, 5 days with a five-character date gives a 17-character string:
                // prefix 0..7, then "5" at 7..8.
                endSpanIndex = startSpanIndex + signDaysStr.length();
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3E53")),
                        startSpanIndex, endSpanIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // 天
                startSpanIndex = endSpanIndex;
                // The two characters are the day unit and the following space, e.g. 8..10.
                endSpanIndex = startSpanIndex + 2;
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#979797")),
                        startSpanIndex, endSpanIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // 瓜分日期
                startSpanIndex = endSpanIndex;
                // The date is highlighted over its own length, e.g. 10..15.
                endSpanIndex = startSpanIndex + drawGoldSignDateStr.length();
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FE3E53")),
                        startSpanIndex, endSpanIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // 瓜分
                startSpanIndex = endSpanIndex;
                // The trailing two characters get the prefix color, e.g. 15..17, which ends
                // exactly at res.length().
                endSpanIndex = startSpanIndex + 2;
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#979797")),
                        startSpanIndex, endSpanIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            tvSignDay.setText(ss);
        }
    }

    /**
     * Guards against the bound view being null.
     */
    private void showAwardInfo(String signAward) {
        if (tvAwardInfo != null) {
            tvAwardInfo.setText("今日获得" + signAward);
        }
    }

    /**
     * Shows the single non-cancelable loading dialog used while drawing, claiming rewards and
     * fetching the share image; dismissLoading hides it.
     */
    private void showShareDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ConfirmDialog(this);
        }
        loadingDialog.setDialogCancelable(false);
        loadingDialog.showLoading(this);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignInActivity.class));
    }

    /**
     * The field isFirstLoad marks the first detail since the screen opened, and the parameter
     * marks a full reload from the presenter. The first arrival sets the pool without animation.
     * Later arrivals overwrite the pool only when the parameter is true; otherwise the locally
     * accumulated value stays. A null detail clears signDetail and changes nothing else.
     */
    @Override
    public void onSignDetail(SignDetailInfo signDetail, boolean isFirstLoad) {
        this.signDetail = signDetail;
        if (signDetail != null) {
            setRemindSwitch(signDetail.getSignRemind());
            if (this.isFirstLoad) {
                // 首次进入
                addGoldPool(this.signDetail.getShowGoldNum());
            } else if (isFirstLoad) {
                setGoldPool(this.signDetail.getShowGoldNum());
            }
            this.isFirstLoad = false;

            updateSignButton(this.signDetail);

            if (signDetail.isSign())
                showAwardInfo(this.signDetail.getShowText());

            showSignDays(this.signDetail.getTotalDay(), signDetail.getDrawGoldDate());

            // The reward adapters may not exist yet because they are created when their lists
            // arrive. Each receives the detail here or when its own data arrives, so the two
            // orders of arrival end in the same state.
            if (rewardTotalNoticeAdapter != null) {
                rewardTotalNoticeAdapter.setSignDetail(signDetail);
            }

            if (rewardListAdapter != null) {
                rewardListAdapter.setReplenishState(signDetail.isSign(), signDetail.getTodaySignDay());
                rewardListAdapter.setPressedState(signDetail.isCanReplenishSign());
            }
        }
    }

    /**
     * Resets the local total to the server value, without animation.
     */
    private void setGoldPool(long signPool) {
        goldPoolValue = signPool;
        rtvGoldPool.setText(TextFormatter.formatNumber(signPool), false);
    }

    @Override
    public void onSignDetailError(String message) {
        toast(message);
    }

    @Override
    public void onSignSuccess(long goldNum) {
        // A positive gain is added to the pool with animation and toasted. A zero or negative gain
        // skips both, but the detail is reloaded either way so the button reflects the new state.
        StatisticManager.Instance().onEvent("sign_success", "签到成功-发现页");
        if (goldNum > 0) {
            addGoldPool((int) goldNum);
            toast("签到成功，奖金池已增加" + goldNum + "钻石");
        }
        getMvpPresenter().loadSignDetail();
    }

    @Override
    public void onSignError(String message) {
        // Uses uptime, so wall-clock changes have no effect. An error within 2000 ms of the last
        // shown one is dropped: with one shown at 10000, another at 11500 is dropped and one at
        // 12000 is shown.
        long currentTime = SystemClock.uptimeMillis();
        if (currentTime - lastToastTime < 2000) {
            return;
        }
        lastToastTime = currentTime;

        ToastUtils.showToast(message);
    }

    @Override
    public void onSignDraw(SignDrawInfo signDrawInfo) {
        // Dismisses the loading dialog from onFourthClick, subtracts the drawn amount from the
        // pool, plays prize animation type 4, and then reloads the detail so the button moves to
        // its drawn state.
        dismissLoading();
        // 扣除奖金池
        addGoldPool(0 - signDrawInfo.getGoldNum());

        prizeAnimHelper.setType(4);
        prizeAnimHelper.show(PrizeAnim.formatDrawGold(signDrawInfo));

        // 刷新一下数据
        getMvpPresenter().loadSignDetail();
    }

    @Override
    public void onSignDrawError(String message) {
        dismissLoading();
        toast(message);
    }

    @Override
    public void onSignRemind() {
        switchSignInNotice.setEnabled(true);
    }

    @Override
    public void onSignRemindError(String message) {
        switchSignInNotice.setEnabled(true);
        toast(message);
    }

    @Override
    public void onRewardClick(long rewardId) {
        // The loading dialog stays up until onReceiveTotalReward or onReceiveTotalRewardError
        // dismisses it.
        showShareDialog();
        this.pendingSignId = rewardId;
        getMvpPresenter().receiveTotalReward(this.pendingSignId);
    }

    @Override
    public void onReceiveTotalReward(ReceiveTotalRewardInfo receiveTotalRewardInfo) {
        dismissLoading();

        // Plays prize animation type 3, then reloads only the accumulated list, so the claimed
        // reward's state updates.
        prizeAnimHelper.setType(3);
        prizeAnimHelper.show(PrizeAnim.formatReceiveTotalRewardInfo(receiveTotalRewardInfo));

        // 重新刷新累计奖励领取状态
        getMvpPresenter().loadRewardTotalNotice();
    }

    @Override
    public void onReceiveTotalRewardError(String message) {
        dismissLoading();
        toast(message);
    }

    @Override
    public void onRewardTotalNotice(List<RewardNoticeInfo> rewardNoticeInfoList) {
        // Created lazily on the first list and bound to the mRewardTotal view. The detail is
        // applied as well if it has already arrived.
        if (rewardTotalNoticeAdapter == null) {
            rewardTotalNoticeAdapter = new RewardTotalNoticeAdapter(mRewardTotal);
            rewardTotalNoticeAdapter.setListener(this);
        }
        rewardTotalNoticeAdapter.setRewardList(rewardNoticeInfoList);
        if (signDetail != null) {
            rewardTotalNoticeAdapter.setSignDetail(signDetail);
        }
    }

    @Override
    public void onRewardTotalNoticeError(String message) {

    }

    @Override
    public void onRewardTodayNotice(List<RewardNoticeInfo> rewardNoticeInfoList) {
        // Created in onCreate, so the check matters only if this arrives before onCreate finishes.
        if (rewardListAdapter != null) {
            rewardListAdapter.setNewData(rewardNoticeInfoList);
        }
    }

    @Override
    public void onRewardTodayNoticeError(String message) {

    }

    @Override
    public void onDrawNotice(List<DrawNoticeInfo> notices) {
        // The horn is hidden when there are no notices. A new adapter is built and flipping
        // restarts on each call.
        ivHorn.setVisibility(CollectionUtils.isEmpty(notices) ? View.GONE : View.VISIBLE);

        CarveUpResultAdapter adapter = new CarveUpResultAdapter(context, notices);
        bmvSignIn.setAdapter(adapter);
        bmvSignIn.startFlipping();
    }

    @Override
    public void onDrawNoticeError(String message) {
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible prize animation and only leaves the screen when none is
        // showing.
        if (prizeAnimHelper.hideIfVisible()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before prizeAnimHelper, the gold pool and the list use them. The list is
        // a four-column grid with its own vertical scrolling turned off.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        ButterKnife.bind(this);
        initTitleBar("签到");
        prizeAnimHelper = new PrizeAnimUiHelper();
        prizeAnimHelper.init(this, findViewById(R.id.cl_reward_anim_container), 2, getDialogManager());

        loadSignInInfo();

        initGoldPool();

        rewardListAdapter = new RewardListAdapter(R.layout.item_reward_notice, null);
        rvRewardList.setLayoutManager(new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rvRewardList.setAdapter(rewardListAdapter);

        switchSignInNotice.setOnSwitchStateChangeListener(this);

        rewardListAdapter.setOnItemClickListener((adapter, view, position) -> {
            onReplenishItemClick(adapter, view, position);
        });

        // Loads the detail and both reward lists with isReplenishSign false.
        refreshSignInInfo(false);
    }

    @OnClick(value = {R.id.tv_activity_rule
            , R.id.tv_sign_in_op
            , R.id.tv_sign_in_normal_share
            , R.id.cl_reward_anim_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cl_reward_anim_container:
                clRewardAnimContainer.setVisibility(View.GONE);
                break;
            case R.id.tv_sign_in_normal_share:
                ShareDialog shareDialog = new ShareDialog(this);
                shareDialog.setShareType(4);
                shareDialog.setListener(this);
                shareDialog.show();
                break;
            case R.id.tv_activity_rule:
                new RuleDialog(this).showDialog();
                break;
            case R.id.tv_sign_in_op:
                // Nothing happens while no detail has arrived. An open, untaken draw takes
                // priority over signing, and a signed user with no draw open gets no action.
                if (this.signDetail == null)
                    return;
                // 进入瓜分
                if (signDetail.getIsDrawGold() == SignDetailInfo.FLAG_DRAW_GOLD_OPEN_UN_DRAW) {
                    onFourthClick();
                } else if (!signDetail.isSign()) {
                    StatisticManager.Instance().onEvent("sign_in_click", "签到按钮-签到页");
                    getMvpPresenter().sign();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSwitchStateChange(boolean isRemind) {
        // Disables the switch until onSignRemind or onSignRemindError enables it again, so toggles
        // cannot stack up. The new state is only logged; checkSignRemind is called without it.
        StatisticManager.Instance().onEvent("sign_remind_switch", "签到提醒开关" + isRemind);
        switchSignInNotice.setEnabled(false);
        getMvpPresenter().checkSignRemind();
    }

    /**
     * 瓜分
     */
    @Override
    public void onFourthClick() {
        // Re-checks the draw state, then runs the certification check. Only a passing check shows
        // the loading dialog and requests the draw, whose result arrives in onSignDraw or
        // onSignDrawError.
        if (signDetail == null)
            return;

        if (signDetail.getIsDrawGold() == SignDetailInfo.FLAG_DRAW_GOLD_OPEN_UN_DRAW) {
            // 是否实名认证
            new CertificationHelper(this, new CertificationHelper.OnCertificationCallback() {
                @Override
                public void onPass() {
                    showShareDialog();
                    getMvpPresenter().requestSignDraw();
                }
            }).checkCertification(true);
        }
    }

    @Override
    public void onPlatformSelected(Platform platform) {
        // Stores the platform for onShareImage, shows the loading dialog and requests share image
        // type 1.
        this.platform = platform;
        showShareDialog();
        StatisticManager.Instance().onEvent("sign_share_click", "签到-分享");
        getMvpPresenter().loadShareImage(1, null, null);
    }

    @Override
    public void onCancel() {

    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isDialogShowing()) {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    public void onShareImage(String image) {
        // Dismisses the loading dialog from onPlatformSelected. Sharing starts only with a
        // non-empty image and a stored platform. A successful share reports signShare through a
        // new SignInModel, and a failed share has no visible effect.
        dismissLoading();
        if (!TextUtils.isEmpty(image) && platform != null) {
            ShareModel.get().shareImageForSignIn(platform, image).subscribe(new SingleObserver<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(String str) {
                    new SignInModel().signShare();
                }

                @Override
                public void onError(Throwable e) {

                }
            });
        }
    }

    @Override
    public void onShareImageError(String err) {
        // Only the loading dialog is dismissed; no message is shown.
        dismissLoading();

    }
}
