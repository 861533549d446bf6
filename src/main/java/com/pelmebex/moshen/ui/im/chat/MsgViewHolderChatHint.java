/*
 * Renders a chat hint message as plain text. When the text contains one fixed bracketed title,
 * that title is colored and made clickable, and tapping it opens the live agreement page in a web
 * view. The base holder calls inflateContentView to find the text view before bindContentView
 * fills it. The three boolean overrides set how the base lays the item out.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.im.custom.bean.ChatHintAttachment;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.ColoredClickableSpan;
import com.pelmebex.moshen.ui.webview.SimpleWebViewActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderChatHint extends MsgViewHolderBase {
    private TextView tvContent;

    public MsgViewHolderChatHint(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        ChatHintAttachment attachment = (ChatHintAttachment) message.getAttachment();
        if (attachment != null) {
            String content = attachment.getContent();
            // Empty or null content skips the span path and is set as it is. A null attachment
            // leaves the view untouched.
            if (!TextUtils.isEmpty(content) && content.contains("《整治网络直播乱象》")) {
                SpannableString spannableString = new SpannableString(content);
                // Only the first occurrence is styled. The title is ten characters including both
                // brackets, so if it starts at index 4, both spans cover indexes 4 through 13.
                int startIndex = content.indexOf("《整治网络直播乱象》");
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FB486A"));
                spannableString.setSpan(foregroundColorSpan, startIndex, startIndex + 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ColoredClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        SimpleWebViewActivity.start(MsgViewHolderChatHint.this.context, UriProvider.getLiveAgreement());
                    }
                }, startIndex, startIndex + 10, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
                // Without a link movement method the clickable span is drawn but never receives
                // taps.
                tvContent.setMovementMethod(new LinkMovementMethod());
            } else {
                tvContent.setText(content);
            }
        }
    }

    @Override
    protected void inflateContentView() {
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_chat_hint;
    }

    /**
     * This item shows no read receipt, sits in the middle and has no avatar.
     */
    @Override
    protected boolean shouldDisplayReceipt() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

}
