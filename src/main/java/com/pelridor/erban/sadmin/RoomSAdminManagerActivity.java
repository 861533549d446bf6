/*
 * Screen that lets a super admin act on the room currently held by AvRoomDataManager: toggle
 * whether it is hidden, open the blacklist, lift a room lock, or close the room. Clicks arrive
 * through onViewClicked, which hands each one to a private method for that action. Most actions
 * report themselves through superAdminModel.roomOperate and then run their own request, mostly as
 * RxJava chains tied to the activity lifecycle. The hide toggle runs a confirm-then-request chain
 * guarded by the operating flag, and the switch changes only once the server call succeeds.
 */
package com.pelridor.erban.sadmin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.base.CancelNoToastException;
import com.pelmebex.core.kick.KickModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.super_admin.model.ISuperAdminModel;
import com.pelmebex.core.super_admin.model.SuperAdminModel;
import com.pelmebex.core.super_admin.util.SaAttachmentFactory;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.avroom.activity.RoomBlackListActivity;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.widget.TutuSwitchView;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.trello.rxlifecycle3.android.ActivityEvent;
import com.pelmebex.moshen.R;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;

public class RoomSAdminManagerActivity extends BaseActivity {

    @BindView(R.id.stv_op_hide_room)
    SuperTextView stvOpHideRoom;
    @BindView(R.id.switch_hide_room)
    TutuSwitchView switchHideRoom;
    @BindView(R.id.stv_op_black_list)
    SuperTextView stvOpBlackList;
    @BindView(R.id.stv_op_remove_room_limit)
    SuperTextView stvOpRemoveRoomLimit;
    @BindView(R.id.stv_op_close_room)
    SuperTextView stvOpCloseRoom;
    @BindView(R.id.view_click_hide_room)
    View viewClickHideRoom;
    /**
     * True while a hide or show request is in flight; toggleHideRoom ignores taps until the
     * observer clears it on success, failure or cancel.
     */
    private boolean operating;
    private ISuperAdminModel superAdminModel = new SuperAdminModel();

