/*
 * Binds a team member row and chooses what its action icon shows from the mode fixed at
 * construction. Mode 1 shows a mic-lock state and mode 2 an admin checkbox. Mode 3 shows no icon,
 * and any other mode shows a remove icon while the removable flag is on. In mode 1 and the remove
 * case, the icon is hidden for members the viewer may not act on, judged against the viewer's role
 * passed in as adminRole.
 */
package com.pelmebex.moshen.hall.team.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pelmebex.core.module_hall.hall.bean.HTeamMember;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.list.BaseViewHolder;
import com.pelmebex.moshen.base.list.CommonAdapter;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.UserInfoView;

public class TeamMemberAdapter extends CommonAdapter<HTeamMember, BaseViewHolder> {

    private int mode;

    private boolean removable;
    private int adminRole;

    public boolean isRemovable() {
        return removable;
    }

    public TeamMemberAdapter(int layoutResId, int mode, int adminRole) {
        super(layoutResId);
        this.mode = mode;
        this.adminRole = adminRole;
    }

    /**
     * The flag is read on each bind, so rows change only when they are bound again.
     */
    public void setRemovable(boolean removable) {
        this.removable = removable;
    }

    @Override
    protected void convert(BaseViewHolder helper, HTeamMember item) {

        UserInfoView userInfoView = helper.getView(R.id.user_info_view);
        userInfoView.setData(item);
        ImageLoader.loadAvatarUrl(item.getAvatar(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_id, "ID : " + item.getErbanNo());

        //标签 房主 管理员
        int labelRes = 0;
        if (item.getRoleType() == 1) {
            labelRes = R.drawable.lable_hall_owner;
        } else if (item.getRoleType() == 2) {
            labelRes = R.drawable.lable_hteam_admin;
        }
        if (labelRes != 0) helper.setImageResource(R.id.iv_member_label, labelRes);
        else helper.setImageDrawable(R.id.iv_member_label, null);

        //操作：锁麦 踢人
        ImageView iv_operation = helper.getView(R.id.iv_operation);
        if (mode == 1) { //锁麦和解锁
            // The icon reflects the member's current banned status.
            iv_operation.setImageResource(item.isBannedStatus() ? R.drawable.ic_hteam_lock_mic_ture : R.drawable.ic_hteam_lock_mic_false);
            updateKickVisibility(iv_operation, item);
        } else if (mode == 2) { //选择管理员
            // In this mode the checkbox is ticked for members whose role is already 2.
            if (item.getRoleType() == 2) {
                iv_operation.setImageResource(R.drawable.ic_hall_member_checked);
            } else {
                iv_operation.setImageResource(R.drawable.ic_hall_member_unchecked);
            }
            if (UserModel.get().isMyseft(item.getUid())) {
                iv_operation.setVisibility(View.GONE);
            } else {
                iv_operation.setVisibility(View.VISIBLE);
            }

        } else if (mode == 3) {
            iv_operation.setVisibility(View.GONE);
        } else {
            if (removable) {
                iv_operation.setImageResource(R.drawable.ic_remove);
                updateKickVisibility(iv_operation, item);
            } else {
                iv_operation.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Hides the icon for the current user, for role 1, and for anyone whose role equals adminRole;
     * otherwise it shows the icon. For example, with adminRole 2 a role-2 member's icon is hidden
     * and a role-0 member's icon is visible. Every branch sets visibility, so reused rows are
     * always reset.
     */
    private void updateKickVisibility(ImageView iv_operation, HTeamMember item) {
        //被踢的是自己，移除
        if (UserModel.get().isMyseft(item.getUid())) {
            iv_operation.setVisibility(View.GONE);
        }
        //被踢的是群主，移除
        else if (item.getRoleType() == 1) {
            iv_operation.setVisibility(View.GONE);
        }
        //被踢的是同权限的人
        else if (adminRole == item.getRoleType()) {
            iv_operation.setVisibility(View.GONE);
        } else {
            iv_operation.setVisibility(View.VISIBLE);
        }
    }


}
