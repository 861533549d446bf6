/*
 * Loads one page of chat room members for an invite list and filters it before showing it. The
 * model's page stream is mapped wherever it emits. The map removes super admins and any member
 * whose account matches a member in AvRoomDataManager's mic queue. When filterNoPermission is set,
 * it also removes anyone who is neither ADMIN nor CREATOR. The filtered list reaches
 * ChatMembersView on the Android main thread together with the memberState it was requested for.
 * Errors go to onMemberAction with the exception message.
 */
package com.pelmebex.moshen.avroom.presenter;

import android.annotation.SuppressLint;
import android.util.SparseArray;

import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.model.RoomInviteModel;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.room.view.ChatMembersView;
import com.netease.nimlib.sdk.chatroom.constant.MemberType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public class RoomInvitePresenter extends BaseMvpPresenter<ChatMembersView> {

    /**
     * Created once per presenter in the constructor and reused for every page request.
     */
    private RoomInviteModel roomInviteModel;

    public RoomInvitePresenter() {
        this.roomInviteModel = new RoomInviteModel();
    }

    @SuppressLint("CheckResult")
    public void loadInvitableMembers(final int memberState, long currentPageId, final boolean filterNoPermission) {

        // The returned Disposable is not stored, so the request runs to completion even after the
        // view detaches; the getMvpView() null checks below handle a detached view.
        roomInviteModel.getPageMembers(memberState, currentPageId)
                .map(new Function<List<ChatRoomMember>, List<ChatRoomMember>>() {

                    @Override
                    public List<ChatRoomMember> apply(List<ChatRoomMember> members) throws Exception {
                        // 去掉超管和已在麦上的成员，需要时只保留管理员和房主
                        SparseArray<RoomQueueInfo> mMicQueueMembers = AvRoomDataManager.get().mMicQueueMemberMap;
                        // All filtering is skipped when the mic queue map is null or empty, so the
                        // page is shown unchanged, including super admins and, even with
                        // filterNoPermission set, plain members.
                        if (mMicQueueMembers != null) {
                            int roomQueueSize = mMicQueueMembers.size();
                            if (roomQueueSize > 0) {
                                // The ListIterator removes entries in place, so the list returned
                                // is the same list the model emitted, now shortened.
                                ListIterator<ChatRoomMember> iterator = members.listIterator();
                                while (iterator.hasNext()) {
                                    ChatRoomMember chatMember = iterator.next();
                                    // Records that this member was already removed, so the
                                    // permission check below does not call iterator.remove() a
                                    // second time for the same element, which a ListIterator
                                    // rejects with IllegalStateException.
                                    boolean inOnlineTabAndUserOnMic = false;
                                    if (!SuperAdminUtil.isSuperAdmin(chatMember)) {
                                        // Linear scan over every mic slot for each member; with 20
                                        // members and 9 slots that is at most 180 account
                                        // comparisons per page.
                                        for (int queueIndex = 0; queueIndex < roomQueueSize; queueIndex++) {
                                            RoomQueueInfo micMember = mMicQueueMembers.valueAt(queueIndex);
                                            // Slots with no member are skipped, and Objects.equals
                                            // lets a null account compare without throwing.
                                            if (micMember.mChatRoomMember != null &&
                                                    Objects.equals(chatMember.getAccount(), micMember.mChatRoomMember.getAccount())) {
                                                inOnlineTabAndUserOnMic = true;
                                                iterator.remove();
                                                break;
                                            }
                                        }
                                    } else {
                                        iterator.remove();
                                        inOnlineTabAndUserOnMic = true;
                                    }

                                    // Runs only for members still in the list. With
                                    // filterNoPermission true, a plain member not on the mic is
                                    // removed, while an ADMIN or CREATOR not on the mic stays.
                                    if (!inOnlineTabAndUserOnMic && filterNoPermission &&
                                            chatMember.getMemberType() != MemberType.ADMIN &&
                                            chatMember.getMemberType() != MemberType.CREATOR) {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        return members;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ChatRoomMember>>() {
                    @Override
                    public void accept(List<ChatRoomMember> chatRoomMembers) throws Exception {
                        if (getMvpView() != null) {
                            // memberState is echoed back so the view can tell which list this page
                            // belongs to.
                            getMvpView().showChatMembers(chatRoomMembers, memberState);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The stack trace is printed, and only the message text reaches the view.
                        throwable.printStackTrace();
                        if (getMvpView() != null) {
                            getMvpView().onMemberAction(throwable.getMessage(), memberState);
                        }
                    }
                });
    }

}
