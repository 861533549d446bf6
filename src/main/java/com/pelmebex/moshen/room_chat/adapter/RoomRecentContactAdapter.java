/*
 * Lists recent chat sessions using two row layouts, one for team chats and one for all other
 * sessions. getViewType picks the layout, and getItemKey gives each row a key built from session
 * type and contact id. A RecentContactsCallback can be stored and read back, but this class does
 * not call it.
 */
package com.pelmebex.moshen.room_chat.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public class RoomRecentContactAdapter extends BaseMultiItemQuickAdapter<RecentContact, BaseViewHolder> {

    private RecentContactsCallback callback;

    public RoomRecentContactAdapter(RecyclerView recyclerView, List<RecentContact> recentContacts) {
        super(recyclerView, recentContacts);
        // view type 1: single chat, 2: team chat
        addItemType(1, R.layout.room_msg_nim_recent_contact_list_item, RoomMsgCommonRecentViewHolder.class);
        addItemType(2, R.layout.room_msg_nim_recent_contact_team_list_item, RoomMsgTeamRecentViewHolder.class);
    }

    public RecentContactsCallback getCallback() {
        return callback;
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getViewType(RecentContact item) {
        // Team sessions map to type 2 and every other session type maps to type 1, so both must
        // match the addItemType registrations above.
        return item.getSessionType() == SessionTypeEnum.Team ? 2 : 1;
    }

    @Override
    protected String getItemKey(RecentContact recentContact) {
        // The key joins the session type's numeric value and the contact id, for example value v
        // and id x give v_x. This keeps the same id in different session types distinct.
        return String.valueOf(recentContact.getSessionType().getValue()) + "_" + recentContact.getContactId();
    }
}
