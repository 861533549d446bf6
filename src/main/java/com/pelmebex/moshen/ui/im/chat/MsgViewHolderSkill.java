/*
 * Shows a skill notification in chat as a title line and one content line, both read from the
 * SkillNotifyEntity layout inside a SkillMsgAttachment. inflateContentView finds the two TextViews
 * and must run before bindContentView, which fills them for the bound message.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.widget.TextView;

import com.pelmebex.core.im.custom.bean.SkillMsgAttachment;
import com.pelmebex.core.skill.entity.SkillNotifyEntity;
import com.pelmebex.moshen.R;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

// 技能通知消息
public class MsgViewHolderSkill extends MsgViewHolderBase {
    private TextView mTvTitle, mTvContent;
    private SkillMsgAttachment matchAttachment;

    public MsgViewHolderSkill(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        MsgAttachment attachment = message.getAttachment();
        String content = "";
        String title = "";

        // Any other attachment type, or no attachment, leaves both strings empty, so a recycled
        // row is cleared instead of keeping the previous message's text.
        if (attachment instanceof SkillMsgAttachment) {
            matchAttachment = (SkillMsgAttachment) attachment;

            SkillNotifyEntity entity = matchAttachment.getEntity();

            title = entity.getLayout().getTitle().getContent();

            // Only the first layout content entry is shown; for example, three entries display
            // just the first one, and an empty list leaves the content line blank.
            if (!entity.getLayout().getContents().isEmpty()) {
                content = entity.getLayout().getContents().get(0).getContent();
            }
        }

        mTvTitle.setText(title);
        mTvContent.setText(content);
    }

    @Override
    protected void inflateContentView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_skill;
    }

}
