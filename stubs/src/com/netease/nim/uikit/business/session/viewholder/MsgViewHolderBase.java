// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * One message row: the sender's head on its side and the content in between; the content view comes from
 * getContentResId() and is set up by the subclass (inflateContentView once, bindContentView per message).
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {
    protected final BaseMultiItemFetchLoadAdapter adapter;
    protected Context context;
    protected View view;
    protected IMMessage message;
    protected FrameLayout contentContainer;
    protected HeadImageView avatarLeft;
    protected HeadImageView avatarRight;
    private LinearLayout row;
    private boolean inflated;

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
        this.adapter = adapter;
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /** The content view; by default the layout of getContentResId(). */
    protected View createContentView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(getContentResId(), parent, false);
    }

    protected boolean isReceivedMessage() {
        return message != null && message.getDirect() == MsgDirectionEnum.In;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean isShowBubble() {
        return true;
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    /**
     * No code in this stub reads this flag and no read-receipt label is drawn, unlike the UIKit,
     * whose message holder shows the receipt of a sent message only while this returns true.
     */
    protected boolean shouldDisplayReceipt() {
        return true;
    }

    /** The bubble of a received message: the UIKit's light bubble, here the app's plain light grey. */
    protected int leftBackground() {
        return com.pelmebex.moshen.R.color.color_f0f0f0;
    }

    /** The bubble of a sent message: the UIKit's coloured bubble, here the app's own colour. */
    protected int rightBackground() {
        return com.pelmebex.moshen.R.color.appColor;
    }

    protected void onItemClick() {
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        message = data;
        if (!inflated) {
            inflate((ViewGroup) holder.itemView);
            inflated = true;
        }
        layout();
        bindContentView();
    }

    private void inflate(ViewGroup root) {
        context = root.getContext();
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int pad = ScreenUtil.dip2px(8);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        int head = ScreenUtil.dip2px(40);
        avatarLeft = new HeadImageView(context);
        avatarRight = new HeadImageView(context);
        contentContainer = new FrameLayout(context);
        row.addView(avatarLeft, new LinearLayout.LayoutParams(head, head));
        row.addView(contentContainer, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        row.addView(avatarRight, new LinearLayout.LayoutParams(head, head));
        root.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view = createContentView(LayoutInflater.from(context), contentContainer);
        contentContainer.addView(view);
        view = root;
        inflateContentView();
        contentContainer.setOnClickListener(v -> onItemClick());
        View.OnClickListener avatarClick = v -> NimUIKitImpl.onAvatarClicked(context, message);
        avatarLeft.setOnClickListener(avatarClick);
        avatarRight.setOnClickListener(avatarClick);
    }

    private void layout() {
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();
        boolean showHead = !middle && isShowHeadImage();
        avatarLeft.setVisibility(showHead && received ? View.VISIBLE : View.GONE);
        avatarRight.setVisibility(showHead && !received ? View.VISIBLE : View.GONE);
        if (showHead) {
            (received ? avatarLeft : avatarRight).loadBuddyAvatar(message.getFromAccount());
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) contentContainer.getChildAt(0).getLayoutParams();
        lp.gravity = middle ? Gravity.CENTER_HORIZONTAL : (received ? Gravity.START : Gravity.END);
        contentContainer.getChildAt(0).setLayoutParams(lp);
        int bg = isShowBubble() && !middle ? (received ? leftBackground() : rightBackground()) : 0;
        if (bg != 0) contentContainer.getChildAt(0).setBackgroundResource(bg);
    }
}
