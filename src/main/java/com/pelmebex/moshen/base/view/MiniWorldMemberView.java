/*
 * Callbacks for a member list: replace, append or show more members, report empty, an error or a
 * total count, and separate error strings for mute, ban and admin actions.
 */
package com.pelmebex.moshen.base.view;

import com.pelmebex.core.miniworld.bean.MiniWorldMemberListMemberInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface MiniWorldMemberView extends MvpView {

    void showMembers(List<MiniWorldMemberListMemberInfo> infos);

    void appendMembers(List<MiniWorldMemberListMemberInfo> infos);

    void showMoreMembers(List<MiniWorldMemberListMemberInfo> infos);

    void showMemberError(String error);

    void showMemberEmpty();

    void showMemberCount(int count);

    void showMuteError(String error);

    void showBanError(String error);

    void showAdminError(String error);
}
