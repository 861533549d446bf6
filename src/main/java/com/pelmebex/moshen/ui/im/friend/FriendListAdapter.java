/*
 * Binds one friend-list row per UserInfo: nick, description, VIP icon and nick colour, noble
 * avatar and badge, gender, official mark, and level images. The int type set through setType
 * decides what a row tap, an avatar tap and the extra button do. They either open a chat, a
 * profile or a room chat, or hand the user to the OnUserClickListener. With no listener set, the
 * listener-based taps do nothing. Type is read when a row binds and again when it is tapped, so it
 * should be set before data arrives.
 */
package com.pelmebex.moshen.ui.im.friend;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.noble.NobleUtil;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.StringExtensionKt;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.room_chat.activity.NimRoomP2PMessageActivity;
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.ui.widget.NobleAvatarView;
import com.pelmebex.moshen.vip.VipUtils;

public class FriendListAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    /**
     * Callback for taps that return a user to the host instead of opening a screen: row taps in
     * types 4 and 6, and the send and CP-invite buttons.
     */
    public interface OnUserClickListener {
        void onUserSelected(UserInfo user);
    }

    private Activity activity;
    /**
     * Display mode, 0 by default; in that mode a row tap opens a P2P chat and an avatar tap opens
     * the profile.
     */
    private int type = 0;
    private OnUserClickListener listener;

    public FriendListAdapter(Activity activity) {
        super(R.layout.list_item_friend_new);
        this.activity = activity;
    }

    /**
     * Only types 0, 7 and 8 open the profile from the avatar; in every other mode avatar taps are
     * ignored.
     */
    private void onUserAvatarClick(UserInfo user, View view) {
        if (type == 0 || type == 7 || type == 8) {
            UserInfoActivity.UserInfoLauncher.start(activity, user.getUid());
        }
    }

    private void onSendClick(UserInfo user, View view) {
        if (listener != null) {
            listener.onUserSelected(user);
        }
    }

    /**
     * Reports the same way as onSendClick; the host decides what a selection means for its mode.
     */
    private void onCpInviteClick(UserInfo user, View view) {
        if (listener != null) {
            listener.onUserSelected(user);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, UserInfo user) {
        // A null item binds nothing, so the recycled holder keeps whatever it last showed.
        if (user == null) {
            return;
        }
        // The nick is shortened by subAndReplaceDot with a limit of 8, and a null description
        // falls back to msg_no_user_desc.
        holder.setText(R.id.tv_userName, StringExtensionKt.subAndReplaceDot(user.getNick(), 8))
                .setText(R.id.tv_user_desc, user.getUserDesc() != null ? user.getUserDesc() : holder.itemView.getContext().getResources().getString(R.string.msg_no_user_desc));

        // VIP
        final ImageView ivVip = holder.getView(R.id.iv_vip_icon);
        VipUtils.showVipIcon(ivVip, user.getUserVipInfoVO());
        // Nick colour comes from the VIP info, with #FF333333 passed as the fallback colour.
        VipUtils.setNickColour(holder.getView(R.id.tv_userName), user.getUserVipInfoVO(), "#FF333333");

        NobleAvatarView nobleAvatarView = holder.getView(R.id.noble_avatar_view);
        // Sized with resizeViews(55f, 75f, 15f) before loading, so the avatar and noble frame are
        // drawn at the row's size.
        nobleAvatarView.resizeViews(55f, 75f, 15f);
        nobleAvatarView.loadAvatarAndNoble(user.getAvatar(), user.getNobleUsers());

        nobleAvatarView.setOnClickListener(v -> onUserAvatarClick(user, v));

        AppCompatImageView ivGender = holder.getView(R.id.iv_gender);
        // Any gender other than GENDER_MALE, including unset values, gets the female icon.
        if (user.getGender() == UserInfo.GENDER_MALE) {
            ivGender.setImageResource(R.drawable.ic_gender_male);
        } else {
            ivGender.setImageResource(R.drawable.ic_gender_female);
        }
        // 是否是官方账号
        holder.getView(R.id.iv_user_official).setVisibility(user.isOfficial() ? View.VISIBLE : View.GONE);
        //贵族标识
        ImageView ivNobleLevel = holder.getView(R.id.iv_noble_level);
        // The badge shows only when the user has noble data and NobleUtil returns a non-empty
        // badge URL for that level. Either miss hides it, which also clears a badge left behind by
        // a recycled row.
        if (user.getNobleUsers() != null) {
            ivNobleLevel.setVisibility(View.VISIBLE);
            String badgeUrl = NobleUtil.getBadgeByLevel(user.getNobleUsers().getLevel());
            if (!TextUtils.isEmpty(badgeUrl)) {
                NobleUtil.loadResource(badgeUrl, ivNobleLevel);
            } else {
                ivNobleLevel.setVisibility(View.GONE);
            }
        } else {
            ivNobleLevel.setVisibility(View.GONE);
        }

        ImageView ivUserLevel = holder.getView(R.id.iv_user_level);
        // Hidden first so a recycled row never keeps another user's icon, then shown only for a
        // non-empty experience URL. The charm icon below follows the same rule.
        ivUserLevel.setVisibility(View.GONE);
        if (user.getUserLevelVo() != null && !TextUtils.isEmpty(user.getUserLevelVo().getExperUrl())) {
            ivUserLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, user.getUserLevelVo().getExperUrl(), ivUserLevel);
        }
        ImageView ivCharmLevel = holder.getView(R.id.iv_charm_level);
        ivCharmLevel.setVisibility(View.GONE);
        if (user.getUserLevelVo() != null && !TextUtils.isEmpty(user.getUserLevelVo().getCharmUrl())) {
            ivCharmLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, user.getUserLevelVo().getCharmUrl(), ivCharmLevel);
        }
        holder.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Types 1, 2 and any unlisted value leave row taps without effect; types 1 and 2
                // act through the send button instead.
                switch (type) {
                    case 0:
                        String accountId = String.valueOf(user.getUid());
                        NimP2PMessageActivity.start(activity, accountId);
                        break;
                    case 4:
                    case 6:
                        if (listener != null) {
                            listener.onUserSelected(user);
                        }
                        break;
                    case 5:
                        NimRoomP2PMessageActivity.start(activity, String.valueOf(user.getUid()));
                        break;
                    case 7:
                    case 8:
                        UserInfoActivity.UserInfoLauncher.start(activity, user.getUid());
                        break;
                    default:
                        break;
                }
            }
        });
        // Only types 1, 2, 7 and 8 make an action button visible; other types leave both buttons
        // as the layout declares them.
        if (type == 1 || type == 2) {
            holder.getView(R.id.tv_send).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_send).setOnClickListener(v -> onSendClick(user, v));
        } else if (type == 7) {
            TextView tvInvite = holder.getView(R.id.tv_invite_cp);
            tvInvite.setVisibility(View.VISIBLE);
            int cpState = user.getCpState();
            // cpState 1 shows invite_cp_state_invited and cpState 2 shows has_cp, both disabled.
            // Any other value, for example 0, shows invite_cp and stays enabled.
            tvInvite.setEnabled(cpState != 1 && cpState != 2);
            tvInvite.setText(cpState == 1 ?
                    activity.getResources().getString(R.string.invite_cp_state_invited) :
                    cpState == 2 ?
                            activity.getResources().getString(R.string.has_cp) :
                            activity.getResources().getString(R.string.invite_cp));
            tvInvite.setOnClickListener(v -> onCpInviteClick(user, v));

            TextView tvDesc = holder.getView(R.id.tv_user_desc);
            // In CP mode the description line is replaced by the user's erban number in grey at 12
            // sp, overwriting the text set above.
            tvDesc.setText("ID：" + user.getErbanNo());
            int color = ContextCompat.getColor(activity, R.color.color_999999);
            tvDesc.setTextColor(color);
            tvDesc.setTextSize(12);
        } else if (type == 8) {
            // Type 8 reuses the send button with the give_part_e label and reports through the
            // same listener as types 1 and 2.
            holder.setText(R.id.tv_send, R.string.give_part_e);
            holder.getView(R.id.tv_send).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_send).setOnClickListener(v -> onSendClick(user, v));
        }
    }

    public void setListener(OnUserClickListener listener) {
        this.listener = listener;
    }

    /**
     * Applies to rows bound afterwards and to taps on rows already shown; rows already on screen
     * are not rebound.
     */
    public void setType(int type) {
        this.type = type;
    }
}
