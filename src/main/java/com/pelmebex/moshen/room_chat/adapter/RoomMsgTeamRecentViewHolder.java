/*
 * Reuses all of the common row binding and changes only the avatar. The team is looked up by
 * contact id through TeamService's synchronous queryTeamBlock, which runs on the binding thread,
 * and its icon is loaded.
 */
package com.pelmebex.moshen.room_chat.adapter;

import android.widget.ImageView;

import com.pelmebex.moshen.image.ImageLoader;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * A group row of the in-room message list: as a single chat, with the group's icon.
 */
public class RoomMsgTeamRecentViewHolder extends RoomMsgCommonRecentViewHolder {

    public RoomMsgTeamRecentViewHolder(RoomRecentContactAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void loadAvatar(ImageView avatar, RecentContact recent) {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(recent.getContactId());
        // An unknown team passes a null icon address to ImageLoader, as an uncached user does in
        // the base class.
        ImageLoader.loadAvatar(avatar.getContext(), team == null ? null : team.getIcon(), avatar);
    }
}
