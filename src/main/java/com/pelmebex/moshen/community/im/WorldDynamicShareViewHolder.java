/*
 * Shows a shared post inside a chat message as a card with a cover image, a shortened nickname and
 * the post text, and tapping the card opens the post's detail screen. inflateContentView sizes the
 * card and picks text colors by message direction, then bindContentView fills it from the
 * WorldDynamicAttachment's DynamicImMsg.
 */
package com.pelmebex.moshen.community.im;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.core.community.im.DynamicImMsg;
import com.pelmebex.core.community.im.WorldDynamicAttachment;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.community.dynamic.view.DynamicDetailActivity;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 动态分享 ViewHolder
 */

public class WorldDynamicShareViewHolder extends MsgViewHolderBase {

    private ImageView rivCover;
    private TextView tvTitle, tvContent, tvShareText;
    private ViewGroup container;


    public WorldDynamicShareViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        rivCover = findViewById(R.id.riv_cover);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvShareText = findViewById(R.id.tv_share_text);
        container = findViewById(R.id.cl_container_dynamic);

        // Card width is the screen width minus 150 dp; at 1080 px and density 3 that is 1080 − 450
        // = 630 px.
        int screenWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 150);
        ViewGroup.LayoutParams params = container.getLayoutParams();
        params.width = screenWidth;
        container.setLayoutParams(params);

        // Received messages get dark title and gray content text; sent ones get white and
        // translucent white.
        if (isReceivedMessage()) {
            tvTitle.setTextColor(context.getResources().getColor(R.color.color_333333));
            tvShareText.setTextColor(context.getResources().getColor(R.color.color_333333));
            tvContent.setTextColor(context.getResources().getColor(R.color.color_9E9E9E));
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.white));
            tvShareText.setTextColor(context.getResources().getColor(R.color.white));
            tvContent.setTextColor(context.getResources().getColor(R.color.white_transparent_80));
        }
    }

    @Override
    protected void bindContentView() {

        // Any exception while binding, such as a null DynamicImMsg, is logged and the remaining
        // steps are skipped, leaving the card partly filled.
        try {
            if (! (message.getAttachment() instanceof WorldDynamicAttachment))
                return;

            WorldDynamicAttachment attachment = (WorldDynamicAttachment) message.getAttachment();


            if (attachment == null)
                return;


            DynamicImMsg dynamicImMsg = attachment.getDynamicImMsg();
            ImageLoader.loadCoverDefault(rivCover, dynamicImMsg.getImageUrl());
            String nick = "";
            if (TextUtils.isEmpty(dynamicImMsg.getNick())) {
                nick = "";
            } else {
                nick = dynamicImMsg.getNick();
                // Nicknames of four or more characters keep their first two plus "...": "Alice"
                // becomes "Al..." and "Anna" becomes "An...", while "Bob" stays as is.
                if (nick.length() >= 4) {
                    try {
                        nick = nick.substring(0, 2) + "...";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            tvTitle.setText(nick);

            String content = "";
            // An empty post text is replaced with a fixed prompt to tap for the post details.
            if (TextUtils.isEmpty(dynamicImMsg.getContent())) {
                content = "点击查看动态详情";
            } else {
                content = dynamicImMsg.getContent();
            }
            tvContent.setText(content);

            // The listener passes the post id, the world id and the constant 3 to
            // DynamicDetailActivity.start.
            container.setOnClickListener(v -> DynamicDetailActivity.start(context, dynamicImMsg.getDynamicId(), dynamicImMsg.getWorldId(), 3));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.view_holder_world_dynamic_share;
    }
}
