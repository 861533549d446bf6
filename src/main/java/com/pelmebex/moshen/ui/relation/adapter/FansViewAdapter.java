/*
 * Fills each fans_list_item_new row from a FansInfo: nickname, signature, follow button, gender,
 * VIP, official mark, avatar, level images and noble badge. It sends taps to a FansActionListener.
 * A tap on the rly row goes through handleAttentionClick, which picks onItemClick or
 * onPrimaryAction by mode. A tap on the attention_img button goes through handleItemClick, which
 * always calls onAttentionClick. The follow button's label and background come from the IM friend
 * list each time a row is bound. Every icon's visibility is written on each bind, so a reused row
 * keeps nothing from its previous user.
 */
package com.pelmebex.moshen.ui.relation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.im.friend.IMFriendModel;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.user.bean.FansInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.NobleAvatarView;
import com.pelmebex.moshen.vip.VipUtils;

import java.util.List;

public class FansViewAdapter extends BaseQuickAdapter<FansInfo, BaseViewHolder> {
    /**
     * Starts at 0. Modes 0 and 5 send row taps to onItemClick, and 4 and 6 send them to
     * onPrimaryAction. The attention button is visible only in mode 0.
     */
    private int mode = 0;
    private FansActionListener listener;

    public FansViewAdapter(List<FansInfo> data) {
        super(R.layout.fans_list_item_new, data);
    }
    
    public interface FansActionListener {
        // 关注按钮点击回调
        void onAttentionClick(FansInfo fansInfo);
        
        // 列表项目点击回调
        void onItemClick(FansInfo fansInfo);

        void onPrimaryAction(FansInfo fansInfo);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        // A null item skips all binding, so the reused row keeps whatever it showed before.
        if (item == null) return;
        View view = helper.itemView;
        
        // 设置基本信息
        helper.setText(R.id.tv_userName, StringExtensionKt.subAndReplaceDot(item.getNick(), 8))
                .setText(R.id.tv_user_desc, item.getUserDesc() == null ? view.getContext().getResources().getString(R.string.msg_no_user_desc) : item.getUserDesc())
                .setOnClickListener(R.id.rly, v -> {
                    // A tap on the whole row is dispatched by the current mode.
                    handleAttentionClick(item, v);
                })
                .setOnClickListener(R.id.attention_img, v -> {
                    // A tap on the attention button reports onAttentionClick whatever the mode.
                    handleItemClick(item, v);
                });

        // 设置关注按钮状态
        TextView attentionButton = helper.getView(R.id.attention_img);

        // 根据IM好友关系设置按钮状态
        helper.setVisible(R.id.attention_img, mode == 0);
        // Outside mode 0 the button is INVISIBLE, not GONE, so it keeps its space. Its label and
        // background are still set here from whether the uid, as a string, is an IM friend.
        if (IMFriendModel.get().isMyFriend(String.valueOf(item.getUid()))) {
            // 已关注（互相关注）
            attentionButton.setText("互相关注");
            attentionButton.setBackgroundResource(R.drawable.bg_common_disable);
        } else {
            // 未关注
            attentionButton.setText("+关注");
            attentionButton.setBackgroundResource(R.drawable.bg_common_confirm);
        }
        
        // 处理性别显示
        AppCompatImageView genderIcon = helper.getView(R.id.iv_gender);
        // Any value other than GENDER_MALE, including an unset gender, gets the female icon.
        if (item.getGender() == UserInfo.GENDER_MALE) { // 男性
            genderIcon.setImageResource(R.drawable.ic_gender_male);
        } else { // 女性
            genderIcon.setImageResource(R.drawable.ic_gender_female);
        }

        // 处理VIP显示
        VipUtils.showVipIcon(helper.getView(R.id.iv_vip_icon), item.getUserVipInfoVO());
        // "#FF333333" is passed with the VIP info as the colour argument for the nickname.
        VipUtils.setNickColour((TextView) helper.getView(R.id.tv_userName), item.getUserVipInfoVO(), "#FF333333");

        // 处理官方标识显示
        View userOfficialIcon = helper.getView(R.id.iv_user_official);
        // Both branches set visibility, so a reused row never keeps the official mark.
        userOfficialIcon.setVisibility(item.isOfficial() ? View.VISIBLE : View.GONE);

        // 使用新的头像和贵族徽章组合显示
        NobleAvatarView nobleAvatarView = helper.getView(R.id.noble_avatar_view);
        // 设置尺寸
        nobleAvatarView.resizeViews(55f,75f, 15f);
        // 加载头像和贵族徽章
        nobleAvatarView.loadAvatarAndNoble(item.getAvatar(), item.getNobleUsers());

        // 处理用户等级显示
        AppCompatImageView iv_user_level = helper.getView(R.id.iv_user_level);
        // Hidden first; it is shown again only when a non-empty experience URL exists.
        iv_user_level.setVisibility(View.GONE);
        if (item.getUserLevelVo() != null && !TextUtils.isEmpty(item.getUserLevelVo().getExperUrl())) {
            iv_user_level.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.getUserLevelVo().getExperUrl(), iv_user_level);
        }

        // 处理魅力等级显示
        AppCompatImageView iv_charm_level = helper.getView(R.id.iv_charm_level);
        iv_charm_level.setVisibility(View.GONE);
        // Shown only when the same userLevelVo also has a non-empty charm URL.
        if (item.getUserLevelVo() != null && !TextUtils.isEmpty(item.getUserLevelVo().getCharmUrl())) {
            iv_charm_level.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.getUserLevelVo().getCharmUrl(), iv_charm_level);
        }

        // 处理贵族等级显示
        AppCompatImageView iv_noble_level = helper.getView(R.id.iv_noble_level);
        // Hidden first; it is shown only when nobleUsers exists and getBadgeByLevel returns a
        // non-empty badge for its level.
        iv_noble_level.setVisibility(View.GONE);
        if (item.getNobleUsers() != null) {
            int nobleLevel = item.getNobleUsers().getLevel();
            String badge = NobleUtil.getBadgeByLevel(nobleLevel);
            if (!TextUtils.isEmpty(badge)) {
                iv_noble_level.setVisibility(View.VISIBLE);
                NobleUtil.loadResource(badge, iv_noble_level);
            }
        }
    }
    
    /**
     * 处理列表项目点击事件
     */
    private void handleAttentionClick(FansInfo item, View view) {
        if (listener == null) return;
        
        // Modes other than 0, 5, 4 and 6, including 101, match no case, so a row tap does nothing.
        switch (mode) {
            case 0:
            case 5:
                listener.onItemClick(item);
                break;
            case 4:
            case 6:
                listener.onPrimaryAction(item);
                break;
        }
    }
    
    /**
     * 处理关注按钮点击事件
     */
    private void handleItemClick(FansInfo item, View view) {
        if (listener == null) return;

        // Runs only when a listener is set, and is not checked against the mode.
        listener.onAttentionClick(item);
    }

    public void setActionListener(FansActionListener listener) {
        this.listener = listener;
    }
    
    /**
     * 设置适配器模式
     */
    public void setMode(int mode) {
        // Row taps use the new value at once, but the attention button's visibility changes only
        // when a row is bound again.
        this.mode = mode;
    }
}
