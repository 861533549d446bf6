/*
 * Renders an audio party invitation bubble and opens the party room when it is tapped. The bubble
 * style has three cases: a message sent by the current user, one whose attachment has the owner
 * flag, and any other. A tap with a room uid logs statistics, reports the world id and joins that
 * room; without one it shows a toast.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.miniworld.bean.OpenAudioPartyAttachment;
import com.pelmebex.core.miniworld.model.MiniWorldHelper;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 描述	 ：语音派对消息视图holder
 */

public class MsgViewHolderAudioParty extends MsgViewHolderBase implements View.OnClickListener {

    private ImageView ivIcAudioParty;
    private TextView tvLabel;
    private View container;

    public MsgViewHolderAudioParty(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        OpenAudioPartyAttachment audioParty = (OpenAudioPartyAttachment) message.getAttachment();
        // The sender is compared with the current uid as a string; this case is checked first, so
        // the user's own messages use the self style even when the owner flag is set.
        if (message.getFromAccount().equals(String.valueOf(AuthModel.get().getCurrentUid()))) {
            //消息体背景
            contentContainer.setBackgroundResource(R.drawable.bg_ap_water_drop_self);
            //icon
            ivIcAudioParty.setImageResource(R.drawable.ic_msg_audio_party_white);
            //字体颜色
            tvLabel.setTextColor(ContextCompat.getColor(tvLabel.getContext(), R.color.white));
            //右边箭头
            tvLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(tvLabel.getContext(), R.drawable.ic_msg_audio_party_arrow_white), null);
        } else {
            // Owner-flagged messages from others share the white icon, text and arrow of the
            // user's own messages and differ only in background.
            if (audioParty.isOwnerFlag()) {
                //消息体背景
                contentContainer.setBackgroundResource(R.drawable.bg_ap_water_drop_owner);
                //icon
                ivIcAudioParty.setImageResource(R.drawable.ic_msg_audio_party_white);
                //文字颜色
                tvLabel.setTextColor(ContextCompat.getColor(tvLabel.getContext(), R.color.white));
                //右边箭头
                tvLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(tvLabel.getContext(), R.drawable.ic_msg_audio_party_arrow_white), null);

            } else {
                //消息体背景
                contentContainer.setBackgroundResource(R.drawable.bg_nim_water_drop_other);
                //icon
                ivIcAudioParty.setImageResource(R.drawable.ic_msg_audio_party_color);
                //文字颜色
                tvLabel.setTextColor(ContextCompat.getColor(tvLabel.getContext(), R.color.color_FE6974));
                //右边箭头
                tvLabel.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(tvLabel.getContext(), R.drawable.ic_msg_audio_party_arrow), null);

            }
        }
        // The listener is set on every bind; onClick reads the holder's current message, so a
        // recycled holder opens the room of the message it now shows.
        container.setOnClickListener(this);

    }

    @Override
    protected void inflateContentView() {
        ivIcAudioParty = (ImageView) findViewById(R.id.iv_ic_audio_party);
        tvLabel = (TextView) findViewById(R.id.tv_label_audio_party);
        // Taps are taken on this container view, not on the whole bubble.
        container = findViewById(R.id.layout_container);
    }

    @Override
    protected int getContentResId() {
        return R.layout.msg_open_audio_party;
    }

    @Override
    public void onClick(View view) {
        OpenAudioPartyAttachment audioParty = (OpenAudioPartyAttachment) message.getAttachment();
        // A null attachment or a room uid of 0 leaves nothing to join.
        if (audioParty != null && audioParty.getRoomUid() != 0) {
            StatisticManager.Instance().onEvent("world-page-join-party", "世界客态页-群聊-加入语音派对");
            StatisticManager.Instance().onEvent("world_page_enter_party","加入语音派对:群聊");
            StatisticManager.Instance().onEvent("world_page_enter_party_b","加入语音派对:世界id:"+audioParty.getWorldId());
            // Reports the attachment's world id to MiniWorldHelper before the room opens.
            MiniWorldHelper.report(audioParty.getWorldId(), 4);
            // Opens the room by its room uid, using the tapped view's context.
            AVRoomActivity.startRoom(view.getContext(), audioParty.getRoomUid());
        } else {
            ToastUtils.showMessage("无房间信息");
        }
    }

}
