/*
 * Binds each room newbie record into a list row showing nick, ID, gender icon, avatar and optional
 * level and charm badges. It also tints the follow button by whether the user has been greeted.
 * Follow-button taps go to an optional OnNewbieClickListener set through setListener. Avatar taps
 * open that user's profile directly from the adapter's context.
 */
package com.pelmebex.moshen.room_chat.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.bean.RoomNewbieInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.user.UserInfoActivity;

public class RoomNewbieListAdapter extends BaseQuickAdapter<RoomNewbieInfo, BaseViewHolder> {
    private OnNewbieClickListener listener;

    public RoomNewbieListAdapter() {
        super(R.layout.newbie_list_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, RoomNewbieInfo item) {
        if (item == null)
            return;
        //更改控件背景色字段
        TextView attention_img = helper.getView(R.id.attention_img);
        // The cast assumes the follow button's background is a GradientDrawable and throws
        // ClassCastException otherwise; the colour is set on every bind because recycled rows
        // would otherwise keep the previous item's tint.
        GradientDrawable myGrad = (GradientDrawable) attention_img.getBackground();
        // isHello false gives the grey colour, true gives the app accent colour.
        if (!item.isHello()) {//非关注状态
            myGrad.setColor(mContext.getResources().getColor(R.color.color_CCCCCC));
        } else {//关注状态
            myGrad.setColor(mContext.getResources().getColor(R.color.appColor));
        }
        helper.setText(R.id.tv_userName, item.getNick())
                .setText(R.id.tv_erban_id, "ID:" + item.getErbanNo())
                .setOnClickListener(R.id.attention_img, view -> onAttentionClick(item, view))
                .setOnClickListener(R.id.iv_avatar,view ->onAvatarClick(item,view));

        AppCompatImageView mIvGender = helper.getView(R.id.iv_gender);
        // Any gender value other than GENDER_MALE, including unknown ones, shows the female icon.
        if (item.getGender() == UserInfo.GENDER_MALE) {
            mIvGender.setImageResource(R.drawable.ic_gender_male);
        } else {
            mIvGender.setImageResource(R.drawable.ic_gender_female);
        }
        ImageLoader.loadOriginal(mContext, item.getAvatar(), (ImageView) helper.getView(R.id.iv_avatar));

        ImageView mIvUserLevel = helper.getView(R.id.iv_user_level);
        // Hiding first and showing only for a non-empty URL stops a recycled row from keeping
        // another user's badge.
        mIvUserLevel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getExperUrl())) {
            mIvUserLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.getExperUrl(), mIvUserLevel);
        }

        ImageView mIvCharmLevel = helper.getView(R.id.iv_charm_level);
        mIvCharmLevel.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(item.getCharmUrl())) {
            mIvCharmLevel.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(mContext, item.getCharmUrl(), mIvCharmLevel);
        }

    }

    /**
     * Taps are dropped when no listener has been set.
     */
    private void onAttentionClick(RoomNewbieInfo item, View view) {
        if (listener != null) {
            listener.onNewbieClick(item);
        }
    }
    private void onAvatarClick(RoomNewbieInfo item,View view){
        // Profile opening uses only the uid and does not depend on the listener.
        UserInfoActivity.UserInfoLauncher.start(mContext,item.getUid());
    }

    public void setListener(OnNewbieClickListener listener) {
        this.listener = listener;
    }

    public interface OnNewbieClickListener {
        public void onNewbieClick(RoomNewbieInfo info);
    }
}
