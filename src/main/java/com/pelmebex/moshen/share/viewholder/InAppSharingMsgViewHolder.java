/*
 * Renders a shared-content chat message (a team, family, mini-world or room share) as a card with
 * a title, avatar and action text, and routes a tap to the shared target. bindContentView picks
 * the attachment's InAppSharingInfo by its subtype, fills the views looked up in
 * inflateContentView, and saves the router type and value in fields. onClick reads those fields,
 * except for team shares, which read the attachment again and route to the team's family.
 */
package com.pelmebex.moshen.share.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmebex.core.im.custom.bean.CustomAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingFamilyAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingMiniWorldAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingRoomAttachment;
import com.pelmebex.core.im.custom.bean.InAppSharingTeamAttachment;
import com.pelmebex.core.im.custom.bean.RouterType;
import com.pelmebex.core.share.bean.InAppSharingInfo;
import com.pelmebex.core.team.bean.TeamInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.im.ActionDispatcher;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class InAppSharingMsgViewHolder extends MsgViewHolderBase implements View.OnClickListener {

    private View layout;
    private TextView title;
    private ImageView avatar;
    private TextView action;

    /**
     * Set by bindContentView from the most recently bound info, and read by onClick for shares
     * other than teams.
     */
    private int routerType;
    private String routerValue;

    public InAppSharingMsgViewHolder(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        InAppSharingInfo info;

        // Any subtype not listed here falls to the default branch and is cast to a room-share
        // attachment.
        switch (attachment.getSecond()) {
            case CustomAttachment.CUSTOM_MSG_SHARE_TEAM:
                info = ((InAppSharingTeamAttachment) attachment).getInfo();
                break;
            case CustomAttachment.CUSTOM_MSG_SHARE_FAMILY:
                info = ((InAppSharingFamilyAttachment) attachment).getInfo();
                break;
            case CustomAttachment.CUSTOM_MSG_SHARE_MINI_WORLD:
                info = ((InAppSharingMiniWorldAttachment) attachment).getInfo();
                break;
            default:
                info = ((InAppSharingRoomAttachment) attachment).getInfo();
                break;
        }

        if (info != null) {
            if (isReceivedMessage()) {
                title.setTextColor(Color.BLACK);
                action.setTextColor(Color.BLACK);
            } else {
                title.setTextColor(Color.WHITE);
                action.setTextColor(Color.WHITE);
            }

            title.setText(info.getTitle());
            // Shows the default avatar while the image loads, and rounds the corners with radius
            // 5.
            ImageLoader.loadRoundedWithPlaceholder(context, info.getAvatar(), avatar,
                    R.drawable.default_avatar, 5);
            action.setText(info.getActionName());
            routerType = info.getRouterType();
            routerValue = info.getRouterValue();
            // The click listener is attached only when info was found, so this method sets no tap
            // action for a card without info.
            layout.setOnClickListener(this);
        }
    }

    @Override
    protected void inflateContentView() {
        layout = findViewById(R.id.ll_in_app_sharing_msg_view_holder);
        title = (TextView) findViewById(R.id.tv_title);
        avatar = (ImageView) findViewById(R.id.iv_avatar);
        action = (TextView) findViewById(R.id.tv_action);
    }

    @Override
    public void onClick(View view) {
        CustomAttachment attachment = (CustomAttachment) message.getAttachment();
        // Team shares ignore the saved router fields and dispatch a FAMILY route with the nested
        // TeamInfo's family id. A null at either level ends the click with no action.
        if (attachment.getSecond() == CustomAttachment.CUSTOM_MSG_SHARE_TEAM) {
            if (((InAppSharingTeamAttachment) attachment).getInfo() == null) {
                return;
            }
            TeamInfo info = ((InAppSharingTeamAttachment) attachment).getInfo().getInfo();
            if (info == null) {
                return;
            }
            ActionDispatcher.dispatch(context, RouterType.FAMILY,
                    info.getFamilyId());
        } else {
            ActionDispatcher.dispatch(context, routerType, routerValue);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.layout_msg_view_holder_in_app_sharing;
    }
}
