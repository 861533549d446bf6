/*
 * Shows a confirmation dialog for giving a decoration to a user. The decoration's name and dress
 * days come from the sticky DecorationInfoEvent on the default EventBus, and a
 * DonateConfirmCallback does the actual send when the user confirms.
 */
package com.pelmebex.moshen.decoration;

import android.annotation.SuppressLint;
import android.content.Context;

import com.pelmebex.core.decoration.DecorationInfo;
import com.pelmebex.core.decoration.DecorationInfoEvent;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 负责赠送挂件礼物操作
 */
public class DecorationDonateHelper {

    public DecorationDonateHelper() {
    }

    /**
     * 显示送挂件礼物的确认dialog
     */
    @SuppressLint("CheckResult")
    public static void showDonateDialog(Context context, ConfirmDialog dialog, String userId, long count) {

        // A DecorationInfoEvent must already be posted as sticky. If none is present,
        // getStickyEvent returns null and this line throws.
        DecorationInfo decorationInfo = EventBus.getDefault().getStickyEvent(DecorationInfoEvent.class).getDecorationInfo();
        dialog.showOkCancelDialog("赠送确认",
                context.getResources().getString(R.string.donate_decoration_info_text,
                        decorationInfo.getName(),
                        userId,
                        String.valueOf(decorationInfo.getDressDay())),
                "赠送",
                "取消",
                true,
                new DonateConfirmCallback(dialog, context, decorationInfo, count));
    }

}
