/*
 * Renders each fan as a family_fans_list_item row with nickname, description, gender icon, noble
 * badge, noble avatar frame, and experience and charm level images. convert does all of the
 * binding for each recycled row. Each optional image is either assigned or reset to GONE before
 * being shown, so nothing carries over from the user previously held in that row. The divider line
 * is left off only on the final row.
 */
package com.pelmebex.moshen.family.view.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.user.bean.FansInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.NobleAvatarView;

import java.util.List;

public class FamilyFansViewAdapter extends BaseQuickAdapter<FansInfo,BaseViewHolder> {

    public FamilyFansViewAdapter(List<FansInfo> data){
        super(R.layout.family_fans_list_item,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, FansInfo item) {
        // Null entries are skipped without binding.
        if (item == null) return;

        // Only a null description uses msg_no_user_desc. With 5 items, the row at position 4 gets
        // no divider because it equals getItemCount()-1.
        helper.setText(R.id.tv_userName,item.getNick())
                .setText(R.id.tv_user_desc, item.getUserDesc() == null
                        ? helper.itemView.getContext().getResources().getString(R.string.msg_no_user_desc)
                        : item.getUserDesc())
                .setVisible(R.id.view_line,helper.getLayoutPosition() !=getItemCount()-1);

        NobleAvatarView nobleAvatarView = helper.getView(R.id.noble_avatar_view);
        nobleAvatarView.resizeViews(50.0F, 75.0F, 15.0F);
        // Sizing is applied before the avatar and noble data load, on every bind.
        nobleAvatarView.loadAvatarAndNoble(item.getAvatar(), item.getNobleUsers());

        AppCompatImageView iv_gender = helper.getView(R.id.iv_gender);
        // Anything other than GENDER_MALE, including an unset value, shows the female icon.
        if (item.getGender() == UserInfo.GENDER_MALE){
            //男性
            iv_gender.setImageResource(R.drawable.ic_gender_male);
        }else{
            //女性
            iv_gender.setImageResource(R.drawable.ic_gender_female);
        }

        ImageView ivNobleLevel = helper.getView(R.id.iv_noble_level);
        // The badge shows only when noble data exists and its level maps to a non-empty resource;
        // in every other case it is GONE.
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
        // Reset first, so only users with a non-empty experience URL show this image; mContext
        // comes from the base adapter.
        ivUserLevel.setVisibility(View.GONE);
        if (item.getUserLevelVo() != null && !TextUtils.isEmpty(item.getUserLevelVo().getExperUrl())) {
            ivUserLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.getUserLevelVo().getExperUrl(), ivUserLevel);
        }

        AppCompatImageView ivCharmLevel = helper.getView(R.id.iv_charm_level);
        // Same reset-then-show rule, this time for the charm-level URL.
        ivCharmLevel.setVisibility(View.GONE);

        if (item.getUserLevelVo() != null && !TextUtils.isEmpty(item.getUserLevelVo().getCharmUrl())) {
            ivCharmLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.getUserLevelVo().getCharmUrl(), ivCharmLevel);
        }
    }
}
