/*
 * Binds each friend to a family_list_item_friend row: nickname, description, noble avatar frame,
 * gender icon, noble badge, and experience and charm level images. This layout has no divider
 * line, and the avatar is sized slightly smaller than in the fan and attention lists. convert
 * either assigns each optional image or resets it to GONE before showing it, so a recycled row
 * never keeps the previous friend's icons. Level images load through mContext, the base adapter's
 * context.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.NobleAvatarView;

import java.util.List;

public class FamilyFriendListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {

    private Context context;

    public FamilyFriendListAdapter(Context context, @Nullable List<UserInfo> data) {
        super(R.layout.family_list_item_friend, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserInfo item) {
        // Null entries are skipped without binding.
        if (item == null) return;
        // Only a null description falls back to msg_no_user_desc; an empty string is displayed as
        // it is.
        helper.setText(R.id.tv_userName, item.getNick())
                .setText(R.id.tv_user_desc, item.getUserDesc() == null
                        ? helper.itemView.getContext().getResources().getString(R.string.msg_no_user_desc)
                        : item.getUserDesc());

        NobleAvatarView nobleAvatarView = helper.getView(R.id.noble_avatar_view);
        // These smaller sizes are applied on every bind, before the avatar and noble data load.
        nobleAvatarView.resizeViews(47.0F, 70.0F, 13.0F);
        nobleAvatarView.loadAvatarAndNoble(item.getAvatar(), item.getNobleUsers());

        AppCompatImageView ivGender = helper.getView(R.id.iv_gender);
        // Any value other than GENDER_MALE, including an unset one, gets the female icon.
        if (item.getGender() == UserInfo.GENDER_MALE){
            //男性
            ivGender.setImageResource(R.drawable.ic_gender_male);
        }else{
            //女性
            ivGender.setImageResource(R.drawable.ic_gender_female);
        }

        ImageView ivNobleLevel = helper.getView(R.id.iv_noble_level);
        // The badge is visible only when noble data exists and NobleUtil returns a non-empty
        // resource for its level.
        if (item.getNobleUsers() != null) {
            ivNobleLevel.setVisibility(View.VISIBLE);
            String resource = NobleUtil.getBadgeByLevel(item.getNobleUsers().getLevel());
            if (!TextUtils.isEmpty(resource)) {
                // 加载贵族等级标识
                NobleUtil.loadResource(resource, ivNobleLevel);
            } else {
                ivNobleLevel.setVisibility(View.GONE);
            }
        } else {
            ivNobleLevel.setVisibility(View.GONE);
        }

        AppCompatImageView ivUserLevel = helper.getView(R.id.iv_user_level);
        // Reset first, so the image shows only for a non-empty experience URL and never lingers on
        // a reused row.
        ivUserLevel.setVisibility(View.GONE);
        if (item.getUserLevelVo() != null && !TextUtils.isEmpty(item.getUserLevelVo().getExperUrl())) {
            ivUserLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.getUserLevelVo().getExperUrl(), ivUserLevel);
        }

        AppCompatImageView ivCharmLevel = helper.getView(R.id.iv_charm_level);
        // Same reset-then-show rule, driven by the charm URL.
        ivCharmLevel.setVisibility(View.GONE);

        if (item.getUserLevelVo() != null && !TextUtils.isEmpty(item.getUserLevelVo().getCharmUrl())) {
            ivCharmLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.getUserLevelVo().getCharmUrl(), ivCharmLevel);
        }
    }
}
