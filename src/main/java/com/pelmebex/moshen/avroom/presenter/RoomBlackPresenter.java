/*
 * Adds or removes a chat room member on the blacklist through RoomBaseModel and reports the
 * outcome to ChatMemberView. Success passes back the updated member, failure the error code and
 * message. Both carry the isBlack flag so the view knows which action finished. Callbacks are
 * skipped when no view is attached.
 */
package com.pelmebex.moshen.avroom.presenter;

import com.pelmebex.core.room.model.RoomBaseModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.room.view.ChatMemberView;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

public class RoomBlackPresenter extends BaseMvpPresenter<ChatMemberView> {

    private final RoomBaseModel roomBaseModel;

    public RoomBlackPresenter() {
        roomBaseModel = new RoomBaseModel();
    }

    /**
     * isBlack is sent with the request and echoed back in both callbacks.
     */
    public void markBlackList(long roomId, String account, final boolean isBlack) {
        roomBaseModel.markBlackList(roomId, String.valueOf(account), isBlack, new ResultCallback<ChatRoomMember>() {
            @Override
            public void onSuccess(ChatRoomMember member) {
                if (getMvpView() != null) {
                    getMvpView().onMemberChanged(member, isBlack);
                }
            }

            @Override
            public void onFail(int code, String error) {
                if (getMvpView() != null) {
                    getMvpView().onMicResult(code, error, isBlack);
                }
            }
        });
    }
}
