/*
 * Binds one reply inside a comment's nested list: avatar, nickname with VIP icon and publisher
 * badge, a two-colour "@target content" line and formatted time. The row container and the content
 * text are registered as child click targets, and the content also as a long-click target, so
 * CommentAdapter's item-child listeners receive them. The hasMoreReplies flag, fixed at
 * construction, decides whether the divider under the last reply is hidden.
 */
package com.pelmebex.moshen.community.dynamic.adapter;

import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.community.bean.comment.Reply;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.moshen.utils.SpanTextBuilder;
import com.pelmebex.moshen.utils.TimeFormatter;
import com.pelmebex.moshen.vip.VipUtils;

public class CommentReplyAdapter extends BaseQuickAdapter<Reply, BaseViewHolder> {

    /**
     * True when the parent comment has replies left to load, which means a footer follows the last
     * row.
     */
    private boolean hasMoreReplies;
    public CommentReplyAdapter(boolean hasMoreReplies) {
        super(R.layout.item_dy_reply);
        this.hasMoreReplies = hasMoreReplies;
    }

    private void openUserProfile(Reply reply, View view) {
        Navigator.openUserInfo(mContext, reply.getUid());
    }

    @Override
    protected void convert(BaseViewHolder holder, Reply item) {
        Reply reply = item;
        ImageLoader.loadCoverNoAnimate((ImageView) holder.getView(R.id.iv_avatar), reply.getAvatar(), true);
        TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
        tvNick.setText(NickFormatter.format(reply.getNick()));
        VipUtils.showVipIcon((ImageView) holder.getView(R.id.iv_vip_icon), reply.getUserVipInfoVO());
        // Passing 0 clears the badge on recycled rows whose reply author is not the post owner.
        tvNick.setCompoundDrawablesWithIntrinsicBounds(0,0,reply.isLandLordFlag()?R.drawable.icon_dy_dynamic_publisher:0,0);
        SpanTextBuilder spanTextBuilder = new SpanTextBuilder();
        // Builds the target's nickname with "@" in one colour, then a space and the reply text in
        // another. For example, toNick "Ann" and content "hi" give "@Ann hi".
        spanTextBuilder.append("@" + reply.getToNick(), new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_7154EE)))
                .append(" " + reply.getContent(), new ForegroundColorSpan(mContext.getResources().getColor(R.color.text_normal_c6c6e9)));
        holder.setText(R.id.tv_content, spanTextBuilder.build());
        holder.getView(R.id.iv_avatar).setOnClickListener(v -> openUserProfile(item, v));
        // 显示日期
        holder.setText(R.id.tv_time, TimeFormatter.format(reply.getPublishTime()));
        // 点击事件
        holder.addOnClickListener(R.id.item_reply_constraintlayout).addOnClickListener(R.id.tv_content);
        // 长按事件
        holder.addOnLongClickListener(R.id.tv_content);
        // 没有更多回复时，最后一条回复隐藏分割线
        View lineReply= holder.getView(R.id.view_line_reply);
        // With more replies every divider stays, because the footer comes next. Otherwise only the
        // last row hides it, for example position 2 of 3 replies. Every branch sets visibility
        // because rows are recycled.
        if (hasMoreReplies){
            lineReply.setVisibility(View.VISIBLE);
        }else {
            if (holder.getAdapterPosition()==getData().size()-1){
                lineReply.setVisibility(View.GONE);
            }else {
                lineReply.setVisibility(View.VISIBLE);
            }
        }
    }
}
