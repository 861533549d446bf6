/*
 * Binds one reward row per RewardNoticeInfo in a grid of daily rewards. Each row shows the reward
 * name, icon and day number, and switches between a received look and an unreceived look. In the
 * received look, sign type 2 gets a replenished label. In the unreceived look, a row that can be
 * replenished gets a gray badge and a replenish button. Two pieces of adapter state change the
 * picture: replenish mode paints one chosen day as already signed, and pressed swaps the
 * background of every replenish button. Each setter rebinds the whole list.
 */
package com.pelmebex.moshen.radish.signin.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.radish.signin.bean.RewardNoticeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.RedPointView;

import java.util.List;

public class RewardListAdapter extends BaseQuickAdapter<RewardNoticeInfo, BaseViewHolder> {

    public RewardListAdapter(int layoutResId, List<RewardNoticeInfo> data) {
        super(layoutResId, data);
    }

    //当前用户的补签天数
    private int replenishDays = -1;
    //是否处于可补签状态
    private boolean replenishMode = false;
    //按钮点击状态改变
    private boolean pressed = false;

    /**
     * Rows are recycled, so every bind starts with the row disabled and the blue day badge, and
     * only a row that can be replenished turns clicking back on further down.
     */
    @Override
    protected void convert(BaseViewHolder helper, RewardNoticeInfo item) {
        if (item == null) {
            return;
        }
        helper.itemView.setEnabled(false);
        TextView tvReplenishStatus = helper.getView(R.id.tv_replenish_status);
        boolean hasSign;//是否已领取
        if (item.getReceive()) {
            hasSign = true;
        } else {
            //补签模式下对应补签日期的奖励置为已签状态，显示已签封面
            hasSign = replenishMode && replenishDays == item.getSignDays();
        }
        helper.setText(R.id.tv_reward_description, item.getSignRewardName());
        ImageView iv_reward_img = helper.getView(R.id.riv_reward_img);
        ImageLoader.loadSmallCover(mContext, item.getIcon(), iv_reward_img);
        RedPointView rpv_reward_number = helper.getView(R.id.rpv_reward_number);
        rpv_reward_number.setNumber(item.getSignDays() + "");
        rpv_reward_number.setBackgroundResource(R.drawable.shape_bg_sign_reward_number_blue);
        rpv_reward_number.setVisibility(View.VISIBLE);

        if (hasSign) {
            helper.setVisible(R.id.iv_is_received, true)
                    .setVisible(R.id.view_reward_color_bg, true)
                    .setVisible(R.id.stv_reward_black_cover, true)
                    .setTextColor(R.id.tv_reward_description, ContextCompat.getColor(mContext, R.color.color_BA98FF));
            // INVISIBLE rather than GONE keeps the badge's space, so a received row keeps the same
            // layout as the others.
            rpv_reward_number.setVisibility(View.INVISIBLE);
            int signType = item.getSignType();//签到类型 2-补签
            if (signType == 2) {
                tvReplenishStatus.setVisibility(View.VISIBLE);
                tvReplenishStatus.setText("已补签");
                tvReplenishStatus.setBackground(null);
            } else {
                tvReplenishStatus.setVisibility(View.GONE);
            }
        } else {
            helper.setVisible(R.id.iv_is_received, false)
                    .setVisible(R.id.view_reward_color_bg, false)
                    .setVisible(R.id.stv_reward_black_cover, false)
                    .setTextColor(R.id.tv_reward_description, ContextCompat.getColor(mContext, R.color.color_A4A4A6));
            //签到灰色按钮
            if (item.isCanReplenishSign()) {
                rpv_reward_number.setBackgroundResource(R.drawable.shape_bg_sign_reward_number_gray);
                tvReplenishStatus.setVisibility(View.VISIBLE);
                tvReplenishStatus.setText("去补签");
                tvReplenishStatus.setBackgroundResource(pressed ? R.drawable.shape_bg_replenish_status_ture : R.drawable.shape_bg_replenish_status_false);
                //启用点击
                helper.itemView.setEnabled(true);
            } else {
                tvReplenishStatus.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置可补签按钮的点击状态
     */
    public void setPressedState(boolean bl) {
        // The flag only takes effect in convert, so the whole list is rebound to redraw each
        // replenish button.
        pressed = bl;
        notifyDataSetChanged();
    }

    /**
     * 设置是否是补签模式
     */
    public void setReplenishState(boolean bl, int todayDays) {
        // todayDays is compared with each item's signDays in convert. The list is then rebound so
        // that exactly the matching unreceived row changes look.
        replenishDays = todayDays;
        replenishMode = bl;
        notifyDataSetChanged();
    }
}
