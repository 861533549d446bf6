/*
 * Shows an "@ you" notice as text with the marker highlighted, and dispatches the attached route
 * on tap. The text comes from the message content or, when that is empty, from the AitMeInfo in
 * the attachment. The same AitMeInfo supplies the router type and value that ActionDispatcher
 * receives.
 */
package com.pelmebex.moshen.public_chat_hall.msg.viewholder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelmebex.core.public_chat_hall.attachment.AitMeAttachment;
import com.pelmebex.core.public_chat_hall.bean.AitMeInfo;
import com.pelmebex.core.utils.StringUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderAitMe extends MsgViewHolderBase {
    private TextView messageView;

    public MsgViewHolderAitMe(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        if (message.getAttachment() != null) {
            AitMeAttachment attachment = (AitMeAttachment) message.getAttachment();
            AitMeInfo aitMeInfo = attachment.getAitMeInfo();
            String content = message.getContent();
            // Message content takes priority; the attachment's content is used only when the
            // message text is empty.
            if (StringUtils.isEmpty(content)) {
                content = aitMeInfo.getContent();
            }
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // Only the first occurrence of the three-character marker is coloured. For example,
            // content "Amy@你了" gives start 3 and a span from 3 to 6. If the marker is absent, the
            // text is shown with no colour.
            int start = content.indexOf("@你了");
            if (start >= 0) {
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_FF3D56)),
                        start, start + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }

            messageView.setText(builder);
            // The listener is set on each bind so it captures this message's AitMeInfo rather than
            // one from an earlier row.
            messageView.setOnClickListener((v) -> {
                ActionDispatcher.dispatch(context, aitMeInfo.getRouterType(), aitMeInfo.getRouterValue());
            });
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_holder_public_chat_hall_ait_friends;
    }

    @Override
    protected void inflateContentView() {
        messageView = (TextView) findViewById(R.id.nim_message_item_text_body);
    }
}
