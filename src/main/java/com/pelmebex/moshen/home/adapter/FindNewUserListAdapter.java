/*
 * Binds users into rows with nick, ID, avatar and gender icon, and opens a user's profile when the
 * row is tapped. The avatar is loaded with Glide through the context passed to the constructor,
 * and the same context starts the profile screen.
 */
package com.pelmebex.moshen.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class FindNewUserListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    private Context context;

    public FindNewUserListAdapter(Context context, @Nullable List<UserInfo> data) {
        super(R.layout.item_home_find_new_user_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserInfo userInfo) {
        helper.setText(R.id.tv_name, userInfo.getNick())
                .setText(R.id.tv_tutu_id, "ID:" + userInfo.getErbanNo());
        ImageView imageView = (ImageView) helper.getView(R.id.civ_avatar);
        GlideApp.with(context)
                .load(userInfo.getAvatar())
                .dontAnimate()
                .into(imageView);
        // Any gender other than GENDER_MALE gets the female icon.
        if (userInfo.getGender() == UserInfo.GENDER_MALE) {
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_gender_male);
        } else {
            helper.setImageResource(R.id.iv_sex, R.drawable.ic_gender_female);
        }
        // The listener is replaced on each bind, so a recycled row opens the profile of the user
        // it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserInfoActivity.UserInfoLauncher.start(context, userInfo.getUid());
            }
        });
    }
}