    /**
     * Carries no extras; the screen reads the room it manages from the AvRoomDataManager
     * singleton.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, RoomSAdminManagerActivity.class));
    }

    private void toggleHideRoom(final boolean hideRoom) {
        if (operating) return;
        operating = true;
        // The steps run in order: the confirmation emits a signal, flatMap turns it into the
        // hideRoom request, and the observer applies the result. For hideRoom true with the dialog
        // confirmed, the chain calls superAdminModel.hideRoom(1) and then turns the switch on.
        Single.<String>create(emitter -> confirmHideRoom(hideRoom, emitter))
                .flatMap(next -> hideRoomRequest(hideRoom, next))
                .subscribe(new DontWarnObserver<String>() {
                    @Override
                    public void acceptThrowable(String value, Throwable throwable) {
                        super.acceptThrowable(value, throwable);
                        // A user cancel arrives as CancelNoToastException and is passed over
                        // silently; any other error shows its message and leaves the switch
                        // unchanged.
                        if (throwable != null) {
                            if (!(throwable instanceof CancelNoToastException)) {
                                toast(throwable.getMessage());
                            }
                        } else {
                            switchHideRoom.setOn(hideRoom);
                        }
                        // Reset on every outcome, otherwise the hide toggle would stay locked for
                        // the life of the screen.
                        operating = false;
                    }
                });
    }


    private void closeRoom() {
        superAdminModel.roomOperate(SuperAdminModel.CLOSE_ROOM).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
        getDialogManager().showOkCancelDialog("关闭房间，并将房间内所有用户踢出，请谨慎操作", new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onOk() {
                // Confirming leaves the room through the room model, using the current room uid;
                // the screen finishes only on success, and a failure just shows the returned
                // message.
                AvRoomModel.get().quitRoomForOurService(AvRoomDataManager.get().getRoomUid(), new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        RoomSAdminManagerActivity.this.finish();
                    }

                    @Override
                    public void onFail(int code, String message) {
                        toast(message);
                    }
                });
            }
        });
    }

    private void removeRoomLimit() {
        // Without current room info there is nothing to unlock, so neither request is sent.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        superAdminModel.roomOperate(SuperAdminModel.REMOVE_ROOM_LIMIT).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
        // The observer receives the value and an error string; a non-null second argument counts
        // as failure and is shown to the user.
        superAdminModel.removeLimit().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new DontWarnObserver<String>() {
            @Override
            public void accept(String s, String s2) {
                super.accept(s, s2);
                if (s2 != null) {
                    toast(s2);
                    return;
                }
                // Hidden at once so the lock option cannot be pressed again for a room that is
                // already unlocked.
                stvOpRemoveRoomLimit.setVisibility(View.GONE);
                ChatRoomMessage chatRoomMessage;
                // CP rooms get a remove-limit notice and other rooms a remove-password notice,
                // matching the two lock flags checked in onCreate.
                if (AvRoomDataManager.get().isCpRoom()) {
                    chatRoomMessage = SaAttachmentFactory.createRemoveLimitChatRoomMessage();
                } else {
                    chatRoomMessage = SaAttachmentFactory.createRemoveRoomPwdChatRoomMessage();
                }
                // Fire-and-forget: the message is sent and KickModel is told about it on success,
                // while finish below runs without waiting for the send.
                IMNetEaseManager.get().sendChatRoomMessage(chatRoomMessage, false)
                        .doOnSuccess(chatRoomMessageResult -> KickModel.get().onSendRoomMessageSuccess(chatRoomMessageResult))
                        .subscribe();
                finish();
            }
        });
    }

    /**
     * Maps the flag to the numeric form the model takes: true sends 1 and false sends 0.
     */
    private SingleSource hideRoomRequest(boolean hideRoom, String next) throws Exception {
        return superAdminModel.hideRoom(hideRoom ? 1 : 0);
    }

    // Hiding needs the user's confirmation first; showing the room again goes straight on.
    private void confirmHideRoom(boolean hideRoom, SingleEmitter<String> emitter) throws Exception {
        if (hideRoom) {
            getDialogManager().showOkCancelDialog("隐藏房间，用户只能通过搜索或关注查找到该房间，请谨慎操作", new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOk() {
                    // The HIDE_ROOM operation is reported only after the user confirms.
                    superAdminModel.roomOperate(SuperAdminModel.HIDE_ROOM).compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe();
                    // The emitted string is only a go-ahead signal for the flatMap in
                    // toggleHideRoom.
                    emitter.onSuccess("next");
                }

                @Override
                public void onCancel() {
                    emitter.onError(new CancelNoToastException());
                }
            });
        } else {
            emitter.onSuccess("next");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_s_admin_manager);
        ButterKnife.bind(this);
        initTitleBar(R.string.sa_label_room_super_a_manager);
        // The switch starts from the stored room state, which is the same flag onViewClicked
        // inverts on the next tap.
        switchHideRoom.setOn(AvRoomDataManager.get().isHideRoom());
        // The lock option appears only when the room is locked as a CP room or by an ordinary room
        // lock.
        stvOpRemoveRoomLimit.setVisibility((AvRoomDataManager.get().isCpRoomLock() || AvRoomDataManager.get().isRoomLock()) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.stv_op_black_list, R.id.stv_op_close_room, R.id.stv_op_remove_room_limit, R.id.view_click_hide_room})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.stv_op_black_list:
                RoomBlackListActivity.start(context);
                break;
            case R.id.stv_op_close_room:
                closeRoom();
                break;
            case R.id.stv_op_remove_room_limit:
                removeRoomLimit();
                break;
            case R.id.view_click_hide_room:
                // The target state is the inverse of the stored hidden flag, not of what the
                // switch currently shows.
                toggleHideRoom(!AvRoomDataManager.get().isHideRoom());
                break;
        }
    }
}
