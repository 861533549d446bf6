/*
 * Renders a gift message in the chat hall list and lets a tap replay its animation.
 * bindContentView reads the GiftAttachment, fills the title, image and count views found by
 * inflateContentView, and keeps the GiftReceiveInfo in a field. onItemClick reuses that field, so
 * a click acts on whatever the latest bind stored. Gift details come from the receive info or,
 * when that has none, from GiftModel by gift id.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.core.public_chat_hall.event.PublicChatHallPlayGiftAnimationEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.chatroom.adapter.ChatRoomMsgAdapter;
import com.pelmebex.moshen.image.ImageLoader;

/**
 * @Description 礼物
 **/
public class ChatRoomMsgViewHolderGiftText extends ChatRoomMsgViewHolderBase {
    private TextView giftTitleView;
    private ImageView giftImageView;
    private TextView giftNumView;
    /**
     * Set on every bind, including to null, so a tap on a row whose attachment carried no receive
     * info does nothing.
     */
    private GiftReceiveInfo giftReceiveInfo;

    public ChatRoomMsgViewHolderGiftText(ChatRoomMsgAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        giftReceiveInfo = attachment.getGiftReceiveInfo();
        if (giftReceiveInfo == null) {
            return;
        }
        giftTitleView.setText("赠送" + giftReceiveInfo.getTargetNick());
        // Received messages get dark text and the user's own get white, so the title stays
        // readable on each bubble style.
        giftTitleView.setTextColor(isReceivedMessage() ? ContextCompat.getColor(context, R.color.color_1A1A1A) : ContextCompat.getColor(context, R.color.color_white));
        GiftInfo giftInfo = giftReceiveInfo.getGift();
        if (giftInfo == null) {
            // Falls back to the locally known gift list; if that also misses, the image is not
            // loaded but the count is still shown.
            giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        }
        if (giftInfo != null) {
            ImageLoader.loadOriginal(context, giftInfo.getGiftUrl(), giftImageView);
        }
        giftNumView.setText("x" + giftReceiveInfo.getGiftNum());
        giftNumView.setTextColor(isReceivedMessage() ? ContextCompat.getColor(context, R.color.color_1A1A1A) : ContextCompat.getColor(context, R.color.color_white));
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_holder_public_chat_hall_gift_animation;
    }

    @Override
    protected void inflateContentView() {
        giftTitleView = (TextView) findViewById(R.id.tv_gift_title);
        giftImageView = (ImageView) findViewById(R.id.iv_gift_pic);
        giftNumView = (TextView) findViewById(R.id.tv_gift_num);
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        if (giftReceiveInfo == null) {
            return;
        }
        GiftInfo giftInfo = giftReceiveInfo.getGift();
        if (giftInfo == null) {
            giftInfo = GiftModel.get().findGiftInfoById(giftReceiveInfo.getGiftId());
        }
        if (giftInfo == null) {
            return;
        }
        // Total value is unit gold price times count. For example, 20 x 3 = 60 is below 66 and
        // does nothing, while 20 x 4 = 80 posts the event.
        long giftTotalPrize = giftInfo.getGoldPrice() * giftReceiveInfo.getGiftNum();
        if (giftTotalPrize < 66) {
            return;
        }
        // The event hands the receive info to whichever EventBus subscriber plays the animation;
        // this holder does not play it itself.
        org.greenrobot.eventbus.EventBus.getDefault().post(new PublicChatHallPlayGiftAnimationEvent().setGiftReceiveInfo(giftReceiveInfo));
    }
}
