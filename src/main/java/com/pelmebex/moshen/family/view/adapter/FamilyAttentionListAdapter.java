/*
 * Renders each followed user as a family_attention_item row: nickname, description with a
 * fallback, gender icon, noble badge, noble avatar frame, and experience and charm level images.
 * All of the work happens in convert, which the base adapter calls for each bound row. Rows are
 * recycled, so every optional image is either set explicitly or reset to GONE before it can be
 * shown. That keeps a previous user's badge or level icon from staying on a reused row.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.user.bean.AttentionInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.NobleAvatarView;

import java.util.List;

public class   FamilyAttentionListAdapter extends BaseQuickAdapter<AttentionInfo,BaseViewHolder> {
    public FamilyAttentionListAdapter(List<AttentionInfo> data){
        super(R.layout.family_attention_item,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, AttentionInfo item) {
        // Null entries in the list are skipped without binding.
        if (item == null) return;
        // Only a null description falls back to msg_no_user_desc; an empty string is shown as it
        // is. The divider stays off only on the last row: with 5 items, position 4 equals
        // getItemCount()-1.
        helper.setText(R.id.tv_userName,item.getNick())
                .setText(R.id.tv_user_desc, item.getUserDesc() == null
                        ? helper.itemView.getContext().getResources().getString(R.string.msg_no_user_desc)
                        : item.getUserDesc())
                .setVisible(R.id.view_line,helper.getLayoutPosition() !=getItemCount()-1);
        AppCompatImageView iv_gender = helper.getView(R.id.iv_gender);
        // Any gender value other than GENDER_MALE, including an unset one, gets the female icon.
        if (item.getGender() == UserInfo.GENDER_MALE){
            //男性
            iv_gender.setImageResource(R.drawable.ic_gender_male);
        }else{
            //女性
            iv_gender.setImageResource(R.drawable.ic_gender_female);
        }

        ImageView ivNobleLevel = helper.getView(R.id.iv_noble_level);
        // The badge is visible only when nobleUsers exists and NobleUtil maps its level to a
        // non-empty resource; in both other cases it is GONE.
        if (item.nobleUsers != null) {
            ivNobleLevel.setVisibility(View.VISIBLE);
            String resource = NobleUtil.getBadgeByLevel(item.nobleUsers.getLevel());
            if (!TextUtils.isEmpty(resource)) {
                // 加载贵族等级标识
                NobleUtil.loadResource(resource, ivNobleLevel);
            } else {
                ivNobleLevel.setVisibility(View.GONE);
            }
        } else {
            ivNobleLevel.setVisibility(View.GONE);
        }

        NobleAvatarView nobleAvatarView = helper.getView(R.id.noble_avatar_view);
        // Sizing is applied on every bind, before the avatar and noble data are loaded into the
        // view.
        nobleAvatarView.resizeViews(50.0F, 75.0F, 15.0F);
        nobleAvatarView.loadAvatarAndNoble(item.avatar, item.nobleUsers);

        AppCompatImageView ivUserLevel = helper.getView(R.id.iv_user_level);
        // Reset first, so it shows only when this user has a non-empty experience URL.
        ivUserLevel.setVisibility(View.GONE);
        if (item.userLevelVo != null && !TextUtils.isEmpty(item.userLevelVo.getExperUrl())) {
            ivUserLevel.setVisibility(View.VISIBLE);
            // mContext is the base adapter's own context, because this adapter keeps none.
            ImageLoader.loadOriginal(mContext, item.userLevelVo.getExperUrl(), ivUserLevel);
        }

        AppCompatImageView ivCharmLevel = helper.getView(R.id.iv_charm_level);
        // Same reset-then-show rule as the experience level, driven by the charm URL.
        ivCharmLevel.setVisibility(View.GONE);

        if (item.userLevelVo != null && !TextUtils.isEmpty(item.userLevelVo.getCharmUrl())) {
            ivCharmLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.userLevelVo.getCharmUrl(), ivCharmLevel);
        }
    }
}
