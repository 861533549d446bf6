/*
 * Drives a reward panel of four fixed slots and a progress bar. It is not a list adapter;
 * ButterKnife binds its fields to an existing content view. The first three slots show up to three
 * RewardNoticeInfo items. The fourth always stands for a 28-day diamond reward, whose state comes
 * from SignDetailInfo.getIsDrawGold. The reward list and the sign detail come in through two
 * setters, in either order, and each setter redraws all slots and the progress from whatever both
 * fields hold at that moment. Taps on the slots go to an optional OnRewardActionListener.
 */
package com.pelmebex.moshen.radish.signin.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.radish.signin.bean.RewardNoticeInfo;
import com.pelmebex.core.radish.signin.bean.SignDetailInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.radish.signin.view.RewardProgressView;

import java.util.List;

public class RewardTotalNoticeAdapter {
    @BindView(R.id.il_first)
    View vFirst;
    @BindView(R.id.il_second)
    View vSecond;
    @BindView(R.id.il_third)
    View vThird;
    @BindView(R.id.il_fourth)
    View vFourth;
    @BindView(R.id.reward_progress_view)
    RewardProgressView mRewardProgressView;

    private Unbinder unbinder;

    private List<RewardNoticeInfo> rewardList;
    private SignDetailInfo signDetail;

