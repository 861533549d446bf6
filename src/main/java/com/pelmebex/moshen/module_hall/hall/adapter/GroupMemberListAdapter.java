/*
 * Renders hall member rows and switches their trailing controls by an integer mode. convert first
 * fills the parts every row has: hall name, shortened nick, avatar, role badge, id, gender and
 * level icons. It then picks the remove, arrow or check controls from mode. Each of the three
 * update helpers shows or hides one control frame and registers its button for child-click
 * callbacks. setMode only stores the value, so rows already bound keep their controls until the
 * adapter rebinds them.
 */
package com.pelmebex.moshen.module_hall.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.utils.NickFormatter;

import java.util.List;

public class GroupMemberListAdapter extends BaseQuickAdapter<MemberInfo, BaseViewHolder> {

    /**
     * Defaults to 0, which falls to the final else branch in convert; values 1 to 4 select the
     * other branches.
     */
    private int mode = 0;
    /**
     * Used for string formatting and level images; the avatar load uses the base class mContext
     * instead.
     */
    private Context context;


    public GroupMemberListAdapter(Context context, List<MemberInfo> data) {
        super(R.layout.item_member);

        this.context = context;
    }

    /**
     * Shows or hides the check frame. When it is visible, this picks the checked or unchecked
     * drawable and registers iv_check for child clicks; when it is hidden, nothing is registered.
     */
    private void updateCheckView(BaseViewHolder holder, boolean visible, boolean checked){
        holder.setVisible(R.id.fl_check, visible);
        if (visible){
            holder.addOnClickListener(R.id.iv_check);

            holder.setImageResource(R.id.iv_check, checked ? R.drawable.ic_hall_member_checked : R.drawable.ic_hall_member_unchecked);
        }
    }

    private void updateArrowView(BaseViewHolder holder, boolean visible){
        holder.setVisible(R.id.fl_arrow, visible);
        if (visible) {
            holder.addOnClickListener(R.id.iv_arrow);
        }
    }

    private void updateRemoveView(BaseViewHolder holder, boolean visible){
        holder.setVisible(R.id.fl_remove, visible);
        if (visible) {
            holder.addOnClickListener(R.id.iv_remove);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, MemberInfo item) {

        // setGone shows the hall name view only when a hall name is present and removes it from
        // the layout otherwise.
        boolean visible = !TextUtils.isEmpty(item.getHallName());
        holder.setGone(R.id.tv_in_hall_name,visible)
            .setText(R.id.tv_in_hall_name, item.getHallName());

        /// member nick name
        String memberNick = "";
        if (item.getNick() != null) {
            // Characters matching the NickFormatter filter become '?' before the length check, so
            // the cut below counts the filtered text.
            memberNick = item.getNick().replaceAll(NickFormatter.getFilterRegex(), "?");
        }
        // Nicks longer than 8 characters keep their first 8 plus "...", so "abcdefghij" becomes
        // "abcdefgh...", while an 8-character nick stays whole.
        if (!TextUtils.isEmpty(memberNick) && memberNick.length() > 8){
            memberNick = memberNick.substring(0, 8) +"...";
        }
        holder.setText(R.id.user_name, memberNick);

        // avatar
        ImageView ivMemberAvatar = holder.getView(R.id.iv_avatar);
        ImageLoader.loadAvatarMode(mContext, item.getAvatar(), ivMemberAvatar, true);

        // role type
        if (item.getRoleType() == 1){// owner.
            holder.setVisible(R.id.iv_type, true);
            holder.setImageResource(R.id.iv_type, R.drawable.bg_hall_owner);
        } else if (item.getRoleType() == 2){ // admin.
            holder.setVisible(R.id.iv_type, true);
            holder.setImageResource(R.id.iv_type, R.drawable.bg_hall_manager);
        } else if (item.getRoleType() == 4){
            holder.setVisible(R.id.iv_type, true);
            holder.setImageResource(R.id.iv_type, R.drawable.bg_clan_owner);
        } else if (item.getRoleType() == 5){
            holder.setVisible(R.id.iv_type, true);
            holder.setImageResource(R.id.iv_type, R.drawable.bg_clan_and_hall_owner);
        } else if (item.getRoleType() == 6){
            holder.setVisible(R.id.iv_type, true);
            holder.setImageResource(R.id.iv_type, R.drawable.bg_clan_super_admin);
        } else {
            holder.setVisible(R.id.iv_type, false);
        }

        // erban no.
        holder.setText(R.id.erban_no, context.getString(R.string.label_id_format, item.getErbanNo()));

        // gender.
        if (item.getGender() == UserInfo.GENDER_MALE){
            holder.setVisible(R.id.sex, true);
            holder.setImageResource(R.id.sex, R.drawable.ic_gender_male);
        }else if (item.getGender() == UserInfo.GENDER_FEMALE){
            holder.setVisible(R.id.sex, true);
            holder.setImageResource(R.id.sex, R.drawable.ic_gender_female);
        }else { // not set
            holder.setVisible(R.id.sex, false);
        }


        // user level
        holder.setVisible(R.id.iv_user_level, false);
        UserLevelVo userLevelVo = item.getUserLevelVo();
        // The charm icon is only considered when the experience icon URL is present. Without that
        // URL both icons are hidden, even if a charm URL exists.
        if (userLevelVo != null && !TextUtils.isEmpty(userLevelVo.getExperUrl())) {
            holder.setVisible(R.id.iv_user_level, true);
            ImageView ivUserRichLevel = (ImageView)holder.getView(R.id.iv_user_level);
            ImageLoader.loadOriginal(context, userLevelVo.getExperUrl(), ivUserRichLevel);

            // user charm level
            if (!TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
                holder.setVisible(R.id.iv_user_charm_level, true);
                ImageView ivUserCharmLevel = (ImageView)holder.getView(R.id.iv_user_charm_level);
                ImageLoader.loadOriginal(context, userLevelVo.getCharmUrl(), ivUserCharmLevel);
            }else {
                holder.setVisible(R.id.iv_user_charm_level, false);
            }
        }else {
            holder.setVisible(R.id.iv_user_level, false);
            holder.setVisible(R.id.iv_user_charm_level, false);
        }

        // Preset for mode 1, where updateRemoveView below sets it again by role. Modes 2 and 3
        // leave it hidden, and mode 4 and the default hide it through updateRemoveView.
        holder.setVisible(R.id.fl_remove, mode == 1);
        holder.addOnClickListener(R.id.iv_remove);

        if (mode == 1){
            // Remove is offered for roles 0, 2 and 3, so owner rows (role 1) and roles 4 to 6 get
            // no remove button. The whole row also becomes clickable.
            updateRemoveView(holder, item.getRoleType()==0 || item.getRoleType()==3 || item.getRoleType()==2);
            holder.addOnClickListener(R.id.container);
        } else if (mode == 2){
            updateArrowView(holder,true);
        } else if (mode == 3){
            // Every role except 1 gets a checkbox, which starts checked for admins (role 2).
            updateCheckView(holder, item.getRoleType()!=1, item.getRoleType()==2);
        } else if(mode == 4) {
            holder.addOnClickListener(R.id.container);
            updateRemoveView(holder, false);
            updateArrowView(holder, false);
            updateCheckView(holder, false, false);
        } else {
            holder.addOnClickListener(R.id.container);
            updateRemoveView(holder,false);
            updateArrowView(holder,false);
            updateCheckView(holder, false, false);
        }

    }

    public int getMode(){
        return mode;
    }

    public void setMode(int mode){
        this.mode = mode;
    }
}
