/*
 * Binds followed users into rows with avatar and nick, and picks the tap action by whether the
 * user is in a room. A positive room uid shows the live marks, starts the living animation and
 * makes a tap enter that room and log an event. Otherwise the marks are hidden and a tap opens the
 * user's profile.
 */
package com.pelmebex.moshen.home.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.home.bean.HomeRoomInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.user.UserInfoActivity;

public class HomeConcernsAdapter extends BaseQuickAdapter<HomeRoomInfo, BaseViewHolder> {

    public HomeConcernsAdapter() {
        super(R.layout.item_home_concerns, null);
    }

    private void enterRoom(HomeRoomInfo item, View view) {
        // Passes source 2 along with the followed user's nick and uid when entering the room.
        AVRoomActivity.startRoomWithSource(
            mContext,
            item.getRoomUid(),
            2,
            item.getNick(),
            String.valueOf(item.getUid())
        );
        StatisticManager.Instance()
            .onEvent("GZR_room_success", "喜欢tab点击关注的人进入房间");
    }

    private void openUserInfo(HomeRoomInfo item, View view) {
        UserInfoActivity.UserInfoLauncher.start(mContext, item.getUid());
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeRoomInfo item) {
        if (item == null) return;

        ImageLoader.loadCoverDefault(
            (CircleImageView) helper.getView(R.id.civ_room_avatar),
            item.getAvatar()
        );
        // The nick is passed through subAndReplaceDot with 4 before it is displayed.
        helper.setText(R.id.tv_room_name,
            StringExtensionKt.subAndReplaceDot(item.getNick(), 4));

        // Both branches set all three marks and the click listener, because rows are reused
        // between live and offline users.
        if (item.getRoomUid() > 0) {
            helper.setVisible(R.id.view_avatar_bg, true);
            helper.setVisible(R.id.view_living, true);
            helper.setVisible(R.id.tv_live, true);

            Drawable drawable = helper.getView(R.id.view_living).getBackground();
            // The animation is started only when the background is an AnimationDrawable; other
            // backgrounds are left as they are.
            if (drawable instanceof AnimationDrawable) {
                ((AnimationDrawable) helper.getView(R.id.view_living).getBackground()).start();
            }
            helper.itemView.setOnClickListener(
                view -> enterRoom(item, view)
            );
        } else {
            helper.setVisible(R.id.view_avatar_bg, false);
            helper.setVisible(R.id.tv_live, false);
            helper.setVisible(R.id.view_living, false);
            helper.itemView.setOnClickListener(
                view -> openUserInfo(item, view)
            );
        }
    }
}
