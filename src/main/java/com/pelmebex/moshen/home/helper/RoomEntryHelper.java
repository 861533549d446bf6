/*
 * Sends the current user into their own voice room. It first checks real-name certification, then
 * fetches the user's room info. Depending on that info it shows a game-room picker, enters the
 * existing room, switches the room to the requested type and game id before opening it, or opens a
 * new room. requestRoomAndJoin shows a progress dialog, and the showError, enterRoom and
 * showMessageOnMain helpers close it on the paths that end there. A roomType of -1 means the
 * caller asked for no particular type.
 */
package com.pelmebex.moshen.home.helper;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.certification.CertificationModel;
import com.pelmebex.core.patriarch.exception.PmRoomLimitException;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.RoomBaseModel;
import com.pelmebex.core.room.model.RoomSettingModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.MainActivity;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.dialog.CreateRoomGameDialog;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

public class RoomEntryHelper {

    @NonNull
    private static SpannableStringBuilder buildCertificationMessage(BaseActivity activity) {
        String lackOfScoreMessage = activity.getString(R.string.tips_need_to_certification);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(lackOfScoreMessage);
        // Colours only the last four characters of the message. For a 20-character string that is
        // indices 16 to 19, so the string resource must be at least four characters long.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(activity, R.color.appColor)),
                lackOfScoreMessage.length() - 4, lackOfScoreMessage.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    private static void showError(BaseActivity activity, String errorMessage) {
        activity.getDialogManager().dismissDialog();
        ToastUtils.show(errorMessage);
    }

    private static void showMessageOnMain(BaseActivity activity, String message) {
        activity.getDialogManager().dismissDialog();
        // Outside MainActivity this only closes the dialog and shows no message.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showLimitDialog(message);
        }
    }

    private static void enterRoom(BaseActivity activity, RoomInfo roomInfo) {
        activity.getDialogManager().dismissDialog();
        // The room is started by the current user's uid, not by any field of roomInfo.
        AVRoomActivity.startRoom(activity, AuthModel.get().getCurrentUid());
    }

    public static void joinVoiceRoom(BaseActivity activity) {
        checkCertificationAndJoin(activity, RoomInfo.ROOMTYPE_HOME_PARTY, 0L);
    }

    public static void joinAnyRoom(BaseActivity activity) {
        // -1 accepts whatever type the user's room already has.
        checkCertificationAndJoin(activity, -1, 0L);
    }

