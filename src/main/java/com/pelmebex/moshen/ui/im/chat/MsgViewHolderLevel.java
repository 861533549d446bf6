/*
 * Shows a level-up notice for either the user level or the charm level, with a matching icon and a
 * congratulation text that includes the level name. Both kinds open the same user level page when
 * the card is tapped.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.LevelUpAttachment;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderLevel extends MsgViewHolderBase {
    private ImageView avatar;
    private LinearLayout container;
    private TextView giftName;

    public MsgViewHolderLevel(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The attachment's second type selects the variant. For any other value, nothing is set or
        // bound in this method.
        LevelUpAttachment attachment = (LevelUpAttachment) message.getAttachment();
        // 241: user level up, 242: charm level up
        if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_EXPER_LEVEL_UP) {
            avatar.setImageResource(R.drawable.ic_chat_user_level);
            // The level name is inserted with String.format at the end of the text, so a name of
            // "Lv5" appears as the last part of the message.
            giftName.setText(String.format("恭喜!您的等级已到达%s", attachment.levelName));
            // The listener is set on each bind, so a tap acts on the message currently shown.
            container.setOnClickListener(view -> {
                CommonWebViewActivity.start(context, UriProvider.getUserLevelUrl());
            });
        } else if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_CHARM_LEVEL_UP) {
            avatar.setImageResource(R.drawable.ic_chat_charm_level);
            giftName.setText(String.format("恭喜!您的魅力等级已到达%s", attachment.levelName));
            container.setOnClickListener(view -> {
                CommonWebViewActivity.start(context, UriProvider.getUserLevelUrl());
            });
        }
    }

    @Override
    protected void inflateContentView() {
        avatar = findViewById(R.id.avatar);
        container = (LinearLayout) findViewById(R.id.layout_container);
        giftName = (TextView) findViewById(R.id.gift_name);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_level;
    }
}
