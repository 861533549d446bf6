/*
 * Builds the seat list of a user card for picking a mic seat. The constructor fills the list with
 * one empty string per seat, since items carry no data, and convert reads each seat's state from
 * AvRoomDataManager by position. Adapter position p stands for mic position p − 1, so position 0
 * is the owner or host seat at mic −1. Tapping a free seat sends its adapter position to the
 * consumer passed in.
 */
package com.pelmebex.moshen.avroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.Constants;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.R;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class UpMicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private Consumer<Integer> micClickConsumer;
    private long userId;
    private Context context;

    public UpMicAdapter(Context context, long uId, Consumer<Integer> micClickConsumer) {
        super(R.layout.item_user_card_up_mic);

        this.context = context;
        this.micClickConsumer = micClickConsumer;
        this.userId = uId;

        List<String> data = new ArrayList<>();
        // Seat count is checked in this order: 2 when isCpRoom, 4 when isSingleRoom, 6 when
        // isOpenGame, otherwise 9.
        int micSize = AvRoomDataManager.get().isCpRoom() ? 2 :
                (AvRoomDataManager.get().isSingleRoom() ? 4 :
                        (AvRoomDataManager.get().isOpenGame() ? 6 : 9));
        for (int i = 0; i < micSize; i++) {
            data.add("");
        }
        setNewData(data);
    }

    private void onMicClick(int adapterPosition, View v) {

        // Single.just with no scheduler delivers the position to the consumer at once on the
        // calling thread.
        io.reactivex.Single.just(adapterPosition)
                .subscribe(micClickConsumer);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder baseViewHolder, String item) {

        int adapterPosition = baseViewHolder.getAdapterPosition();

        AvRoomDataManager avRoomDataManager = AvRoomDataManager.get();
        int micPosition = adapterPosition - 1;
        RoomQueueInfo roomQueueInfo = avRoomDataManager.getRoomQueueMemberInfoByMicPosition(micPosition);
        // Seats without queue info are left unbound.
        if (roomQueueInfo == null) {
            return;
        }
        ImageView micIv = baseViewHolder.getView(R.id.iv_mic);
        // A seat is shown as taken and made unclickable when someone is on it. Seat 0 is also
        // taken in leave mode, and in dating mode when the card's user isn't a manager.
        if (roomQueueInfo.mChatRoomMember != null ||
                ((AvRoomDataManager.get().isLeaveMode() &&
                        adapterPosition == 0)
                        || (AvRoomDataManager.get().isDatingMode() && !AvRoomDataManager.get().isManager(String.valueOf(userId)) && adapterPosition == 0))) {

            micIv.setImageResource(adapterPosition == 0 ? R.drawable.icon_up_mic_false_preside : R.drawable.icon_up_mic_false);
            baseViewHolder.itemView.setClickable(false);
        } else {//没有人

            micIv.setImageResource(adapterPosition == 0 ? R.drawable.icon_up_mic_true_preside : R.drawable.icon_up_mic_ture);
            baseViewHolder.itemView.setClickable(true);
            baseViewHolder.itemView.setOnClickListener(v -> onMicClick(adapterPosition, v));
        }

        TextView positionTxt = baseViewHolder.getView(R.id.tv_pos);

        if (adapterPosition == 0) {
            positionTxt.setText(AvRoomDataManager.get().isDatingMode() ? "主持位" : "房主位");
        } else {
            if (AvRoomDataManager.get().isDatingMode()) {
                // In dating mode the label is the adapter position plus a male or female suffix,
                // chosen by whether Constants.maleIndex contains the mic position. For example,
                // adapter position 3 checks mic 2.
                positionTxt.setText(adapterPosition + (Constants.maleIndex.contains(micPosition) ? "号男神位" : "号女神位"));
            } else {
                positionTxt.setText(String.format(context.getResources().getString(R.string.which_mic_position), adapterPosition));
            }
        }
    }
}
