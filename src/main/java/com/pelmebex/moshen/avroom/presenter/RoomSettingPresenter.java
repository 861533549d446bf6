/*
 * Runs room setting actions against the room cached in AvRoomDataManager.mCurrentRoomInfo. Pure
 * mode is toggled by resending every cached room field with the new flag, through an owner or an
 * admin endpoint. Leave mode can be opened, which also broadcasts a leave-mode message and
 * refreshes gift values, or closed. Queued mic mode can be turned on or off. Room info, a sort
 * list and tags are loaded, and a gift effect update is relayed as a chat room event. Results and
 * errors go to RoomSettingsView.
 */
package com.pelmebex.moshen.avroom.presenter;

import android.annotation.SuppressLint;
import android.os.Handler;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.bean.RoomSettingTabInfo;
import com.pelmebex.core.room.giftvalue.GiftValueModel;
import com.pelmebex.core.room.giftvalue.bean.RoomGiftValue;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.room.model.MicQueueModel;
import com.pelmebex.core.room.model.RoomSettingModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.room.view.RoomSettingsView;
import com.pelmebex.xchat_android_library.callback.ResultCallback;

import io.reactivex.functions.BiConsumer;

import java.util.List;

/**
 *   房间设置
 */
public class RoomSettingPresenter extends BaseMvpPresenter<RoomSettingsView> {
    private final RoomSettingModel roomSettingModel;

    public RoomSettingPresenter() {
        super();
        this.roomSettingModel = new RoomSettingModel();
    }

    /**
     * Thin wrapper; the room fields sent come from the cached room, not from the caller.
     */
    public void enablePureMode() {
        this.updateRoomPureMode(true);
    }

    public void disablePureMode() {
        this.updateRoomPureMode(false);
    }

    @SuppressLint("CheckResult")
    public void updateGiftEffect(RoomInfo info) {
        // The message returned by the update is pushed onto the chat room event stream as a
        // RECEIVE_MSG event, so listeners handle it like a received message, unless haveSelfChange
        // is set.
        IMNetEaseManager.get().updateGiftEffect(info.getRoomId())
                .subscribe((data, error) -> {
                    if (!AvRoomDataManager.get().haveSelfChange) {
                        IMNetEaseManager.get().getChatRoomEventObservable()
                                .onNext(
                                        new RoomEvent().setEvent(RoomEvent.RECEIVE_MSG)
                                                .setChatRoomMessage(data)
                                );

                    }
                });
    }

    @SuppressLint("CheckResult")
    private void updateRoomPureMode(boolean pureMode) {
        RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
        // Without a cached current room no request is made and the view gets no callback.
        if (room == null) {
            return;
        }

        // The owner check comes first. A user who is neither owner nor admin gets no request and
        // no callback.
        if (AvRoomDataManager.get().isRoomOwner()) {

            // The owner request carries limitType but no room uid. All other fields are copied
            // from the cached room so only pure mode changes, and any stale cached value is sent
            // as it is.
            this.roomSettingModel
                    .updateRoomPureModeForOwner(room.getTitle(),
                            room.getRoomDesc(),
                            room.getIntroduction(),
                            room.getRoomPwd(),
                            room.getRoomTag(),
                            room.getTagId(),
                            room.isHasAnimationEffect(),
                            room.getAudioQuality(),
                            room.getLimitType(),
                            pureMode)
                    .compose(bindToLifecycle())
                    .subscribe((info, throwable) -> onOwnerUpdateResult(info, throwable));
        } else if (AvRoomDataManager.get().isRoomAdmin()) {

            // The admin request passes the room's uid and omits limitType.
            this.roomSettingModel
                    .updateRoomPureMode(room.getUid(),
                            room.getTitle(),
                            room.getRoomDesc(),
                            room.getIntroduction(),
                            room.getRoomPwd(),
                            room.getRoomTag(),
                            room.getTagId(),
                            room.isHasAnimationEffect(),
                            room.getAudioQuality(),
                            pureMode)
                    .compose(bindToLifecycle())
                    .subscribe((info, throwable) -> onAdminUpdateResult(info, throwable));
        }
    }

    /**
     * Success is reported through onRoomRemoved and failure through onPasswordError. getMvpView()
     * is called without a null check, so this relies on bindToLifecycle upstream having stopped
     * delivery once the view is gone.
     */
    private void onOwnerUpdateResult(RoomInfo roomInfo, Throwable throwable) throws Exception {
        if (throwable == null) {
            getMvpView().onRoomRemoved(roomInfo);
        } else {
            getMvpView().onPasswordError(throwable.getMessage());
        }
    }

    private void onAdminUpdateResult(RoomInfo roomInfo, Throwable throwable) throws Exception {
        if (throwable == null) {
            getMvpView().onRoomRemoved(roomInfo);
        } else {
            getMvpView().onPasswordError(throwable.getMessage());
        }
    }

    /**
     * On success the view shows loading, a statistics event is logged, and gift values are
     * refreshed; badNumber is passed to the model unchanged.
     */
    public void openLeaveMode(long badNumber) {
        this.roomSettingModel.leaveModeOpen(badNumber).subscribe(new BeanObserver<String>() {
            @Override
            public void onSuccess(String data) {
                if(mMvpView != null) {
                    mMvpView.showLoading();
                }
                StatisticManager.Instance().onEvent("open_leave_mode", "开启离开模式");
                refreshGiftValue();
            }

            @Override
            public void onErrorMsg(String msg) {
                if(mMvpView != null) {
                    mMvpView.onCreateResult(msg);
                }
            }
        });
    }

