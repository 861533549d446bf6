/*
 * Displays a gift message: the gift's image, its name, a count such as "X3" and the receiver's
 * nickname. The background differs when the current user is the sender. Gift details come from the
 * attachment when present, otherwise from the gift model looked up by id.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.im.custom.bean.GiftAttachment;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderGift extends MsgViewHolderBase {
    private ImageView avatar;
    private TextView number;
    private LinearLayout container;
    private TextView giftName;
    private TextView tvTargetNick;
    private FrameLayout flGiftImg;

    public MsgViewHolderGift(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        GiftAttachment attachment = (GiftAttachment) message.getAttachment();
        GiftInfo giftInfo = attachment.getGiftReceiveInfo().getGift();
        if (giftInfo == null) {
            // Falls back to a lookup by gift id when the attachment carries no full gift object.
            // If this also yields null, only the background is set below.
            giftInfo = GiftModel.get().findGiftInfoById(attachment.getGiftReceiveInfo().getGiftId());
        }
        // Compares the gift record's uid with the logged-in uid, and picks the highlighted
        // background for the user's own gifts.
        boolean isSender = attachment.getGiftReceiveInfo().getUid() == AuthModel.get().getCurrentUid();
        flGiftImg.setBackgroundResource(isSender ? R.drawable.bg_msg_gift_img : R.drawable.bg_msg_gift_img_normal);
        if (giftInfo != null) {
            ImageLoader.loadOriginal(avatar.getContext(), giftInfo.getGiftUrl(), avatar);
            number.setText("X" + attachment.getGiftReceiveInfo().getGiftNum());
            giftName.setText(giftInfo.getGiftName());
            String targetNick = attachment.getGiftReceiveInfo().getTargetNick();
            // The target line is written only when a nickname exists; otherwise it is not set in
            // this method.
            if (!TextUtils.isEmpty(targetNick)) {
                tvTargetNick.setText("赠给 " + targetNick);
            }
        }
    }

    @Override
    protected void inflateContentView() {
        avatar = (ImageView) findViewById(R.id.avatar);
        number = findViewById(R.id.gift_number);
        container = (LinearLayout) findViewById(R.id.layout_container);
        giftName = (TextView) findViewById(R.id.gift_name);
        tvTargetNick = findViewById(R.id.tv_target_nick);
        flGiftImg = findViewById(R.id.fl_gift_img);
    }


    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_gift;
    }
}
