/*
 * Shows a sign-in reminder whose title and content come from the IM notice of an
 * OpenSignInAttachment, and opens SignInActivity when its container is tapped. inflateContentView
 * looks up the container and both TextViews, and bindContentView then fills them.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.view.View;
import android.widget.TextView;

import com.pelmebex.core.im.custom.bean.OpenSignInAttachment;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.radish.signin.SignInActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 签到提醒通知
 */
public class SignInNoticeMsgViewHolder extends MsgViewHolderBase {
    private View llSignInContainer;
    private TextView tvContent, tvTitle;

    public SignInNoticeMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        // The listener is set again on every bind; it uses only the context and not the message.
        llSignInContainer.setOnClickListener(v -> {
            SignInActivity.start(context);
        });

        // The cast assumes that only OpenSignInAttachment or null attachments reach this holder.
        OpenSignInAttachment attachment = (OpenSignInAttachment) message.getAttachment();
        String title = null;
        String content = null;

        // A null attachment or a null notice leaves title and content null, and setText(null)
        // clears both views instead of keeping the previous row's text.
        if (attachment != null && attachment.getImNotice() != null) {
            title = attachment.getImNotice().getTitle();
            content = attachment.getImNotice().getContent();
        }

        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @Override
    protected void inflateContentView() {
        llSignInContainer = findViewById(R.id.ll_sign_in_container);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvTitle = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_sign_in_notice;
    }
}
