/*
 * MVP view contract that receives online members with a count, plus member actions identified by
 * room id and action type.
 */
package com.pelmebex.moshen.room.view;

import com.pelmebex.core.room.bean.OnlineChatMember;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface OnlineMembersView extends MvpView {

    void showOnlineMembers(List<OnlineChatMember> chatMembers, int onlineCount);

    void onMemberAction(String roomId, int actionType);
}
