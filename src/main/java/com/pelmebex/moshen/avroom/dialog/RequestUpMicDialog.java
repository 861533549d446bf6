/*
 * The user comes through setUserInfo and can be set before or after init. Every button closes the
 * dialog, and only the confirm button sends the invite first. The invite asks AvRoomDataManager
 * for a free seat other than the owner's and passes it to HomePartyModel.inviteMicroPhone. A toast
 * reports a full mic or the error message.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.model.HomePartyModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.binding.DialogRequestUpmicBinding;
import com.pelmebex.moshen.dialog.BaseBindingDialog;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

/**
 * Shown to the room owner when a listener asks to go on mic: agreeing invites that user to the
 * first free seat, refusing only closes the dialog.
 */
@LayoutId(R.layout.dialog_request_upmic)
public class RequestUpMicDialog extends BaseBindingDialog<DialogRequestUpmicBinding> {
    private UserInfo userInfo;

    public RequestUpMicDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        // One listener serves every clickable view bound to clickListener. Whichever view was
        // pressed, the dialog is dismissed after the confirm check.
        binding.setClickListener(v -> {
            if (v == binding.confirmButton) {
                inviteUpMic();
            }
            dismissSafely();
        });
        binding.setUserInfo(userInfo);
    }

    /**
     * Stores the user for init. If the binding already exists, the user is also pushed straight
     * into the layout, so this works both before and after the dialog is shown.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        if (binding != null) {
            binding.setUserInfo(userInfo);
        }
    }

    private void inviteUpMic() {
        if (userInfo == null) {
            return;
        }
        // POSITON_NOT_ON_MIC marks that no seat is free, and in that case nothing is sent.
        int position = AvRoomDataManager.get().findFreePositionNoOwner();
        if (position == AvRoomDataManager.POSITON_NOT_ON_MIC) {
            ToastUtils.show("麦位已满");
            return;
        }
        // Only failures are reported. A success gives no feedback here.
        new HomePartyModel().inviteMicroPhone(userInfo.getUid(), position).subscribe((message, throwable) -> {
            if (throwable != null) {
                ToastUtils.show(throwable.getMessage());
            }
        });
    }
}
