/*
 * Fills each attention_item_new row from an AttentionInfo: nickname, signature, gender, VIP,
 * official mark, noble badge, avatar, and experience and charm level images. It also sends taps on
 * the row and on the find-him button to an AttentionActionListener. The host sets mode and
 * listener with setMode and setActionListener. Each tap reads the current mode, but the find-him
 * button's visibility only changes when a row is bound again. Every icon's visibility is written
 * on each bind, so a reused row never keeps the previous user's icons.
 */
package com.pelmebex.moshen.ui.relation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.NobleAvatarView;
import com.pelmebex.moshen.vip.VipUtils;

import java.util.List;

public class AttentionListAdapter extends BaseQuickAdapter<AttentionInfo, BaseViewHolder> {
    /**
     * Selects tap routing and find-him visibility, and starts at 0. Modes 0, 5 and 101 lead to
     * onItemClick, while 4 and 6 lead to onPrimaryAction. Only mode 0 lets the find-him button
     * appear.
     */
    private int mode = 0;
    /**
     * May be null; every tap is then ignored.
     */
    private AttentionActionListener listener;
    
    public AttentionListAdapter(List<AttentionInfo> data) {
        super(R.layout.attention_item_new, data);
    }
    
    public interface AttentionActionListener {
        void onPrimaryAction(AttentionInfo attentionInfo);
        
        void onItemClick(AttentionInfo attentionInfo);
        
        // 找到在房间内のユーザー监听器
        void onFindHim(AttentionInfo attentionInfo);
    }
    
    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo item) {
        // A null item skips all binding, so the reused row keeps whatever it showed before.
        if (item == null) return;
        
        View view = helper.itemView;
        
        // ユーザー名
        helper.setText(R.id.tv_userName, StringExtensionKt.subAndReplaceDot(item.getNick(), 8));
        // 个性签名
        helper.setText(R.id.tv_user_desc, item.getUserDesc() == null ? view.getContext().getResources().getString(R.string.msg_no_user_desc) : item.getUserDesc());
        // ユーザーが直播間にいるかどうか
        helper.setGone(R.id.tv_find_him, item.getUserInRoom() != null && mode == 0);
        // 直播中の按钮
        helper.setOnClickListener(R.id.tv_find_him, v -> {
            // The click listeners are set again on every bind, so each lambda holds the item most
            // recently bound to this holder.
            handleFindHimClick(item, v);
        });
        // 列表项目点击
        helper.setOnClickListener(R.id.rly, v -> {
            // The mode is read when the tap happens, not when the row is bound.
            handleItemClick(item, v);
        });
        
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
        
        // 处理贵族等级显示
        AppCompatImageView nobleIcon = helper.getView(R.id.iv_noble_level);
        // The icon stays visible only when nobleUsers exists and its level maps to a non-empty
        // badge. For example, if nobleUsers is present but getBadgeByLevel returns an empty
        // string, the icon is hidden again below.
        if (null != item.nobleUsers) {
            nobleIcon.setVisibility(View.VISIBLE);
            int nobleLevel = item.nobleUsers.getLevel();
            String badge = NobleUtil.getBadgeByLevel(nobleLevel);
            if (!TextUtils.isEmpty(badge)) {
                // 显示徽章
                NobleUtil.loadResource(badge, nobleIcon);
            } else {
                nobleIcon.setVisibility(View.GONE);
            }
        } else {
            nobleIcon.setVisibility(View.GONE);
        }
        
        // 使用新的头像和贵族徽章组合显示
        NobleAvatarView nobleAvatarView = helper.getView(R.id.noble_avatar_view);
        // 设置尺寸
        nobleAvatarView.resizeViews(55f, 75f, 15f);
        // 加载头像和贵族徽章
        nobleAvatarView.loadAvatarAndNoble(item.avatar, item.nobleUsers);
        
        // 处理用户等级显示
        AppCompatImageView iv_user_level = helper.getView(R.id.iv_user_level);
        // Hidden first; it is shown again only when userLevelVo has a non-empty experience URL.
        iv_user_level.setVisibility(View.GONE);
        UserLevelVo level = item.userLevelVo;
        if (level != null && !TextUtils.isEmpty(level.getExperUrl())) {
            iv_user_level.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.userLevelVo.getExperUrl(), iv_user_level);
        }
        
        // 处理魅力等级显示
        AppCompatImageView iv_charm_level = helper.getView(R.id.iv_charm_level);
        iv_charm_level.setVisibility(View.GONE);
        // Reads the same userLevelVo as the experience level; only the charm URL decides this
        // icon.
        UserLevelVo charmLevel = item.userLevelVo;
        if (charmLevel != null && !TextUtils.isEmpty(charmLevel.getCharmUrl())) {
            iv_charm_level.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.userLevelVo.getCharmUrl(), iv_charm_level);
        }
    }
    
    /**
     * 处理列表项目点击事件
     */
    private void handleItemClick(AttentionInfo item, View view) {
        // Without a listener the tap is dropped before the mode is checked.
        if (listener == null) return;
        
        // Any mode outside 0, 5, 101, 4 and 6 matches no case, so the tap does nothing.
        switch (mode) {
            case 0:
            case 5:
            case 101:
                listener.onItemClick(item);
                break;
            case 4:
            case 6:
                listener.onPrimaryAction(item);
                break;
        }
    }
    
    /**
     * 処理找他按钮点击事件
     */
    private void handleFindHimClick(AttentionInfo item, View view) {
        // The mode is not checked here; the button can only be tapped when it is visible, which
        // needs mode 0 and a non-null getUserInRoom.
        if (listener != null) {
            listener.onFindHim(item);
        }
    }

    public void setActionListener(AttentionActionListener listener) {
        this.listener = listener;
    }
    
    /**
     * 设置适配器模式
     */
    public void setMode(int mode) {
        // Taps use the new value at once, but rows already on screen keep their find-him
        // visibility until they are bound again.
        this.mode = mode;
    }
}
