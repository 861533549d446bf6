/*
 * Binds a list of friends who can be picked for an invite, showing the name, description, avatar
 * with a noble frame, gender, level badges and a checkbox. convert rebuilds each row from its
 * InviteFriendItem. A tap on the row container goes to toggleFriendSelection, which caps the picks
 * at 20, flips both the checkbox and the item's selected flag, and posts an AitFriendEvent
 * describing the change on the default EventBus.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.publicchat.event.AitFriendEvent;
import com.pelmebex.moshen.public_chat_hall.bean.InviteFriendItem;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.NobleAvatarView;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class InviteFriendListAdapter extends BaseQuickAdapter<InviteFriendItem, BaseViewHolder> {
    private Activity activity;

    public InviteFriendListAdapter(Activity activity) {
        super(R.layout.item_public_chat_hall_friend_list);
        this.activity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final InviteFriendItem item) {
        if (item == null) {
            return;
        }

        UserInfo userInfo = item.getUserInfo();
        final CheckBox checkBox = helper.getView(R.id.cb_friend);
        // The divider is hidden only on the last row: with 5 items, position 4 gets none. A null
        // description falls back to a string resource.
        helper.setText(R.id.tv_userName, userInfo.getNick())
                .setText(R.id.tv_user_desc, userInfo.getUserDesc() != null ? userInfo.getUserDesc() : helper.itemView.getContext().getResources().getString(R.string.msg_no_user_desc))
                .setVisible(R.id.view_line, helper.getLayoutPosition() != getItemCount() - 1);

        NobleAvatarView nobleAvatarView = helper.getView(R.id.noble_avatar_view);
        nobleAvatarView.resizeViews(47.0F, 70.0F, 13.0F);
        nobleAvatarView.loadAvatarAndNoble(userInfo.getAvatar(),userInfo.getNobleUsers());

        AppCompatImageView ivGender = helper.getView(R.id.iv_gender);
        if (userInfo.getGender() == UserInfo.GENDER_MALE) {
            ivGender.setImageResource(R.drawable.ic_gender_male);
        } else {
            ivGender.setImageResource(R.drawable.ic_gender_female);
        }

        ImageView ivNobleLevel = (AppCompatImageView) helper.getView(R.id.iv_noble_level);
        // The noble badge shows only when the user has noble data and the level maps to a
        // non-empty badge name; otherwise it is hidden.
        if (userInfo.getNobleUsers() != null) {// 贵族
            ivNobleLevel.setVisibility(View.VISIBLE);
            String nobleBadgeResName = NobleUtil.getBadgeByLevel(userInfo.getNobleUsers().getLevel());
            if (!TextUtils.isEmpty(nobleBadgeResName)) {
                NobleUtil.loadResource(nobleBadgeResName, ivNobleLevel);
            } else {
                ivNobleLevel.setVisibility(View.GONE);
            }
        } else {
            ivNobleLevel.setVisibility(View.GONE);
        }

        ImageView ivUserLevel = helper.getView(R.id.iv_user_level);
        // Each level icon is hidden first and shown only when its URL exists, so a recycled row
        // never keeps the previous user's icon.
        ivUserLevel.setVisibility(View.GONE);
        if (userInfo.getUserLevelVo() != null && !TextUtils.isEmpty(userInfo.getUserLevelVo().getExperUrl())) {
            ivUserLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, userInfo.getUserLevelVo().getExperUrl(), ivUserLevel);
        }
        ImageView ivCharmLevel = helper.getView(R.id.iv_charm_level);
        ivCharmLevel.setVisibility(View.GONE);
        if (userInfo.getUserLevelVo() != null && !TextUtils.isEmpty(userInfo.getUserLevelVo().getCharmUrl())) {
            ivCharmLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, userInfo.getUserLevelVo().getCharmUrl(), ivCharmLevel);
        }

        // The checkbox is set from the item rather than left as it was, because rows are recycled
        // and the item holds the real selection.
        checkBox.setChecked(item.isSelected());

        helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFriendSelection(checkBox, item, userInfo);
            }
        });
    }

    private void toggleFriendSelection(CheckBox checkBox, InviteFriendItem item, UserInfo userInfo) {
        int selectedSize = 0;
        // Counts the selected items across the whole data list on every tap.
        for (InviteFriendItem item1 : getData()) {
            if (item1.isSelected()) {
                selectedSize++;
            }
        }
        // The cap applies only to adding: with 20 already picked, tapping an unpicked friend is
        // refused with a toast. Tapping a picked friend still unpicks them and drops the count to
        // 19.
        if (selectedSize == 20 && !item.isSelected()) {
            ToastUtils.show("最多只能选择20个好友哦");
            return;
        }
        checkBox.setChecked(!checkBox.isChecked());
        item.setSelected(!item.isSelected());
        // The event type is "0" when the friend has just been picked and "1" when unpicked, and it
        // carries the uid as a string and the nick.
        EventBus.getDefault().post(new AitFriendEvent().setType(item.isSelected() ? "0" : "1").setUid(String.valueOf(userInfo.getUid())).setNick(userInfo.getNick()));
    }
}
