/*
 * Shows a notice card with an optional cover image, a title and a description. The card carries a
 * "new" tag the first time it is bound, and taps go either to an in-app action or to a web page.
 * bindContentView reads the message's local extension to decide on the tag, then writes the
 * updated flag back through the IM manager so later binds of the same message hide it. The click
 * handler rereads the attachment from the current message, so it acts on the item bound last.
 */
package com.pelmebex.moshen.ui.im.chat;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.im.custom.bean.NoticeAttachment;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.string.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MsgViewHolderContent extends MsgViewHolderBase implements View.OnClickListener {
    private View ivNewTag;
    private ImageView bg;
    private TextView title;
    private TextView desc;
    private LinearLayout container;

    // Local extension key marking a notice that has not been shown yet
    private static final String IS_NEW = "afafgaga";

    public MsgViewHolderContent(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        // With no picture URL the image view is set to GONE, so the card collapses to text only.
        if (!StringUtil.isEmpty(attachment.getPicUrl())) {
            bg.setVisibility(View.VISIBLE);
            ImageLoader.loadWithPlaceholder(bg.getContext(), attachment.getPicUrl(), bg, R.drawable.default_cover);
        } else {
            bg.setVisibility(View.GONE);
        }
        title.setText(attachment.getTitle());
        desc.setText(attachment.getDesc());
        container.setOnClickListener(this);
        Map<String, Object> map = message.getLocalExtension();
        boolean hasVelue = map != null && map.containsKey(IS_NEW);
        // A missing map or a missing key counts as new, so a notice that has never been bound
        // shows the tag.
        boolean isNew = hasVelue ? (boolean) map.get(IS_NEW) : true;
        if (isNew) {
            ivNewTag.setVisibility(View.VISIBLE);
            if (map == null) {
                map = new HashMap<>();
            }
            // The flag is cleared and saved at once. This bind still shows the tag, but the next
            // bind of the same message reads false and hides it.
            map.put(IS_NEW, false);
            message.setLocalExtension(map);
            IMNetEaseManager.get().updateMessageToLocal(message);
        } else {
            ivNewTag.setVisibility(View.GONE);
        }
    }

    @Override
    protected void inflateContentView() {
        bg = (ImageView) findViewById(R.id.bg_image);
        title = (TextView) findViewById(R.id.title);
        desc = (TextView) findViewById(R.id.desc);
        container = (LinearLayout) findViewById(R.id.layout);
        ivNewTag = findViewById(R.id.iv_new_tag);
    }

    @Override
    public void onClick(View view) {
    	NoticeAttachment attachment = (NoticeAttachment) message.getAttachment();
        // Router type takes priority over the web URL, and the type string is converted to an int
        // for the dispatcher. If both are empty, the tap does nothing.
        if(!StringUtil.isEmpty(attachment.getRouterType())){
        	ActionDispatcher.dispatch(context, AccountUtil.toInt(attachment.getRouterType()), attachment.getRouterValue());
        }else if(!StringUtil.isEmpty(attachment.getWebUrl())){
        	CommonWebViewActivity.start(context, attachment.getWebUrl());
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_content;
    }
}
