/*
 * Binds each queued PK mic member to a row of item_mic_queue_list: nickname, a queue number
 * counted from 1, avatar, gender icon and an invite button coloured by team. A click on that
 * button goes to the one OnInviteClickListener set through setOnInviteClickListener, together with
 * the member and the row position captured when the row was bound. If no listener is set, the
 * click does nothing.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.room.pk.bean.PKQueuingMicMemberInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.image.ImageLoader;

import java.util.List;

/**
 * The PK mic queue: each queued user with the team chosen (group type 2 red, 1 blue, as the
 * dialog's join buttons send them) and a button to invite the user onto a mic.
 */
public class PKMicQueueAdapter extends BaseQuickAdapter<PKQueuingMicMemberInfo, BaseViewHolder> {

    public interface OnInviteClickListener {
        void onInviteClick(PKQueuingMicMemberInfo member, int position);
    }

    /**
     * May be null. The click lambda reads this field at click time, so a listener set after rows
     * were bound still gets their clicks.
     */
    private OnInviteClickListener onInviteClickListener;

    public PKMicQueueAdapter(List<PKQueuingMicMemberInfo> data) {
        super(R.layout.item_mic_queue_list, data);
    }

    public void setOnInviteClickListener(OnInviteClickListener listener) {
        this.onInviteClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, PKQueuingMicMemberInfo item) {
        helper.setText(R.id.tv_userName, item.getNick())
                .setText(R.id.tv_no, String.valueOf(helper.getAdapterPosition() + 1));
        CircleImageView avatar = helper.getView(R.id.iv_avatar_view);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), avatar);
        AppCompatImageView gender = helper.getView(R.id.iv_gender);
        // Any gender other than UserInfo.GENDER_MALE, unknown values included, gets the female
        // icon.
        gender.setImageResource(item.getGender() == UserInfo.GENDER_MALE ? R.drawable.ic_gender_male : R.drawable.ic_gender_female);

        TextView opt = helper.getView(R.id.tv_opt);
        // Only group type 2 is treated as red. Type 1 and every other value fall to the blue text
        // and colour.
        if (item.getGroupType() == 2) {
            opt.setText("红队·邀请上麦");
            opt.setTextColor(mContext.getResources().getColor(R.color.color_FF6B82));
        } else {
            opt.setText("蓝队·邀请上麦");
            opt.setTextColor(mContext.getResources().getColor(R.color.color_518EFF));
        }
        // The position is read once here and captured by the lambda, so a click reports where the
        // row was when it was last bound, not where it is now.
        int position = helper.getAdapterPosition();
        opt.setOnClickListener(v -> {
            if (onInviteClickListener != null) {
                onInviteClickListener.onInviteClick(item, position);
            }
        });
    }
}
