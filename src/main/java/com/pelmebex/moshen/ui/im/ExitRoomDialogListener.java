package com.pelmebex.moshen.ui.im;

import android.content.Context;

import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.common.widget.dialog.DialogHelper;

/**
 * 确认后退出房间的对话框回调
 */
public final class ExitRoomDialogListener implements ConfirmDialog.ConfirmDialogListener {
	/**
	 * The context handed over is both the one exitRoom gets on confirm and the one held for the
	 * dialog's lifetime.
	 */
	public final Context context;
	public ExitRoomDialogListener(Context context){
		this.context = context;
	}
	@Override
	public final void onOk() {
		ActionDispatcher.exitRoom(context);
	}

	@Override
	public void onCancel() {
		DialogHelper.onCancel(this);
	}
}
