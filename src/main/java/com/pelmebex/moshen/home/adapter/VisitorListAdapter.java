/*
 * Binds profile visitors into rows with avatar, nick, ID, visit time text and gender icon. Tapping
 * the avatar opens the visitor's profile. Tapping the message icon opens a one-to-one chat keyed
 * by the visitor's uid as a string.
 */
package com.pelmebex.moshen.home.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.home.bean.VisitorInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;
import com.pelmebex.moshen.ui.user.UserInfoActivity;

public class VisitorListAdapter extends BaseQuickAdapter<VisitorInfo, BaseViewHolder> {

    public VisitorListAdapter() {
        super(R.layout.item_home_visitor_list);
    }

    private void openProfile(VisitorInfo item, View view) {
        UserInfoActivity.UserInfoLauncher.start(mContext, item.getUid());
    }

    private void openMessage(VisitorInfo item, View view) {
        NimP2PMessageActivity.start(mContext, String.valueOf(item.getUid()));
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitorInfo item) {
        if (item == null) {
            return;
        }

        ImageLoader.loadAvatar(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));
        // Any gender other than GENDER_MALE shows the female icon.
        helper
            .setText(R.id.tv_nickname, item.getNick())
            .setText(R.id.tv_id, "ID：" + item.getErbanNo())
            .setText(R.id.tv_time, item.getVisitTimeDesc())
            .setImageResource(R.id.iv_gender, (item.getGender() == UserInfo.GENDER_MALE) ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);

        //添加事件
        helper.getView(R.id.iv_avatar).setOnClickListener(
            view -> openProfile(item, view)
        );
        // Both listeners are set on each bind, so a recycled row acts on the visitor it currently
        // shows.
        helper.getView(R.id.iv_msg).setOnClickListener(
            view -> openMessage(item, view)
        );
    }
}
