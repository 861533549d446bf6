/*
 * Manages the room's manager list. Loading starts from the manager list cached in
 * AvRoomDataManager, collects the members' accounts and fetches their user info. It then zips the
 * two through SuperAdminFilter, which calls removeSuperAdmins here to drop super admins before
 * MemberListView shows the list. Removing a manager goes through AvRoomModel.markManager when the
 * current user is a super admin, and through RoomBaseModel.markManagerList otherwise. Both paths
 * report the updated member, or an error, to the view.
 */
package com.pelmebex.moshen.avroom.presenter;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.RoomBaseModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.room.view.MemberListView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 房间管理员
 */
public class RoomManagerPresenter extends BaseMvpPresenter<MemberListView> {
    /**
     * Used only on the non-super-admin path of removeManager.
     */
    private final RoomBaseModel roomBaseModel;

    public RoomManagerPresenter() {
        this.roomBaseModel = new RoomBaseModel();
    }

    @SuppressLint("CheckResult")
    public void loadManagers(int updateType) {

        // The cached list is captured by reference when this is called and must be non-null, since
        // RxJava's Single.just rejects null. The work after observeOn runs on the IO scheduler.
        Single.just(AvRoomDataManager.get().mRoomManagerList)
                .observeOn(Schedulers.io())
                .flatMap(chatRoomMembers -> {
                    // Only non-null members with a non-empty account contribute a uid; others are
                    // skipped here but stay in the list passed on.
                    List<String> account = new ArrayList<>();
                    for (ChatRoomMember chatMember : chatRoomMembers) {
                        if(chatMember != null && !TextUtils.isEmpty(chatMember.getAccount())){
                            account.add(chatMember.getAccount());
                        }
                    }
                    // With no usable accounts, no user info request is made and an empty list is
                    // shown.
                    if(account.size() == 0){
                        return Single.just(new ArrayList<ChatRoomMember>());
                    }
                    // The combiner removes super admins from the same list object taken from
                    // AvRoomDataManager, so the cached manager list itself is shortened.
                    return Single.zip(UserModel.get()
                                    .loadUserInfoByUids(account),
                            Single.just(chatRoomMembers),
                            SuperAdminFilter.INSTANCE
                    );
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(chatRoomMembers -> showManagerList(chatRoomMembers), throwable -> onManagersLoadError(throwable));
    }

    private void showManagerList(List<ChatRoomMember> chatRoomMembers) throws Exception {
        if (getMvpView() != null) {
            getMvpView().showMemberList(chatRoomMembers);
        }
    }

    @SuppressLint("CheckResult")
    public void removeManager(long roomUid, final String account) {
        // On the super admin path the account must be a decimal uid, because Long.parseLong throws
        // NumberFormatException on anything else before any request is made.
        if (AvRoomDataManager.get().isSuperAdmin()) {
            AvRoomModel.get()
                    .markManager(Long.parseLong(account), false)
                    .subscribe(result -> onManagerRemoved(account, result),
                            throwable -> onManagerRemoveError(throwable));
        } else {
            // false marks the account as no longer a manager; the callback passes the server's
            // member or error code straight to the view.
            this.roomBaseModel.markManagerList(roomUid, account, false, new ResultCallback<ChatRoomMember>() {
                @Override
                public void onSuccess(ChatRoomMember chatRoomMember) {
                    if (getMvpView() != null)
                        getMvpView().onMemberUpdated(chatRoomMember);
                }

                @Override
                public void onFail(int code, String error) {
                    if (getMvpView() != null)
                        getMvpView().onOperationError(code, error);
                }
            });
        }
    }

    /**
     * The view receives a member carrying only the account, which is enough to identify the entry
     * that changed.
     */
    private void onManagerRemoved(String account, String result) throws Exception {
        if (getMvpView() != null) {
            ChatRoomMember chatMember = new ChatRoomMember();
            chatMember.setAccount(account);
            getMvpView().onMemberUpdated(chatMember);
        }
    }

    private void onManagerRemoveError(Throwable throwable) throws Exception {
        if (getMvpView() != null) {
            // -1 stands in as the error code because the Throwable carries none.
            getMvpView().onOperationError(-1, throwable.getMessage());
        }
    }

    /**
     * A load failure resets the view state, and the error message is dropped.
     */
    private void onManagersLoadError(Throwable throwable) throws Exception {
        if (getMvpView() != null) {
            getMvpView().onStateReset();
        }
    }

    /**
     * Builds a set of uid strings that are super admins, either by the user's own flag or by
     * AvRoomDataManager's check, then removes members whose account matches one. Matching relies
     * on accounts being the uid in decimal: uid 10086 yields key "10086" and removes the member
     * with account "10086". t2 is changed in place and returned, so it must support removal.
     */
    static List<ChatRoomMember> removeSuperAdmins(List<UserInfo> t1, List<ChatRoomMember> t2) throws Exception {
        Map<String, Boolean> superAdminMap = new HashMap<>();
        for (UserInfo item : t1) {
            if (item != null && item.isSuperAdmin()) {
                superAdminMap.put(String.valueOf(item.getUid()), true);
            }
            if (item != null && AvRoomDataManager.get().isSuperAdmin(String.valueOf(item.getUid()))) {
                superAdminMap.put(String.valueOf(item.getUid()), true);
            }
        }
        for (Iterator<ChatRoomMember> iterator = t2.iterator(); iterator.hasNext(); ) {
            ChatRoomMember chatMember = iterator.next();
            if (chatMember != null
                    && !TextUtils.isEmpty(chatMember.getAccount())
                    && superAdminMap.containsKey(chatMember.getAccount())) {
                iterator.remove();
            }
        }
        return t2;
    }
}
