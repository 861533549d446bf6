/*
 * Binds each comment row of a list: avatar, nickname with VIP icon and publisher badge, content
 * and formatted time, and a nested reply list inside the row. Each bind builds a new
 * CommentReplyAdapter for the row's reply RecyclerView. Reply taps, reply long presses and the
 * "see N more" footer are forwarded to one ReplyActionListener, given through setReplyListener,
 * with the comment position passed as the holder position minus one. Content taps and long presses
 * are registered as child events of this adapter, so they reach whatever item-child listeners the
 * owner attaches. getCommentAt, getCommentIdAt and removeComment read or edit the backing list by
 * data position and check bounds first.
 */
package com.pelmebex.moshen.community.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.community.bean.Comment;
import com.pelmebex.core.community.bean.comment.Reply;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.moshen.utils.TimeFormatter;
import com.pelmebex.moshen.vip.VipUtils;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<Comment, BaseViewHolder> {
    /**
     * Receives reply and load-more events; it stays null until setReplyListener is called.
     */
    private ReplyActionListener replyListener;

    public CommentAdapter() {
        super(R.layout.item_dy_comment);
    }

    private void openUserProfile(Comment comment, View view) {
        Navigator.openUserInfo(mContext, comment.getUid());
    }

    @Override
    protected void convert(final BaseViewHolder holder, Comment item) {
        final Comment comment = item;
        ImageLoader.loadCover((ImageView) holder.getView(R.id.iv_avatar), comment.getAvatar());
        TextView tvNick = (TextView) holder.getView(R.id.tv_nick);
        tvNick.setText(NickFormatter.format(comment.getNick()));
        VipUtils.showVipIcon((ImageView) holder.getView(R.id.iv_vip_icon), comment.getUserVipInfoVO());
        // Puts the publisher badge at the end of the nickname when the commenter owns the post.
        // Passing 0 clears it, so a recycled row does not keep the badge from an earlier comment.
        tvNick.setCompoundDrawablesWithIntrinsicBounds(0,0,comment.isLandLordFlag()?R.drawable.icon_dy_dynamic_publisher:0,0);
        // 评论内容
        holder.setText(R.id.tv_content, comment.getContent());
        // The lambda captures the comment of this bind and is replaced on every bind, so a
        // recycled avatar opens the current commenter.
        holder.getView(R.id.iv_avatar).setOnClickListener(v -> openUserProfile(item, v));
        // 显示日期
        holder.setText(R.id.tv_time, TimeFormatter.format(comment.getPublishTime()));
        // 长按事件
        holder.addOnLongClickListener(R.id.tv_content);
        // 点击事件
        holder.addOnClickListener(R.id.tv_content);
        // 没有回复时隐藏底部分割线
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_reply);
        View bottomLine= holder.getView(R.id.line_reply_bottom);
        // Both branches set visibility because holders are recycled; setting only one state would
        // leak the other row's divider state.
        if (item.isEmptyReply()) {
            bottomLine.setVisibility(View.GONE);
        }else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        // The flag is true when replies remain beyond those shown, for example leftCount 3 gives
        // true, and the reply adapter then keeps the divider under its last row because the footer
        // follows it.
        BaseQuickAdapter<Reply, BaseViewHolder> replyAdapter = new CommentReplyAdapter(comment.getReplyInfo().getLeftCount()>0);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(replyAdapter);
        // 动态最新回复数据
        replyAdapter.setNewData(comment.getReplyList());
        replyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommentAdapter.this.replyListener != null) {
                    // The comment position is the holder's adapter position minus one, and the
                    // reply position is the index inside the nested adapter. For example, a tap on
                    // the second reply of the holder at position 3 reports (view, 2, 1).
                    CommentAdapter.this.replyListener.onReplyClick(view, holder.getAdapterPosition() - 1, position);
                }
            }
        });
        replyAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                if (CommentAdapter.this.replyListener != null) {
                    CommentAdapter.this.replyListener.onReplyLongClick(view, holder.getAdapterPosition() - 1, position);
                }
                // Returns true whether or not a listener is set, so the long press is always
                // consumed.
                return true;
            }
        });
        // 查看其他N条回复
        View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_reply_footer_view, null);
        // A leftCount of 5 fills the string resource with "5" and adds the footer; zero or less
        // removes any footers instead.
        if (comment.getReplyInfo().getLeftCount() > 0) {
            ((TextView)footerView).setText(String.format(mContext.getResources().getString(R.string.dy_open_other_number), String.valueOf(comment.getReplyInfo().getLeftCount())));
            replyAdapter.addFooterView(footerView);
        } else {
            replyAdapter.removeAllFooterView();
        }

        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the layout position minus one, while the reply callbacks use the adapter
                // position minus one, and passes the reply info's next timestamp as the paging
                // token.
                CommentAdapter.this.replyListener.onLoadMoreReplies(comment.getCommentId(), comment.getReplyInfo().getNextTimestamp(), holder.getLayoutPosition() - 1);
            }
        });
    }

    /**
     * Returns null for an empty list or a position outside 0..size-1, for example position 3 when
     * there are 3 items.
     */
    public Comment getCommentAt(int position) {
        List<Comment> data = getData();
        if (CollectionUtils.isEmpty(data)) {
            return null;
        }
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    /**
     * Returns 0 when the list is empty, the position is out of range or the entry is null, and
     * otherwise returns the comment's id.
     */
    public long getCommentIdAt(int position) {
        long commentId = 0;
        List<Comment> data = this.getData();
        if (CollectionUtils.isEmpty(data)) {
            return commentId;
        }
        if (position >= 0 && position < data.size()) {
            Comment comment = data.get(position);
            if (comment != null) {
                commentId = comment.getCommentId();
            }
            return commentId;
        }
        return commentId;
    }

    /**
     * Positions out of range are ignored. notifyDataSetChanged rebinds every row, which also
     * rebuilds each row's reply adapter.
     */
    public void removeComment(int position) {
        List<Comment> data = this.getData();
        if (position >= 0 && position < data.size()) {
            data.remove(position);
            this.notifyDataSetChanged();
        }
    }

    public void setReplyListener(ReplyActionListener replyListener) {
        this.replyListener = replyListener;
    }

    /**
     * Callbacks from the nested reply lists. commentPosition is always the comment holder's
     * position minus one.
     */
    public interface ReplyActionListener {

        void onReplyClick(View v, int commentPosition, int replyPosition);

        void onReplyLongClick(View v, int commentPosition, int replyPosition);

        void onLoadMoreReplies(long commentId, long nextToken, int commentPosition);
    }
}