    /**
     * Closing only reports back to the view; unlike opening, it sends no message and does not
     * refresh gift values.
     */
    public void closeLeaveMode(long badNumber) {
        this.roomSettingModel.leaveModeClose(badNumber).subscribe(new BeanObserver<String>() {
            @Override
            public void onSuccess(String data) {
                if(mMvpView != null) {
                    mMvpView.onSaveDone();
                }
            }

            @Override
            public void onErrorMsg(String msg) {
                if(mMvpView != null) {
                    mMvpView.onNameError(msg);
                }
            }
        });
    }

    /**
     * Starts two independent requests. One fetches the owner's profile and sends the leave-mode
     * message, and the other recalculates the current user's gift value. Neither waits for the
     * other.
     */
    private void refreshGiftValue() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // 用房主的资料发送离开模式消息
        UserModel.get().getUserInfo(roomInfo.getUid()).subscribe((userInfo, throwable) -> {
            if (userInfo != null) {
                IMNetEaseManager.get().leaveModeMessage(roomInfo.getRoomId(), userInfo.getNick(), userInfo.getGender(), userInfo.getAvatar()).subscribe();
            }
        });
        GiftValueModel.get().upMic(AuthModel.get().getCurrentUid(), -1).subscribe(new DontWarnObserver<RoomGiftValue>() {
            @Override
            public void acceptThrowable(RoomGiftValue roomGiftValue, Throwable throwable) {
                // The value is first broadcast for other users; the per-slot update for every mic
                // slot follows after a 1200 ms delay.
                super.acceptThrowable(roomGiftValue, throwable);
                //通知更新其他用户的自己的价值
                GiftValueMrg.get().sendRoomGiftValueMsg(roomGiftValue);
                // 延迟更新所有麦位的礼物值
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        GiftValueMrg.get().updateAllMicGiftValueByMsg(roomGiftValue);
                    }
                }, 1200L);
            }
        });
    }

    public void loadRoomInfo(long roomId) {
        // The id is turned into a string by concatenation. onFail is empty, so on failure the view
        // receives nothing.
        this.roomSettingModel.requestRoomInfoFromService(roomId + "", new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo roomInfo) {
                if (getMvpView() != null) {
                    getMvpView().onRoomLoaded(roomInfo);
                }
            }

            @Override
            public void onFail(int code, String error) {
            }
        });
    }

    @SuppressLint("CheckResult")
    public void loadRoomSort() {
        this.roomSettingModel.requestSingleRoomSort()
                .subscribe((res, throwable) -> onRoomSortResult(res, throwable));
    }

    /**
     * On failure the message goes to onTagChanged; otherwise the raw list goes to showSortList. A
     * detached view makes this a no-op.
     */
    private void onRoomSortResult(List t1, Throwable throwable) throws Exception {
        RoomSettingsView view = getMvpView();
        if (view == null) {
            return;
        }
        if (throwable != null) {
            view.onTagChanged(throwable.getMessage());
        } else {
            view.showSortList(t1);
        }
    }

    @SuppressLint("CheckResult")
    public void openQueuingMic() {
        // Without a cached room nothing happens. The request uses the room's uid, not the
        // caller's.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        MicQueueModel.get()
                .openQueuingMicMode(roomInfo.getUid())
                .subscribe((res, throwable) -> onOpenQueuingResult(res, throwable));
    }

    @SuppressLint("CheckResult")
    public void closeQueuingMic() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }

        MicQueueModel.get()
                .closeQueuingMicMode(roomInfo.getUid())
                .subscribe((res, throwable) -> onCloseQueuingResult(res, throwable));
    }

    @SuppressLint("CheckResult")
    public void loadTags() {

        // The current auth ticket is sent with the request. Failure goes to onPasswordError, and
        // success passes the tag list to showSettingTabs.
        this.roomSettingModel.requestTagAll(AuthModel.get().getTicket())
                .subscribe(new BiConsumer<List<RoomSettingTabInfo>, Throwable>() {
                    @Override
                    public void accept(List<RoomSettingTabInfo> tagInfos, Throwable throwable) throws Exception {
                        RoomSettingsView view = getMvpView();
                        if (view == null) {
                            return;
                        }

                        if (throwable != null) {
                            view.onPasswordError(throwable.getMessage());
                        } else {
                            view.showSettingTabs(tagInfos);
                        }
                    }
                });
    }

    /**
     * Both queued mic handlers report failure through onSearchResult and success through onEmpty.
     * They call getMvpView() without a null check, and the subscriptions above are not bound to a
     * lifecycle.
     */
    private void onOpenQueuingResult(String s, Throwable throwable) throws Exception {

        if (throwable != null) {
            throwable.printStackTrace();
            getMvpView().onSearchResult(throwable.getMessage());
        } else {
            getMvpView().onEmpty();
        }
    }

    private void onCloseQueuingResult(String s, Throwable throwable) throws Exception {

        if (throwable != null) {
            throwable.printStackTrace();
            getMvpView().onSearchResult(throwable.getMessage());
        } else {
            getMvpView().onEmpty();
        }
    }
}
