/*
 * Sets how users may enter the current room: no limit, password only, friends only, or invite
 * only. onClick reads the current room and calls updateRoomLimit with a password and a type string
 * for each option. updateRoomLimit resends the room's other settings unchanged through
 * RoomSettingModel, then closes the sheet. The password option first opens an InputDialog
 * prefilled with the decrypted current password, and the invite option only opens
 * CpRoomInviteActivity. onCreate colours the option that matches the room's current limit.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.RoomSettingModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.CpRoomInviteActivity;
import com.pelmebex.moshen.avroom.widget.InputDialog;
import com.pelmebex.moshen.binding.MoreOptionsBaseBinding;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.crypto.CryptoUtils;

/**
 * 房间进入限制：仅密码、仅好友、仅邀请进入
 */
public class RoomLimitDialog extends BottomSheetDialog implements View.OnClickListener {

    private Context context;

    private MoreOptionsBaseBinding binding;

    public RoomLimitDialog(Context context) {
        super(context, R.style.ErbanBottomSheetDialogDimFalse);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Every option works on the current room. When no room is set, every button, cancel
        // included, returns without acting.
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        switch (view.getId()) {
            case R.id.tv_cancel_limit:
                // Sending an empty password together with an empty type clears the limit.
                updateRoomLimit("", roomInfo, "");
                break;
            case R.id.tv_pwd:
                StatisticManager.Instance().onEvent("roomcp_roomlimit_paw_click", "仅密码进入");
                String pwd = "";
                // The stored password is decrypted only to prefill the input field. If decryption
                // throws, the field starts empty.
                try {
                    pwd = CryptoUtils.decrypt(roomInfo.roomPwd);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                InputDialog inputDialog = new InputDialog(context, 1, pwd);
                inputDialog.setInputListener(new InputDialog.InputResultListener() {
                    @Override
                    public void onRoomPassword(String psd) {
                        // Encrypts the new password before comparing it with the stored one. If
                        // the two match, nothing has changed and no request is sent; otherwise the
                        // new value goes out with type lock.
                        String encryptStr = CryptoUtils.encrypt(psd);
                        if (encryptStr.equals(roomInfo.getRoomPwd())) {
                            return;
                        }
                        updateRoomLimit(encryptStr, roomInfo, "lock");
                    }
                });
                inputDialog.show();
                break;
            case R.id.tv_friend:
                StatisticManager.Instance().onEvent("roomcp_roomlimit_fri_click", "仅好友进入");
                updateRoomLimit("", roomInfo, "isFriend");
                break;
            case R.id.tv_invite:
                StatisticManager.Instance().onEvent("roomcp_roomlimit_inv_click", "仅邀请进入");
                // This option updates no room settings here; it only opens CpRoomInviteActivity
                // and closes the sheet.
                Intent intent = new Intent(context, CpRoomInviteActivity.class);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Passes every current room field back unchanged except the password and the limit type, along
     * with the uid and ticket from AuthModel. dismiss is called after subscribing, not inside the
     * callback, so the sheet closes whatever the result.
     */
    private void updateRoomLimit(String pwd, RoomInfo roomInfo, String type) {
        RoomSettingModel mRoomSettingModel = new RoomSettingModel();
        mRoomSettingModel.updateRoomInfo(roomInfo.title, roomInfo.getRoomDesc(), roomInfo.getIntroduction(),
                pwd,
                roomInfo.getRoomTag(), roomInfo.tagId,
                AuthModel.get().getCurrentUid(), AuthModel.get().getTicket(), roomInfo.isHasAnimationEffect(),
                roomInfo.getAudioQuality(), type, roomInfo.isPureMode(), roomInfo.getType(), roomInfo.getMgId())
                .subscribe(new DontWarnObserver<RoomInfo>() {
                    @Override
                    public void accept(RoomInfo data, String msg) {
                        super.accept(data, msg);
                        // A non-null msg is shown as it is. Otherwise a success toast appears,
                        // except when the type is isInvite.
                        if (msg != null) {
                            ToastUtils.show(msg);
                        } else {
                            if (!type.equals("isInvite")) {
                                ToastUtils.show("设置成功");
                            }
                        }
                    }
                });
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_room_impose);
        binding = DataBindingUtil.bind(findViewById(R.id.dialog_container));
        binding.setClickHandler(this);
        FrameLayout bottomSheet = findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setHideable(false);//设置是否可以下拉取消
            //最大高度
            int mHeight = 270;
            // Sets the peek height to 270dp in pixels, plus the navigation bar's height when the
            // device has one.
            int max = DensityUtil.dip2px(context, mHeight) + (DensityUtil.hasNavigationBar(context) ? DensityUtil.getNavigationBarHeight(context) : 0);
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(max);
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(outMetrics);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(attributes);
        getWindow().setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);

        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // Password takes priority: a non-empty stored password highlights the password option even
        // if the limit type names another mode. Otherwise the friend or invite option is chosen by
        // type, and an unknown type highlights nothing.
        if ("lock".equals(roomInfo.getLimitType()) || !TextUtils.isEmpty(roomInfo.roomPwd)) {
            binding.secondOption.setTextColor(context.getResources().getColor(R.color.appColor));
        } else if ("isFriend".equals(roomInfo.getLimitType())) {
            binding.thirdOption.setTextColor(context.getResources().getColor(R.color.appColor));
        } else if ("isInvite".equals(roomInfo.getLimitType())) {
            binding.fourthOption.setTextColor(context.getResources().getColor(R.color.appColor));
        }


    }
}
