/*
 * Binds a selectable member row. It fills in user info, avatar and ID text, shows a checked or
 * unchecked mark from the item's select flag, and adds a role label. The mark is hidden on the
 * signed-in user's own row.
 */
package com.pelmebex.moshen.hall.team.adapter;

import android.view.View;
import android.widget.ImageView;

import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.list.BaseViewHolder;
import com.pelmebex.moshen.base.list.CommonAdapter;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.UserInfoView;

public class MemberSelectAdapter extends CommonAdapter<MemberInfo, BaseViewHolder> {

    public MemberSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MemberInfo item) {
        UserInfoView userInfoView = helper.getView(R.id.user_info_view);
        userInfoView.setData(item);
        ImageLoader.loadAvatarUrl(item.getAvatar(), helper.getView(R.id.iv_avatar));
        helper.setText(R.id.tv_id, "ID : " + item.getErbanNo());

        ImageView iv_select = helper.getView(R.id.iv_select);
        if (UserModel.get().isMyseft(item.getUid())) {
            // Both visibilities are set explicitly because rows are reused; otherwise a hidden
            // mark could carry over into another member's row.
            iv_select.setVisibility(View.GONE);
        } else {
            iv_select.setVisibility(View.VISIBLE);
        }
        if (item.isSelect()) {
            iv_select.setImageResource(R.drawable.ic_hall_member_checked);
        } else {
            iv_select.setImageResource(R.drawable.ic_hall_member_unchecked);
        }
        int labelRes = 0;
        // Role 1 gets the owner label and role 2 the manager label. Any other role leaves labelRes
        // at 0.
        if (item.getRoleType() == 1) {
            labelRes = R.drawable.lable_hall_owner;
        } else if (item.getRoleType() == 2) {
            labelRes = R.drawable.label_hall_manager;
        }
        if (labelRes != 0) helper.setImageResource(R.id.iv_member_label, labelRes);
        else helper.setImageDrawable(R.id.iv_member_label, null);

    }
}
