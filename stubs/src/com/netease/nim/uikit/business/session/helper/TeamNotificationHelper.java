// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.helper;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

/** The line that a team notification shows. */
public class TeamNotificationHelper {
    /**
     * The tid argument is ignored, and the text names only the actor. The UIKit version looks up
     * the team and the affected members and names them in the line.
     */
    public static String getTeamNotificationText(String tid, String fromAccount, NotificationAttachment attachment) {
        String who = UserInfoHelper.getUserDisplayName(fromAccount);
        if (attachment == null || attachment.getType() == null) return "群通知";
        switch (attachment.getType()) {
            case InviteMember:
            case PassTeamApply:
            case AcceptInvite:
                return who + " 邀请了新成员";
            case KickMember:
                return who + " 移出了成员";
            case LeaveTeam:
                return who + " 离开了群";
            case DismissTeam:
                return "群已解散";
            case UpdateTeam:
                return who + " 更新了群资料";
            case TransferOwner:
                return who + " 转让了群";
            case AddTeamManager:
            case RemoveTeamManager:
                return who + " 变更了管理员";
            case MuteTeamMember:
                return who + " 变更了禁言";
            default:
                return "群通知";
        }
    }
}
