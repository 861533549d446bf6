/*
 * Mutes one user in the public chat hall for a chosen time and requires a reason. init loads the
 * user's nickname into the confirm text, wires the buttons and builds a popup of five durations.
 * onClick handles both the dialog buttons and the popup items, updating muteSeconds and its label.
 * Confirming sends the hall id, user id, muteSeconds and the reason to
 * PublicChatHallModel.userMute, and the dialog closes only once that request reports success.
 */
package com.pelmebex.moshen.publichall.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pelmebex.core.public_chat_hall.manager.PublicChatHallDataManager;
import com.pelmebex.core.public_chat_hall.model.PublicChatHallModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.binding.DialogPubRoomShutupBinding;
import com.pelmebex.moshen.dialog.BaseBindingDialog;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.zyyoona7.lib.EasyPopup;

import io.reactivex.functions.Consumer;

/**
 * 禁言弹窗
 */
@LayoutId(R.layout.dialog_pub_room_shutup)
public class MuteDialog extends BaseBindingDialog<DialogPubRoomShutupBinding> implements View.OnClickListener {
    private long userId;
    private EasyPopup timePopup;
    /**
     * Duration in seconds, defaulting to one hour (3,600) until a popup item is picked.
     */
    private long muteSeconds = 60 * 60;

    public MuteDialog(Context context,long userId) {
        super(context);
        this.userId = userId;
    }

    /**
     * The nickname arrives asynchronously, so the confirm text is filled in only after the user
     * info stream emits.
     */
    @Override
    protected void init() {
        UserModel.get().getUserInfo(userId).subscribe(new Consumer<UserInfo>() {
            @Override
            public void accept(UserInfo userInfo) throws Exception {
                binding.confirmText.setText("禁言 "+userInfo.getNick());
            }
        });

        binding.countText.setOnClickListener(this);
        binding.btnCancel.setOnClickListener(this);
        binding.btnOk.setOnClickListener(this);

        // Built once per dialog and reused every time it is shown.
        timePopup = new EasyPopup(getContext())
                .setContentView(R.layout.layout_shutup_time)
                .setFocusAndOutsideEnable(true)
                .createPopup();
        timePopup.getView(R.id.tv_one_hour).setOnClickListener(this);
        timePopup.getView(R.id.tv_three_hour).setOnClickListener(this);
        timePopup.getView(R.id.tv_one_day).setOnClickListener(this);
        timePopup.getView(R.id.tv_one_month).setOnClickListener(this);
        timePopup.getView(R.id.tv_one_year).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the cancel and confirm buttons and every popup item, told apart by
        // view id.
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_ok:
                // An empty reason shows a toast and sends nothing.
                if (TextUtils.isEmpty(binding.inputEdit.getText().toString())) {
                    ToastUtils.show("原因不能为空");
                    return;
                }
                // The duration sent is whatever the last popup choice set, or the one-hour
                // default.
                PublicChatHallModel.get().userMute(PublicChatHallDataManager.get().getPublicChatHallId(),userId,muteSeconds,
                        binding.inputEdit.getText().toString()).subscribe(message -> onMuteSuccess(message));
                break;
            case R.id.tv_one_day:
                muteSeconds = 24 * 60 * 60;
                binding.countText.setText("24   小时");
                timePopup.dismiss();
                break;
            case R.id.tv_one_hour:
                muteSeconds = 60 * 60;
                binding.countText.setText("1   小时");
                timePopup.dismiss();
                break;
            case R.id.tv_one_month:
                // A month is counted as 30 days: 30 × 86,400 = 2,592,000 seconds.
                muteSeconds = 30 * 24 * 60 * 60;
                binding.countText.setText("1   月");
                timePopup.dismiss();
                break;
            case R.id.tv_one_year:
                // A year is 12 × 30 days = 31,104,000 seconds. This is computed in int arithmetic,
                // well below the int limit of about 2.1 billion, so nothing overflows before the
                // value is widened to long.
                muteSeconds = 12 * 30 * 24 * 60 * 60;
                binding.countText.setText("1   年");
                timePopup.dismiss();
                break;
            case R.id.tv_three_hour:
                muteSeconds = 3 * 60 * 60;
                binding.countText.setText("3   小时");
                timePopup.dismiss();
                break;
            // The tv_time view opens the duration popup anchored at countText and raised by 39 dp.
            case R.id.tv_time:
                timePopup.showAtAnchorView(binding.countText, 2, 3, 0, -DensityUtil.dip2px(context, 39));
                break;
        }
    }

    /**
     * The server message is ignored; the dialog closes and a fixed success toast is shown.
     */
    private void onMuteSuccess(String message) throws Exception {
        dismissSafely();
        ToastUtils.show("禁言成功");
    }
}
