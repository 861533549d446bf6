/*
 * Binds world members into rows showing avatar, nickname with gender icon, presence, owner badge,
 * level and charm images, and an optional remove control. Whether a member is in a room, judged by
 * a non-null current room uid, drives the styling and what click callbacks report. Taps on avatar,
 * name and remove are forwarded to the MemberActionListener set through setMemberListener; until
 * one is set, taps do nothing.
 */
package com.pelmebex.moshen.miniworld.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.miniworld.bean.MiniWorldMemberListMemberInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.List;

public class MiniWorldMemberListAdapter extends BaseQuickAdapter<MiniWorldMemberListMemberInfo, BaseViewHolder> {

    private Context context;
    private MemberActionListener listener;
    /**
     * Fixed at construction; when false, no row shows the remove control.
     */
    private boolean showRemoveButton;

    /**
     * Gender drawables are loaded once in the constructor and reused by every row.
     */
    private final Drawable maleIcon;
    private final Drawable femaleIcon;

    public MiniWorldMemberListAdapter(Context context, @Nullable List<MiniWorldMemberListMemberInfo> data, boolean showRemoveButton) {
        super(R.layout.item_mini_world_member_list, data);
        this.context = context;
        this.showRemoveButton = showRemoveButton;

        maleIcon = ContextCompat.getDrawable(context, R.drawable.ic_gender_male);
        femaleIcon = ContextCompat.getDrawable(context, R.drawable.ic_gender_female);
    }

    @Override
    protected void convert(BaseViewHolder helper, MiniWorldMemberListMemberInfo item) {
        if (item == null) {
            return;
        }

        // In-room means getCurrentRoomUid is non-null; that same value is later passed to the
        // listener as the party id.
        boolean isInRoom = item.getCurrentRoomUid() != null;

        CircleImageView ivAvatar = helper.getView(R.id.iv_member_avatar);
        ImageLoader.loadAvatarMode(context, item.getAvatar(), ivAvatar, true);
        // Click lambdas capture this item and its in-room state and are reset on every bind, so a
        // recycled view reports the member it currently shows.
        ivAvatar.setOnClickListener(view -> onAvatarClicked(item, isInRoom, view));

        ImageView ivMemberInParty = helper.getView(R.id.iv_member_in_party);
        ImageView ivMemberOnline = helper.getView(R.id.iv_member_online);
        // The party and online icons are exclusive: a member in a room shows only the party icon
        // even if online; otherwise the online icon follows the online flag.
        if (isInRoom) {
            ivMemberInParty.setVisibility(View.VISIBLE);
            ivMemberOnline.setVisibility(View.GONE);
        } else {
            ivMemberInParty.setVisibility(View.GONE);
            ivMemberOnline.setVisibility(item.isOnlineFlag() ? View.VISIBLE : View.GONE);
        }


        TextView tvNameAndGender = helper.getView(R.id.tv_member_name_and_gender);
        if (isInRoom) {
            tvNameAndGender.setTextColor(Color.parseColor("#FF3B30"));
        } else {
            tvNameAndGender.setTextColor(Color.parseColor("#333333"));
        }
        tvNameAndGender.setText(TextUtils.isEmpty(item.getNick()) ? "" : item.getNick());
        // Any gender other than GENDER_MALE shows the female icon, drawn at the right end of the
        // name.
        if (item.getGender() == UserInfo.GENDER_MALE) {
            tvNameAndGender.setCompoundDrawablesWithIntrinsicBounds(null, null, maleIcon, null);
        } else {
            tvNameAndGender.setCompoundDrawablesWithIntrinsicBounds(null, null, femaleIcon, null);
        }
        tvNameAndGender.setOnClickListener(view -> onNameClicked(item, isInRoom, view));

        View ivMemberOwner = helper.getView(R.id.iv_member_owner);
        ivMemberOwner.setVisibility(item.isOwnerFlag() ? View.VISIBLE : View.GONE);

        //等级
        ImageView ivUserLevel = helper.getView(R.id.iv_user_level);
        //魅力值
        ImageView ivUserCharm = helper.getView(R.id.iv_user_charm);
        UserLevelVo userLevelVo = item.getUserLevelVo();
        // Without level info both images hide; with it, each image shows only when its own URL is
        // non-empty.
        if (userLevelVo == null) {
            ivUserLevel.setVisibility(View.GONE);
            ivUserCharm.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(userLevelVo.getExperUrl())) {
                ivUserLevel.setVisibility(View.GONE);
            } else {
                ivUserLevel.setVisibility(View.VISIBLE);
                ImageLoader.loadOriginal(mContext, userLevelVo.getExperUrl(), ivUserLevel);
            }

            if (TextUtils.isEmpty(userLevelVo.getCharmUrl())) {
                ivUserCharm.setVisibility(View.GONE);
            } else {
                ivUserCharm.setVisibility(View.VISIBLE);
                ImageLoader.loadOriginal(mContext, userLevelVo.getCharmUrl(), ivUserCharm);
            }
        }

        ImageView ivMemberRemove = helper.getView(R.id.iv_member_remove);
        // The remove icon's parent is shown or hidden rather than the icon, so the whole container
        // goes; owners never get a remove control, even with removal enabled.
        if (showRemoveButton) {
            if (item.isOwnerFlag()) {
                ((View) ivMemberRemove.getParent()).setVisibility(View.GONE);
            } else {
                ((View) ivMemberRemove.getParent()).setVisibility(View.VISIBLE);
            }
        } else {
            ((View) ivMemberRemove.getParent()).setVisibility(View.GONE);
        }
        ivMemberRemove.setOnClickListener(view -> onRemoveClicked(item, view));
    }

    private void onAvatarClicked(MiniWorldMemberListMemberInfo item, boolean isInRoom, View view) {
        if (this.listener != null) {
            listener.onAvatarClick(item.getUid(), item.getCurrentRoomUid(), isInRoom);
        }
    }

    private void onNameClicked(MiniWorldMemberListMemberInfo item, boolean isInRoom, View view) {
        if (this.listener != null) {
            listener.onNameClick(item.getUid(), item.getCurrentRoomUid(), isInRoom);
        }
    }

    private void onRemoveClicked(MiniWorldMemberListMemberInfo item, View view) {
        if (this.listener != null) {
            listener.onRemove(item.getUid());
        }
    }

    public void setMemberListener(MemberActionListener listener) {
        this.listener = listener;
    }

    public interface MemberActionListener {
        /**
         * partyId is the member's current room uid, null when isInParty is false.
         */
        void onAvatarClick(long uid, Long partyId, boolean isInParty);

        void onNameClick(long uid, Long partyId, boolean isInParty);

        void onRemove(long uid);
    }
}