    public static void checkCertificationAndJoin(BaseActivity activity, int roomType, long mgId) {
        UserInfo userInfo = UserModel.get().getCacheLoginUserInfo();
        // Users with no cached info, and users who are already certified, skip the dialogs and
        // join directly.
        if (userInfo != null && !userInfo.isCertified()) {
            int type = CertificationModel.get().getCertificationType();
            // For type 1 only the OK path is handled, so the dialog offers certification and
            // nothing here joins a room.
            if (type == 1)
            {
                activity.getDialogManager().showOkCancelDialog(buildCertificationMessage(activity)
                        , activity.getString(R.string.go_to_certification), new ConfirmDialog.OnOkListener() {
                            @Override
                            public void onOk() {
                                CommonWebViewActivity.start(activity, UriProvider.getTutuRealNamePage());
                            }
                        });
            } else if (type == 2)
            {
                activity.getDialogManager().showOkCancelDialog(buildCertificationMessage(activity)
                        , activity.getString(R.string.go_to_certification), new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onCancel() {
                                requestRoomAndJoin(activity, roomType, mgId);
                            }

                            @Override
                            public void onOk() {
                                CommonWebViewActivity.start(activity, UriProvider.getTutuRealNamePage());
                            }
                        });
            } else {
                requestRoomAndJoin(activity, roomType, mgId);
            }
        } else {
            requestRoomAndJoin(activity, roomType, mgId);
        }
    }

    /**
     * 创建房间
     */
    @SuppressLint("CheckResult")
    private static void createRoom(BaseActivity activity, RoomInfo currentRoomInfo, int roomType, long mgId) {
        RoomBaseModel roomModel = AvRoomModel.get();
        long uid = AuthModel.get().getCurrentUid();
        // Resolves "any type" to the room's stored type. A stored type of 0 falls back to
        // HOME_PARTY, so a room stored as 0 is opened as a home party.
        if (roomType == -1) {
            int defaultType = currentRoomInfo.getType() == 0 ? RoomInfo.ROOMTYPE_HOME_PARTY : currentRoomInfo.getType();
            roomType = defaultType;
        }
        roomModel.openRoom(uid, roomType, currentRoomInfo.getTitle(), currentRoomInfo.getRoomDesc(), currentRoomInfo.getBackPic(), null, mgId)
                .compose(RxHelper.bindActivity(activity))
                .subscribe((result, throwable) -> {
                            if (throwable != null) {
                                showError(activity, throwable.getMessage());
                            } else if (result != null && result.isSuccess()) {
                                enterRoom(activity, currentRoomInfo);
                            } else if (result != null && result.isSuccess() == false) {
                                // A failed result with code 1500 still goes into the room, the
                                // same as a success.
                                if (result.getCode() == 1500) {
                                    enterRoom(activity, currentRoomInfo);
                                } else {
                                    showError(activity, result.getError());
                                }
                            } else {
                                showError(activity, "未知错误");
                            }
                        }
                );
    }

    /**
     * Shows a progress dialog that each outcome below closes.
     */
    public static void requestRoomAndJoin(BaseActivity activity, int roomType, long mgId) {
        activity.getDialogManager().showProgressDialog(activity, activity.getString(R.string.waiting_text));
        AvRoomModel.get().requestRoomInfoV2(String.valueOf(AuthModel.get().getCurrentUid()), 0)
                .compose(RxHelper.bindActivity(activity))
                .subscribe(new DontWarnObserver<RoomInfo>() {
                    @Override
                    public void acceptThrowable(RoomInfo roomInfo, Throwable throwable) {
                        super.acceptThrowable(roomInfo, throwable);
                        //请求房间信息成功
                        if (roomInfo != null) {
                            // The picker appears only when the room is flagged for reselection,
                            // the caller asked for no type, and getIsPermitRoom is not 1. The
                            // progress dialog is closed first.
                            if (roomInfo.isReselect() && roomType == -1 && roomInfo.getIsPermitRoom() != 1) {
                                activity.getDialogManager().dismissDialog();
                                CreateRoomGameDialog createRoomGameDialog = new CreateRoomGameDialog();
                                createRoomGameDialog.show(activity);
                            } else {
                                if (roomInfo.isValid()) {
                                    // A specific type was requested and the room's type or mgId
                                    // differs from it. The room is updated first, and the update
                                    // callback then opens it with the new settings.
                                    if (roomType != -1 && (roomInfo.getType() != roomType || roomInfo.getMgId() != mgId)) {
                                        //需要自动转换房间的情况
                                        updateRoomSettings(activity, roomInfo, roomType, mgId, true);
                                    } else {
                                        enterRoom(activity, roomInfo);
                                    }
                                } else {
                                    // The room info is not valid, so a room is opened from this
                                    // info with the requested type.
                                    createRoom(activity, roomInfo, roomType, mgId);
                                }
                            }
                        } else if (throwable instanceof PmRoomLimitException) {
                            //获取房间信息失败，弹窗提示
                            showMessageOnMain(activity, throwable.getMessage());
                        } else {
                            //房间信息获取异常
                            if (!TextUtils.isEmpty(throwable.getMessage())) {
                                showError(activity, throwable.getMessage());
                            } else {
                                activity.getDialogManager().dismissDialog();
                            }
                        }
                    }
                });
    }

    /**
     * Resends every current setting of the room, changing only roomType and mgId. When
     * needCreateAfterUpdate is true, the RoomInfo returned by the server, not the one passed in,
     * is used to open the room.
     */
    public static void updateRoomSettings(BaseActivity activity, RoomInfo roomInfo, int roomType, long mgId, boolean needCreateAfterUpdate) {
        RoomSettingModel model = new RoomSettingModel();
        model.updateRoomInfo(roomInfo.getTitle(), roomInfo.getRoomDesc(), roomInfo.getIntroduction(), roomInfo.roomPwd,
                roomInfo.getRoomTypeLable(), roomInfo.tagId, AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), roomInfo.isHasAnimationEffect(), roomInfo.getAudioQuality(), roomInfo.getLimitType(), roomInfo.isPureMode(), roomType, mgId)
                .compose(RxHelper.bindContext(activity))
                .subscribe(new BeanObserver<RoomInfo>() {
                    @Override
                    public void onErrorMsg(String errorMessage) {
                        showError(activity, errorMessage);
                    }

                    @Override
                    public void onSuccess(@NonNull RoomInfo roomInfo) {
                        if (needCreateAfterUpdate) {
                            createRoom(activity, roomInfo, roomType, mgId);
                        }
                    }
                });
    }

}
