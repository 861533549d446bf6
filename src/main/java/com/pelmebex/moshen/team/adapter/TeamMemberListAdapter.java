/*
 * Renders team members with their avatar, nickname, id, level and charm badges, role badge, and
 * one operation button. The member's role decides whether the button is shown. The owner never
 * gets it, and the current user does not get it on their own row. The operator's role, fixed at
 * construction, then picks the button icon or hides the button entirely. Button clicks go to the
 * MemberOperationListener together with the row position and the operator role.
 */
package com.pelmebex.moshen.team.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.team.bean.TeamMemberInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bindadapter.BaseAdapter;
import com.pelmebex.moshen.bindadapter.BindingViewHolder;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.support.glide.GlideApp;

public class TeamMemberListAdapter extends BaseAdapter<TeamMemberInfo> {
    private Context context;
    /**
     * Chooses the button action: 1 shows remove, 2 toggles manager, 3 toggles mute, and any other
     * value hides the button.
     */
    private int operatorRole;
    private MemberOperationListener operationListener;

    public TeamMemberListAdapter(Context context, int operatorRole) {
        this(R.layout.item_team_member_list, 16, context, operatorRole);
    }

    public TeamMemberListAdapter(int layoutResId, int variableId, Context context, int operatorRole) {
        super(layoutResId, variableId);
        this.context = context;
        this.operatorRole = operatorRole;
    }

    @Override
    protected void convert(BindingViewHolder holder, TeamMemberInfo data) {
        holder.getBinding();
        HeadImageView ivAvatar = holder.getView(R.id.iv_avatar);
        ImageView ivOfficePosition = holder.getView(R.id.iv_user_office_position);
        TextView tvName = holder.getView(R.id.tv_name);
        TextView tvErbanId = holder.getView(R.id.tv_erban_id);
        TextView tvMemberRemove = holder.getView(R.id.tv_member_remove);
        // An empty avatar string loads the default drawable directly, and the same drawable serves
        // as placeholder and error image.
        GlideApp.with(context).load(TextUtils.isEmpty(data.getAvatar()) ? R.drawable.default_avatar : data.getAvatar()).placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar).into(ivAvatar);
        tvName.setText(data.getNick());
        tvErbanId.setText(context.getString(R.string.family_member_erban_id, String.valueOf(data.getErbanNo())));
        ImageButton ibmButton = holder.getView(R.id.btn_member_operation);
        UserLevelVo userLevelVo = data.getUserLevelVo();
        ImageView ivLevel = holder.getView(R.id.iv_user_level);
        ImageView ivCharmUrl = holder.getView(R.id.iv_user_charm);
        ivLevel.setVisibility((userLevelVo != null) ? View.VISIBLE : View.GONE);
        ivLevel.setVisibility((userLevelVo != null) ? View.VISIBLE : View.GONE);
        // With a level object present, each badge is shown only when its URL is non-empty, so an
        // empty experience URL hides ivLevel even though the lines above made it visible.
        if (userLevelVo != null) {
            ivLevel.setVisibility((TextUtils.isEmpty(userLevelVo.getExperUrl())) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(userLevelVo.getExperUrl())) {
                ImageLoader.loadOriginal(mContext, userLevelVo.getExperUrl(), ivLevel);
            }
            ivCharmUrl.setVisibility((TextUtils.isEmpty(userLevelVo.getCharmUrl())) ? View.GONE : View.VISIBLE);
            if (!TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
                ivCharmUrl.setVisibility(View.VISIBLE);
                ImageLoader.loadOriginal(mContext, userLevelVo.getCharmUrl(), ivCharmUrl);
            }
        }
        // The role switch only decides visibility. The current user's own row hides the button,
        // which is done by comparing the member uid with AuthModel's current uid.
        switch (data.getRole()) {
            case TeamMemberInfo.ROLE_TEAM_OWNER:
                ivOfficePosition.setVisibility(View.VISIBLE);
                ivOfficePosition.setImageResource(R.drawable.icon_family_office_position_boss);
                ibmButton.setVisibility(View.GONE);
                break;
            case TeamMemberInfo.ROLE_TEAM_MANAGER:
                ivOfficePosition.setVisibility(View.VISIBLE);
                ivOfficePosition.setImageResource(R.drawable.icon_family_office_position_manager);
                ibmButton.setVisibility(data.getUid()== AuthModel.get().getCurrentUid()? View.GONE : View.VISIBLE);
                break;
            case TeamMemberInfo.ROLE_TEAM_MEMBER:
                ivOfficePosition.setVisibility(View.GONE);
                ibmButton.setVisibility(data.getUid()== AuthModel.get().getCurrentUid()? View.GONE : View.VISIBLE);
                break;
        }
        // This runs after the role switch. Cases 1 to 3 only change the icon and keep the
        // visibility set above, while default hides the button in every case. For example, with
        // operatorRole 2 and another user's manager row, the button stays visible and shows the
        // remove-manager icon.
        switch (operatorRole) {
            case 1:
                ibmButton.setImageResource(R.drawable.ic_family_remove_person);
                break;
            case 2:
                if (data.getRole() == TeamMemberInfo.ROLE_TEAM_MANAGER) {
                    ibmButton.setImageResource(R.drawable.ic_family_remove_manager);
                } else {
                    ibmButton.setImageResource(R.drawable.ic_family_add_manager);
                }
                break;
            case 3:
                if (data.isDisable()) {
                    ibmButton.setImageResource(R.drawable.ic_family_remove_mute);
                } else {
                    ibmButton.setImageResource(R.drawable.ic_family_add_mute);
                }
                break;
            default:
                ibmButton.setVisibility(View.GONE);
                break;
        }

        // Hides the divider on the row whose element is the first match, by equality, for the last
        // list item.
        if(mData!=null&&mData.size()>0){
            if (mData.indexOf(data) == (mData.size() - 1)) {
                holder.getView(R.id.diver).setVisibility(View.GONE);
            }
        }

        // The holder is captured so that the position is read when the click happens, not when the
        // row is bound.
        ibmButton.setOnClickListener(v -> onOperationClick(holder, data, v));
    }

    /**
     * setOperationListener must have been called before a button can be clicked, because the
     * listener is used without a null check. The position comes from getAdapterPosition at click
     * time.
     */
    private void onOperationClick(BindingViewHolder holder, TeamMemberInfo data, View v) {
        operationListener.onMemberOperate(holder.getAdapterPosition(), data, operatorRole);
    }

    public void setOperationListener(MemberOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public interface MemberOperationListener {
        /**
         * 点击
         */
        void onMemberOperate(int position, TeamMemberInfo memberInfo, int operatorRole);
    }
}
