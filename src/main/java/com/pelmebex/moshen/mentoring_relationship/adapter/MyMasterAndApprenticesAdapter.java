/*
 * Binds the current user's mentoring contacts to list rows. Each row shows a nickname, an avatar,
 * a master-or-apprentice badge chosen by type, a gender icon, and experience and charm level
 * images loaded from URLs in the item's level object. Taps on the release icon and on the avatar
 * are forwarded as item-child clicks, so the hosting screen handles both and tells them apart by
 * view id.
 */
package com.pelmebex.moshen.mentoring_relationship.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.mentoring_relationship.bean.MentoringUserInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

/**
 * <pre>
 *     <p>我的师徒列表适配器</p>
 * </pre>
 */
public class MyMasterAndApprenticesAdapter extends BaseQuickAdapter<MentoringUserInfo, MyMasterAndApprenticesAdapter.ViewHolder> {

    private Context context;

    public MyMasterAndApprenticesAdapter(Context context) {
        super(R.layout.item_my_master_and_apprentices, null);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder helper, MentoringUserInfo item) {
        helper.nickView.setText(item.getNick());
        ImageLoader.loadAvatarMode(context, item.getAvatar(), helper.avatarView, true);
        helper.relationshipView.setImageResource(getRelationshipIcon(item.getType()));
        // Any gender value other than the male constant shows the female icon, unknown or unset
        // values included.
        int ic_gender = item.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female;
        helper.genderView.setImageResource(ic_gender);
        // The level object is read without a null check, so every item must carry one or binding
        // throws.
        MentoringUserInfo.UserLevelVoBean levelVoBean = item.getUserLevelVo();
        ImageLoader.loadOriginal(context, levelVoBean.getExperUrl(), helper.expLevelView);
        ImageLoader.loadOriginal(context, levelVoBean.getCharmUrl(), helper.charmLevelView);
        helper.addOnClickListener(R.id.iv_release_mentoring_relationship);
        helper.addOnClickListener(R.id.iv_avatar);
    }

    // type 1 is the master, anything else an apprentice
    private int getRelationshipIcon(int type) {
        // The int type is widened to long to compare with 1L, which gives the same result as
        // comparing with 1. For example, types 0 or 2 both give the apprentice icon.
        return type == 1L ? R.mipmap.ic_my_master : R.mipmap.ic_my_apprentice;
    }

    public class ViewHolder extends BaseViewHolder {

        TextView nickView;
        ImageView avatarView;
        ImageView relationshipView;
        ImageView genderView;
        ImageView expLevelView;
        ImageView charmLevelView;
        ImageView releaseView;

        public ViewHolder(View itemView) {
            super(itemView);
            nickView = itemView.findViewById(R.id.tv_nick);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            relationshipView = itemView.findViewById(R.id.iv_relationship);
            genderView = itemView.findViewById(R.id.iv_gender);
            expLevelView = itemView.findViewById(R.id.iv_exp_level);
            charmLevelView = itemView.findViewById(R.id.iv_charm_level);
            releaseView = itemView.findViewById(R.id.iv_release_mentoring_relationship);
        }
    }
}