    public RewardTotalNoticeAdapter(View contentView) {
        unbinder = ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.il_first, R.id.il_second, R.id.il_third, R.id.il_fourth})
    public void onViewClicked(View view) {
        // Slots one to three map to list indices 0 to 2. The size checks make a tap on a slot with
        // no list entry do nothing. The fourth slot skips any list check and always calls
        // onFourthClick.
        switch (view.getId()) {
            case R.id.il_first:
                if (listener != null) {
                    if (rewardList != null && rewardList.size() > 0) {
                        listener.onRewardClick(rewardList.get(0).getSignRewardConfigId());
                    }
                }
                break;
            case R.id.il_second:
                if (listener != null) {
                    if (rewardList != null && rewardList.size() > 1) {
                        listener.onRewardClick(rewardList.get(1).getSignRewardConfigId());
                    }
                }
                break;
            case R.id.il_third:
                if (listener != null) {
                    if (rewardList != null && rewardList.size() > 2) {
                        listener.onRewardClick(rewardList.get(2).getSignRewardConfigId());
                    }
                }
                break;
            case R.id.il_fourth:
                if (listener != null) {
                    listener.onFourthClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null list returns at once, so the fourth slot and the progress bar also stay unchanged
     * until a list arrives.
     */
    private void updateRewards(List<RewardNoticeInfo> rewardConfigInfos) {
        if (rewardConfigInfos == null) {
            return;
        }

        // The cases deliberately fall through: size 3 binds the third, second and first slots in
        // that order, and size 2 binds the second and first. A size of 0, or above 3, binds none
        // of the first three slots but still updates the fourth slot and the progress.
        switch (rewardConfigInfos.size()) {
            case 3:
                RewardNoticeInfo thirdRewardConfigInfo = rewardConfigInfos.get(2);
                // A slot can be claimed once the total signed days reach its threshold. For
                // example, totalDay 10 against signDays 7 gives true. Without a sign detail it is
                // always false.
                boolean canSingInThird = signDetail != null && signDetail.getTotalDay() >= thirdRewardConfigInfo.getSignDays();
                if (thirdRewardConfigInfo != null) {
                    // When the item is still unclaimed, its label is the reward name over the day
                    // count, e.g. "name\n7天".
                    bindRewardItem(thirdRewardConfigInfo.getReceive(), vThird, thirdRewardConfigInfo.getSignDays(), thirdRewardConfigInfo.getSignRewardName() + "\n" + thirdRewardConfigInfo.getSignDays() + "天", canSingInThird);
                }
            case 2:
                RewardNoticeInfo secondRewardConfigInfo = rewardConfigInfos.get(1);
                boolean canSingInSecond = signDetail != null && signDetail.getTotalDay() >= secondRewardConfigInfo.getSignDays();
                if (secondRewardConfigInfo != null) {
                    bindRewardItem(secondRewardConfigInfo.getReceive(), vSecond, secondRewardConfigInfo.getSignDays(), secondRewardConfigInfo.getSignRewardName() + "\n" + secondRewardConfigInfo.getSignDays() + "天", canSingInSecond);
                }
            case 1:
                RewardNoticeInfo firstRewardConfigInfo = rewardConfigInfos.get(0);
                boolean canSingInFirst = signDetail != null && signDetail.getTotalDay() >= firstRewardConfigInfo.getSignDays();
                if (firstRewardConfigInfo != null) {
                    bindRewardItem(firstRewardConfigInfo.getReceive(), vFirst, firstRewardConfigInfo.getSignDays(), firstRewardConfigInfo.getSignRewardName() + "\n" + firstRewardConfigInfo.getSignDays() + "天", canSingInFirst);
                }
            default:
                break;
        }
        updateFourthReward();
        updateProgress();

    }

    /**
     * 更新第四个奖励
     */
    private void updateFourthReward() {
        // The fourth slot is fixed at 28 days. A getIsDrawGold value other than the three listed
        // flags, or a missing sign detail, leaves the slot as it was.
        if (signDetail != null) {
            if (signDetail.getIsDrawGold() == SignDetailInfo.FLAG_DRAW_GOLD_OPEN_DRAW) {//是否领取（1--未领取，2--已领取）
                // Comes from the received branch, so the slot shows the received icon and stays
                // disabled.
                bindRewardItem(true, vFourth, 28, "已领取\n28天", true);
            } else if (signDetail.getIsDrawGold() == SignDetailInfo.FLAG_DRAW_GOLD_OPEN_UN_DRAW) {
                bindRewardItem(false, vFourth, 28, "瓜分钻石\n28天", signDetail != null && signDetail.getTotalDay() >= 28);
            } else if (signDetail.getIsDrawGold() == SignDetailInfo.FLAG_DRAW_GOLD_UN_OPEN) {
                // In this state the slot is always shown locked, whatever the total number of
                // days.
                bindRewardItem(false, vFourth, 28, "瓜分钻石\n28天", false);
            }
        }
    }

    /**
     * Maps the total signed days to a progress step from 1 to 5. Step 4 means at least the last
     * list threshold but under 28 days, and step 5 means 28 days or more. With thresholds 7, 14
     * and 21, a total of 15 gives 3 and a total of 30 gives 5. A shorter list skips the middle
     * steps, so with one item a total of 10 against 7 jumps to 4.
     */
    private void updateProgress() {
        if (signDetail == null || rewardList == null || rewardList.size() == 0) {
            return;
        }
        int totalDays = signDetail.getTotalDay();
        switch (rewardList.size()) {
            case 1:
                if (totalDays < rewardList.get(0).getSignDays()) {
                    mRewardProgressView.setProress(1);
                } else if (totalDays < 28) {
                    mRewardProgressView.setProress(4);
                } else {
                    mRewardProgressView.setProress(5);
                }
                break;
            case 2:
                if (totalDays < rewardList.get(0).getSignDays()) {
                    mRewardProgressView.setProress(1);
                } else if (totalDays < rewardList.get(1).getSignDays()) {
                    mRewardProgressView.setProress(2);
                } else if (totalDays < 28) {
                    mRewardProgressView.setProress(4);
                } else {
                    mRewardProgressView.setProress(5);
                }
                break;
            case 3:
                if (totalDays < rewardList.get(0).getSignDays()) {
                    mRewardProgressView.setProress(1);
                } else if (totalDays < rewardList.get(1).getSignDays()) {
                    mRewardProgressView.setProress(2);
                } else if (totalDays < rewardList.get(2).getSignDays()) {
                    mRewardProgressView.setProress(3);
                } else if (totalDays < 28) {
                    mRewardProgressView.setProress(4);
                } else {
                    mRewardProgressView.setProress(5);
                }
                break;

        }
    }

    /**
     * A slot is enabled only when it is unclaimed and claimable. A disabled view does not fire its
     * click listener, so onViewClicked is reached only from slots that can be claimed.
     */
    private void bindRewardItem(boolean isGetReward, View layout, int signNumber, String describe, boolean canSingIn) {
        ImageView iv = (ImageView) layout.findViewById(R.id.iv_reward);
        TextView tvReward = (TextView) layout.findViewById(R.id.tv_reward);
        SuperTextView stvShape = (SuperTextView) layout.findViewById(R.id.stv_shape);
        // The highlight shape is hidden first, because the slot may still show it from an earlier
        // bind. Only the claimable branch turns it back on.
        stvShape.setVisibility(View.GONE);
        if (isGetReward) {
            // A received slot ignores describe and builds its label from signNumber alone.
            tvReward.setText("已领取\n" + signNumber + "天");
            tvReward.setTextColor(ContextCompat.getColor(tvReward.getContext(), R.color.color_FEE900));
            iv.setImageResource(R.drawable.icon_reward_got);
            layout.setEnabled(false);
        } else {
            tvReward.setTextColor(ContextCompat.getColor(tvReward.getContext(), R.color.color_FEFEFE));
            if (canSingIn) {
                iv.setImageResource(R.drawable.icon_reward_package);
                stvShape.setVisibility(View.VISIBLE);
                layout.setEnabled(true);
            } else {
                iv.setImageResource(R.drawable.icon_reward_un_sign_in);
                layout.setEnabled(false);
            }
            tvReward.setText(describe);
        }
    }

    /**
     * The slots and progress are redrawn only when a reward list is already set; otherwise this
     * just stores the detail for the next setRewardList.
     */
    public void setSignDetail(SignDetailInfo signDetail) {
        this.signDetail = signDetail;
        updateRewards(rewardList);
    }

    /**
     * The new list is drawn against whatever sign detail is stored now. With none yet, the first
     * three slots show as locked and the progress stays unchanged until setSignDetail.
     */
    public void setRewardList(List<RewardNoticeInfo> rewardList) {
        this.rewardList = rewardList;
        updateRewards(rewardList);
    }

    /**
     * Optional: while it is null, taps on any slot are ignored.
     */
    private OnRewardActionListener listener;

    public void setListener(OnRewardActionListener listener) {
        this.listener = listener;
    }

    public interface OnRewardActionListener {
        void onFourthClick();

        /**
         * Receives the config id of the tapped item, taken from the list at that slot's index.
         */
        void onRewardClick(long signRewardConfigId);
    }



}
