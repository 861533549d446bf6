/*
 * A read-only view model wrapping a MiniWorldDetailInfo. It finds the owner's member entry once,
 * in the constructor, and the avatar getters use it to leave the owner out of the member avatars.
 * The other getters pass fields through or derive display values: the viewer's role, the reminder
 * flag, the owner's gender icon and the formatted notice time.
 */
package com.pelmebex.moshen.miniworld.viewmodel;

import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfoWithCurrentMember;
import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfoWithMemberInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the world's pages show of its details: the viewer's role, the world's face, two member
 * avatars and the originator's notice.
 */
public class MiniWorldDetailInfoVM {

    /** The viewer's role: the world's originator, a member, or neither. */
    public static final int USER_TYPE_ORIGINATOR = 0, USER_TYPE_MEMBER = 1, USER_TYPE_STRANGER = 2;

    /**
     * The wrapped details; every getter reads from here and none of them change it.
     */
    private final MiniWorldDetailInfo info;
    /**
     * The owner's entry among the members, or null if none matches; found once and then reused.
     */
    private final MiniWorldDetailInfoWithMemberInfo owner;

    public MiniWorldDetailInfoVM(MiniWorldDetailInfo info) {
        this.info = info;
        MiniWorldDetailInfoWithMemberInfo found = null;
        if (info.getMembers() != null) {
            for (MiniWorldDetailInfoWithMemberInfo member : info.getMembers()) {
                // A member counts as the owner if its owner flag is set or its uid equals the
                // world's owner uid; the first match wins, and null entries are skipped.
                if (member != null && (member.isOwnerFlag() || member.getUid() == info.getOwnerUid())) {
                    found = member;
                    break;
                }
            }
        }
        owner = found;
    }

    public long getId() {
        return info.getId();
    }

    public int getUserType() {
        MiniWorldDetailInfoWithCurrentMember me = info.getCurrentMember();
        // The current member's owner flag wins over isInWorld, so an owner is never reported as a
        // plain member. A null current member falls through to the in-world check.
        if (me != null && me.isOwnerFlag()) return USER_TYPE_ORIGINATOR;
        return info.isInWorld() ? USER_TYPE_MEMBER : USER_TYPE_STRANGER;
    }

    public boolean isEnableReminder() {
        MiniWorldDetailInfoWithCurrentMember me = info.getCurrentMember();
        // True only when there is a current member and its prompt flag is exactly 1; any other
        // value, or no member, means off.
        return me != null && me.getPromtFlag() == 1;
    }

    public boolean isInGroupChat() {
        return info.isInGroupChat();
    }

    public boolean isInWorld() {
        return info.isInWorld();
    }

    public boolean isAgreeFlag() {
        return info.isAgreeFlag();
    }

    public String getWorldIcon() {
        return info.getIcon();
    }

    public String getWorldName() {
        return info.getName();
    }

    public String getWorldDescription() {
        return info.getDescription();
    }

    public String getTid() {
        return info.getTid();
    }

    public int getMemberNum() {
        return info.getMemberNum();
    }

    public int getOnlineNum() {
        return info.getOnlineNum();
    }

    public String getFirstMemberAvatar() {
        return memberAvatar(0);
    }

    public String getSecondMemberAvatar() {
        return memberAvatar(1);
    }

    /** The avatar of the index-th member other than the originator, or null. */
    private String memberAvatar(int index) {
        List<MiniWorldDetailInfoWithMemberInfo> members = info.getMembers();
        if (members == null) return null;
        int seen = 0;
        for (MiniWorldDetailInfoWithMemberInfo member : members) {
            if (member == null || member == owner) continue;
            // The index is compared before the counter goes up, so index 0 is the first non-owner.
            // With members [owner, B, null, C], index 0 gives B and index 1 gives C.
            if (seen++ == index) return member.getAvatar();
        }
        // Also reached when the list has fewer non-owner members than index + 1.
        return null;
    }

    public long getOwnerUid() {
        return info.getOwnerUid();
    }

    public String getOwnerAvatar() {
        return owner == null ? null : owner.getAvatar();
    }

    public String getOwnerNick() {
        // An unknown owner gives an empty nick, whereas the avatar getter gives null.
        return owner == null ? "" : owner.getNick();
    }

    public int getOwnerGenderDrawableResId() {
        // The female icon is used only for a known owner whose gender equals GENDER_FEMALE; every
        // other case, an unknown owner included, gets the male icon.
        return owner != null && owner.getGender() == UserInfo.GENDER_FEMALE ? R.drawable.ic_gender_female : R.drawable.ic_gender_male;
    }

    public String getWorldNotice() {
        return info.getNotice();
    }

    /** The notice's last update, or "" when it was never updated. */
    public String getWorldNoticeTime() {
        // Zero or a negative time means no update, so no date is formatted.
        if (info.getNoticeUpdateTime() <= 0) return "";
        // The time is read as epoch milliseconds; a new formatter is made on each call, in the
        // CHINA locale and the device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(info.getNoticeUpdateTime()));
    }
}
