/*
 * Binds the queue of users waiting for a mic seat, numbering rows from 1 and showing the avatar,
 * nick and gender, plus an action label whose text and colour depend on the member's group type.
 * Room managers get a clickable label that reports the item and its position to a
 * MicQueueItemListener set through setListener. Everyone else sees a status label with no click
 * handling.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.queuing_mic.bean.QueuingMicMemeberInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.List;

public class MicQueueAdapter extends BaseQuickAdapter<QueuingMicMemeberInfo, BaseViewHolder> {
    private MicQueueItemListener listener;

    public MicQueueAdapter(List<QueuingMicMemeberInfo> datas) {
        super(R.layout.item_mic_queue_list, datas);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final QueuingMicMemeberInfo item) {
        if (item == null)
            return;

        helper.setText(R.id.tv_userName, item.getNick())
                .setText(R.id.tv_no, (helper.getAdapterPosition() + 1) + "");

        CircleImageView ivAvatar = helper.getView(R.id.iv_avatar_view);
        GlideApp.with(ivAvatar.getContext())
                .load(item.getAvatar())
                .placeholder(R.drawable.default_avatar)
                .into(ivAvatar);

        AppCompatImageView ivGender = helper.getView(R.id.iv_gender);

        if (item.getGender() == UserInfo.GENDER_MALE) {
            ivGender.setImageResource(R.drawable.ic_gender_male);
        } else {
            ivGender.setImageResource(R.drawable.ic_gender_female);
        }

        final TextView tvOpt = helper.getView(R.id.tv_opt);
        // The label's background must be a GradientDrawable, because it is cast here so it can be
        // recoloured per group type.
        final GradientDrawable background = (GradientDrawable) tvOpt.getBackground();

        if (AvRoomDataManager.get().isManager()) {
            // Group types 1 and 2 get their own text and colour; any other value, such as 0, uses
            // the default app colour.
            if (item.getGroupType() == 1) {
                tvOpt.setText("抱上男神");
                background.setColor(mContext.getResources().getColor(R.color.color_518EFF));
            } else if (item.getGroupType() == 2) {
                tvOpt.setText("抱上女神");
                background.setColor(mContext.getResources().getColor(R.color.color_FF6B82));
            } else {
                tvOpt.setText("抱上麦");
                background.setColor(mContext.getResources().getColor(R.color.appColor));
            }
            tvOpt.setTextColor(mContext.getResources().getColor(R.color.color_white));
            // The position is read at bind time and captured in the click lambda, so the reported
            // position is the one this row had when it was bound.
            int adapterPosition = helper.getAdapterPosition();
            tvOpt.setOnClickListener(view -> handleOptClick(item, adapterPosition, view));
        } else {
            if (item.getGroupType() == 1) {
                tvOpt.setText("已选男神");
                background.setColor(mContext.getResources().getColor(R.color.color_518EFF));
            } else if (item.getGroupType() == 2) {
                tvOpt.setText("已选女神");
                background.setColor(mContext.getResources().getColor(R.color.color_FF6B82));
            } else {
                tvOpt.setText("排麦中");
                tvOpt.setTextColor(mContext.getResources().getColor(R.color.appColor));
                background.setColor(mContext.getResources().getColor(R.color.color_f0f0f0));
            }
            // Clearing the listener keeps a recycled row that was last bound as a manager row from
            // still reacting to taps.
            tvOpt.setOnClickListener(null);
        }
    }

    private void handleOptClick(QueuingMicMemeberInfo item, int adapterPosition, View view) {
        // Without a listener the tap is ignored; the clicked view is not used.
        if (listener != null)
            listener.onItemOptClick(item, adapterPosition);
    }

    public void setListener(MicQueueItemListener listener) {
        this.listener = listener;
    }

    public interface MicQueueItemListener {
        void onItemOptClick(QueuingMicMemeberInfo bean, int position);
    }
}
