/*
 * Marks itself as shown in start, then wires a close button and a claim button. Claim sends the
 * current uid as a string and the trimmed invite code to RecallModel.goBack. The reply comes back
 * on EventBus as a GoBackEvent and is received only while the dialog is started, between onStart
 * and onStop. A failure toasts the error and leaves the dialog open for another try; a success
 * toasts the server's message, if any, and closes.
 */
package com.pelmebex.moshen.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.recall.RecallModel;
import com.pelmebex.core.recall.event.GoBackEvent;
import com.pelmebex.core.utils.SharedPreferenceUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.moshen.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Welcomes back a user who had left: the return gift is claimed (with an optional invite code) through
 * RecallModel, and the answer (GoBackEvent) is shown as a toast; a claim that went through closes the dialog.
 */
public class RecallDialog extends Dialog {

    /**
     * Shown once: the mark that the app checks before offering it again is set here.
     */
    public static void start(Activity activity) {
        // The mark is written before the dialog shows, so it is set even if the user closes
        // without claiming.
        SharedPreferenceUtils.put("go_back_once", true);
        new RecallDialog(activity).show();
    }

    public RecallDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_recall);
        EditText inviteCode = findViewById(R.id.et_recall_invite_code);
        findViewById(R.id.tv_recall_close).setOnClickListener(v -> dismiss());
        // An empty field sends an empty code; trim removes surrounding spaces.
        findViewById(R.id.btn_recall_claim).setOnClickListener(v -> RecallModel.get().goBack(
                String.valueOf(AuthModel.get().getCurrentUid()), inviteCode.getText().toString().trim()));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while the dialog is started; a reply that comes after onStop is not
        // delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGoBack(GoBackEvent event) {
        if (event.isFailed()) {
            ToastUtils.show(event.getError());
            return;
        }
        // A success without data still closes the dialog, just without a toast.
        if (event.getData() != null) {
            ToastUtils.show(event.getData().getMessage());
        }
        dismiss();
    }
}
