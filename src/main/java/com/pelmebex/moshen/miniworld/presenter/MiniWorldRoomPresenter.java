/*
 * Gets the current user into their own audio room with the wanted type and title. It also handles
 * group chat info and world-mode requests for a MiniWorldChatView. enterRoom asks AvRoomModel for
 * the user's room, and checkRoom then reuses it, quits and reopens it with a new type, or opens a
 * new one. exitOrSwitchRoom does the same starting from an open room. Outcomes reach the view as
 * showEvent codes: 1 with a ready room, 3 with a failure message, 4 when opening answers code
 * 1500, and 5 for a PmRoomLimitException. roomType and roomTitle are shared state that must be set
 * first, because openRoom and checkRoom read them when the async steps run.
 */
package com.pelmebex.moshen.miniworld.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.miniworld.bean.MWChatInfo;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.patriarch.exception.PmRoomLimitException;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomResult;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.base.view.MiniWorldChatView;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.trello.rxlifecycle3.LifecycleProvider;
import com.trello.rxlifecycle3.android.ActivityEvent;

public class MiniWorldRoomPresenter {

    private LifecycleProvider lifecycleProvider;

    private AvRoomModel avRoomModel;

    private MiniWorldChatView view;

    private String roomTitle;

    /**
     * Type sent by openRoom. enterRoom, switchRoomType and setRoomType overwrite it, so openRoom
     * uses whatever value is present when it builds the request.
     */
    private int roomType = RoomInfo.ROOMTYPE_HOME_PARTY;

    public MiniWorldRoomPresenter(MiniWorldChatView view, LifecycleProvider lifecycleProvider) {
        this.view = view;
        this.avRoomModel = AvRoomModel.get();
        this.lifecycleProvider = lifecycleProvider;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    /**
     * On success the chat info goes to the view. On failure the view's messages are cleared and no
     * error is shown.
     */
    public void loadGroupChat(String groupId) {
        MiniWorldModel.getInstance().groupChatGet(groupId)
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BeanObserver<MWChatInfo>() {

                    @Override
                    public void onSuccess(MWChatInfo chat) {
                        if (view != null) {
                            view.showChatInfo(chat);
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        if (view != null) {
                            view.clearMessages();
                        }
                    }
                });
    }

    /**
     * Passes null as the third argument of groupChatUpdate. Success only hides loading, and
     * failure shows the message as a toast.
     */
    public void updateGroupChat(long groupId, String info) {
        MiniWorldModel.getInstance().groupChatUpdate(groupId, info, null)
                .compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BeanObserver<String>() {

                    @Override
                    public void onSuccess(String msg) {
                        if (view != null) {
                            view.hideLoading();
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        if (view != null) {
                            view.showToast(msg);
                        }
                    }
                });
    }

    /**
     * A different type goes through switchRoomType, which quits and then opens with the new type.
     * The same type exits the current room through exitRoom and opens it again, and an exit
     * failure is reported as event 3.
     */
    public void exitOrSwitchRoom(int type) {
        if (roomType != type) {
            switchRoomType(type);
        } else {
            roomType = type;
            avRoomModel.exitRoom(new ResultCallback<RoomInfo>() {

                @Override
                public void onSuccess(RoomInfo data) {
                    openRoom();
                }

                @Override
                public void onFail(int code, String error) {
                    if (view != null) {
                        view.showEvent(3, error);
                    }
                }
            });
        }
    }

    /**
     * Looks up the current user's room with second argument 0 and passes it to checkRoom. A failed
     * lookup goes to onOpenError.
     */
    public void enterRoom(int type) {
        this.roomType = type;
        avRoomModel.requestRoomInfoV2(String.valueOf(AuthModel.get().getCurrentUid()), 0)
                .doOnSuccess(room -> checkRoom(room))
                .doOnError(error -> onOpenError(error))
                .subscribe();
    }

    private void retryOpenRoom() {
        openRoom();
    }

    @SuppressLint("CheckResult")
    private void openRoom() {
        avRoomModel.openRoom(AuthModel.get().getCurrentUid(),
                this.roomType,
                null,
                null,
                null,
                null,
                0L)
                .subscribe((result, throwable) -> onRoomOpened(result, throwable));
    }

    /**
     * Reuses the room only when it is valid and its title equals roomTitle. A null room, an
     * invalid room or a title mismatch leads to openRoom. While roomTitle is null, String.equals
     * returns false, so a found room is not reused.
     */
    private void checkRoom(RoomInfo room) {
        if ((room != null)) {
            if (room.isValid() && room.getTitle().equals(roomTitle)) {
                if (room.getType() != roomType) {  // 需要切换room类型
                    // roomType was already set by enterRoom, so this only quits and reopens with
                    // that type.
                    switchRoomType(roomType);
                } else {
                    if (view != null) {
                        view.showEvent(1, room);
                    }
                }
            } else {
                openRoom();
            }
        } else {
            openRoom();
        }
    }

    /**
     * The new type is stored before quitting so that the reopen after a successful quit uses it. A
     * failed quit is reported as event 3 and no room is opened.
     */
    private void switchRoomType(int newRoomType) {
        roomType = newRoomType;
        avRoomModel.quitRoomForOurService(new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                retryOpenRoom();
            }

            @Override
            public void onFail(int code, String error) {
                onQuitFailed(error);
            }
        });
    }

    /**
     * An error or a failed result gives event 3 with its message, a successful result gives event
     * 1 with its room, and result code 1500 gives event 4 with the result's room data. A null
     * result with no error also ends as event 3.
     */
    private void onRoomOpened(RoomResult result, Throwable throwable) throws Exception {
        if (throwable != null) {
            onOpenFailed(throwable.getMessage());
        } else {
            if (result != null && result.isSuccess()) {
                onRoomReady(result.getData());
            } else if (result != null && !result.isSuccess()) {
                if (result.getCode() == 1500) {
                    onRoomConflict(result.getData());
                } else {
                    onOpenFailed(result.getError());
                }
            } else {
                onOpenFailed("未知错误");
            }
        }
    }

    private void onOpenError(Throwable throwable) throws Exception {
        // A room limit exception gets event 5 and anything else gets 3. The message comes from
        // RxHelper.getNotEmptyError.
        int event = (throwable instanceof PmRoomLimitException) ? 5 : 3;
        if (view != null) {
            view.showEvent(event, RxHelper.getNotEmptyError(throwable));
        }
    }

    private void onRoomReady(RoomInfo room) {
        if (view != null) {
            view.showEvent(1, room);
        }
    }

    private void onRoomConflict(RoomInfo roomInfo) {
        if (view != null) {
            view.showEvent(4, roomInfo);
        }
    }

    private void onQuitFailed(String msg) {
        if (view != null) {
            view.showEvent(3, msg);
        }
    }

    private void onOpenFailed(String msg) {
        if (view != null) {
            view.showEvent(3, msg);
        }
    }

    /**
     * Success shows the server's message and failure shows it as a warning. The request is bound
     * to the activity's DESTROY event.
     */
    public void openWorldMode(long worldId, long roomId) {
        MiniWorldModel.getInstance().roomWorldModeOpen(worldId, roomId).compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BeanObserver<String>() {
                    @Override
                    public void onSuccess(String msg) {
                        if (view != null) {
                            view.showMessage(msg);
                        }
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        if (view != null) {
                            view.showWarning(msg);
                        }
                    }
                });
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

}
