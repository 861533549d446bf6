// Stand-in for NetEase's IM SDK (com.netease.nimlib): a small in-process replacement written from the app's calls.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.io.Serializable;

public interface Team extends Serializable {
    String getId();

    String getName();

    String getIcon();

    TeamTypeEnum getType();

    String getCreator();

    /** The server's extension JSON of the team (its kind); null when the server set none. */
    String getExtServer();

    int getMemberCount();

    boolean isMyTeam();

    TeamMessageNotifyTypeEnum getMessageNotifyType();
}
